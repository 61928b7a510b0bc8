/*
 * Stand-in for the maker's client platform (com.as.interfaces.cellRenderer): another name of the S.No marker.
 */
package com.as.interfaces.cellRenderer;

public class RowNumberRenderer extends SerialNumberRenderer {
}

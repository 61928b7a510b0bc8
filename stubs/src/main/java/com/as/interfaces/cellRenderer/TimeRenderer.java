/*
 * Stand-in for the maker's client platform (com.as.interfaces.cellRenderer): another name of TimeCellRenderer.
 */
package com.as.interfaces.cellRenderer;

public class TimeRenderer extends TimeCellRenderer {
}

/*
 * Stand-in for the maker's client platform (com.as.interfaces.cellRenderer): another name of DateCellRenderer.
 */
package com.as.interfaces.cellRenderer;

public class DateRenderer extends DateCellRenderer {
}

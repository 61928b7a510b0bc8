/*
 * Stand-in for the maker's client platform (com.as.interfaces.cellRenderer), written from its callers.
 * Shows a cell's text as a link; the model opens it on a click (clicks = how many open it).
 */
package com.as.interfaces.cellRenderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class LinkRenderer extends DefaultTableCellRenderer {

    private final int clicks;

    public LinkRenderer(int clicks) {
        this.clicks = clicks;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        boolean link = value != null && !value.toString().isEmpty();
        setText(link ? "<html><u><font color='blue'>" + value + "</font></u></html>" : "");
        setToolTipText(link ? (clicks == 1 ? "Click to open" : "Double-click to open") : null);
        return this;
    }
}

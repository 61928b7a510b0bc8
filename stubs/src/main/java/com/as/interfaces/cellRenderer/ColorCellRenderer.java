/*
 * Stand-in for the maker's client platform (com.as.interfaces.cellRenderer), written from its callers.
 * Colours each cell with the model's getCellColor(viewRow, viewCol); its tooltip is the model's
 * legend text for that column and colour (getToolTipForColor).
 */
package com.as.interfaces.cellRenderer;

import com.as.common.messages.ColorLegend;
import com.as.interfaces.UiFiles.TableModelHandler;

import java.awt.Color;
import java.awt.Component;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class ColorCellRenderer extends DefaultTableCellRenderer {

    private final TableModelHandler handler;

    public ColorCellRenderer(TableModelHandler handler) {
        this.handler = handler;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        Color color = handler.getCellColor(row, column);
        if (!isSelected) {
            setBackground(color != null ? color : table.getBackground());
        }
        String tip = null;
        Vector legend = handler.getToolTipForColor();
        if (color != null && legend != null) {
            for (Object entry : legend) {
                ColorLegend item = (ColorLegend) entry;
                if (item.getColumn() == table.convertColumnIndexToModel(column)
                        && Color.decode(item.getColour()).equals(color)) {
                    tip = item.getText();
                }
            }
        }
        setToolTipText(tip);
        return this;
    }
}

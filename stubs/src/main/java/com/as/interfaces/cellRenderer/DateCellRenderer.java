/*
 * Stand-in for the maker's client platform (com.as.interfaces.cellRenderer), written from its callers.
 * Shows dates with a format, "dd/MM/yyyy" unless one is given; DateRenderer is another name.
 */
package com.as.interfaces.cellRenderer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.table.DefaultTableCellRenderer;

public class DateCellRenderer extends DefaultTableCellRenderer {

    private final DateFormat format;

    public DateCellRenderer() {
        this(new SimpleDateFormat("dd/MM/yyyy"));
    }

    public DateCellRenderer(DateFormat format) {
        this.format = format;
    }

    @Override
    protected void setValue(Object value) {
        setText(value instanceof Date ? format.format((Date) value) : value == null ? "" : value.toString());
    }
}

/*
 * Stand-in for the maker's client platform (com.as.interfaces.cellRenderer), written from its callers.
 * Shows times: a Long H*100+M as "HH:mm", a String as it is, a date/timestamp with the pattern
 * ("HH:mm" unless one is given). TimeRenderer is another name.
 */
package com.as.interfaces.cellRenderer;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.table.DefaultTableCellRenderer;

public class TimeCellRenderer extends DefaultTableCellRenderer {

    private final SimpleDateFormat format;

    public TimeCellRenderer() {
        this("HH:mm", false);
    }

    /** twelveHour: the hour is shown on the 12-hour clock ("HH:mm a" gives "02:05 PM"). */
    public TimeCellRenderer(String pattern, boolean twelveHour) {
        format = new SimpleDateFormat(twelveHour ? pattern.replace('H', 'h') : pattern);
    }

    @Override
    protected void setValue(Object value) {
        if (value instanceof Long) {
            long hhmm = (Long) value;
            setText(String.format("%02d:%02d", hhmm / 100, hhmm % 100));
        } else if (value instanceof Date) {
            setText(format.format((Date) value));
        } else {
            setText(value == null ? "" : value.toString());
        }
    }
}

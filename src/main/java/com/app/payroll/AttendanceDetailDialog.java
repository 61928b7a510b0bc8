package com.app.payroll;

import com.as.common.messages.AttendanceRow;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Read-only view of one attendance-sheet row: its days with day type, paid and overtime, and the
 * punch times given through setTimes.
 */
public class AttendanceDetailDialog extends JDialog {

    /** Labels of the day types 0 working, 1 holiday, 2 absent (no log), 3 weekly off. */
    static final String[] DAY_TYPES = { "Working", "Holiday", "Absent", "Weekly Off" };

    /** The label of a day type; other codes (leave kinds) show as their number. */
    static String dayTypeLabel(final int dayType) {
        return dayType >= 0 && dayType < DAY_TYPES.length ? DAY_TYPES[dayType] : String.valueOf(dayType);
    }

    private final DefaultTableModel days = new DefaultTableModel(
            new String[] { "Date", "Day Type", "Paid", "Over Time (min)" }, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    private final JList<Object> times = new JList<>();

    public AttendanceDetailDialog(final PayrollContext context, final boolean modal) {
        super(com.as.client.asui.common.ClientSession.getInstance().getMainFrame(), "Attendance Detail", modal);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        add(new JScrollPane(new JTable(days)), BorderLayout.CENTER);
        add(new JScrollPane(times), BorderLayout.EAST);
        pack();
    }

    /** Lists the given punch times beside the days; null lists none. */
    public void setTimes(final Vector punchTimes) {
        times.setListData(punchTimes == null ? new Vector<>() : punchTimes);
    }

    /** Shows the row's day rows. */
    public void setRow(final AttendanceRow row) {
        days.setRowCount(0);
        if (row.getDayRows() == null) {
            return;
        }
        for (Object o : row.getDayRows()) {
            AttendanceRow day = (AttendanceRow) o;
            days.addRow(new Object[] { day.getDate(), dayTypeLabel(day.getDayType()),
                    day.getPaid() != 0 ? "Yes" : "No", day.getOverTime() });
        }
    }
}

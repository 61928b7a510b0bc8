/*
 * Lets one employee's month of day rows be edited in a table beside that employee's punches.
 * setData must run first, because it stores the row that apply writes back into. Table rows match
 * the row's day rows by index. On OK, any cell still being edited is committed, the day type
 * label, paid flag and overtime minutes are copied back, and the changed row goes to the active
 * report's model. Cancel discards the table without touching the row.
 */
package com.app.payroll;

import com.as.common.messages.AttendanceLogList;
import com.as.common.messages.AttendanceRow;
import com.as.common.messages.payroll.Attendance;
import com.as.common.messages.payroll.AttendanceLog;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Manual attendance of one employee for a month: the day rows (day type, paid, overtime minutes)
 * are edited in a table beside the employee's punches. OK writes the edits back into the row's day
 * rows and hands the row to the attendance sheet, which rebuilds its holidays from them.
 */
public class EmployeeOvertimeDialog extends JDialog {

    /**
     * The first row given to setData; apply changes its day rows in place.
     */
    private AttendanceRow row;
    private final DefaultTableModel days = new DefaultTableModel(
            new String[] { "Date", "Day Type", "Paid", "Over Time (min)" }, 0) {
        @Override
        public Class<?> getColumnClass(int column) {
            // Boolean shows Paid as a checkbox, and Integer makes the overtime column accept only
            // whole numbers.
            return column == 2 ? Boolean.class : column == 3 ? Integer.class : Object.class;
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            // Every column but the date can be edited.
            return column > 0;
        }
    };
    private final DefaultTableModel punches = new DefaultTableModel(
            new String[] { "Punch In", "Punch Out", "Minutes" }, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };

    public EmployeeOvertimeDialog(final PayrollContext context, final boolean modal) {
        super(com.as.client.asui.common.ClientSession.getInstance().getMainFrame(), "Enter Days Detail", modal);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        JTable dayTable = new JTable(days);
        // The day type is picked from the four labels, so an edited cell always holds one of them.
        dayTable.getColumnModel().getColumn(1).setCellEditor(
                new DefaultCellEditor(new JComboBox<>(AttendanceDetailDialog.DAY_TYPES)));
        JPanel tables = new JPanel(new GridLayout(1, 2));
        tables.add(new JScrollPane(dayTable));
        tables.add(new JScrollPane(new JTable(punches)));
        add(tables, BorderLayout.CENTER);
        JButton ok = new JButton("OK");
        ok.addActionListener(e -> {
            // Commits a cell still being edited so apply reads the value last typed rather than
            // the old one.
            if (dayTable.isEditing()) {
                dayTable.getCellEditor().stopCellEditing();
            }
            apply();
            dispose();
        });
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel();
        buttons.add(ok);
        buttons.add(cancel);
        add(buttons, BorderLayout.SOUTH);
        pack();
    }

    /** Shows the day rows of the first row and the punches of the logs. */
    public void setData(final AttendanceLogList logs, final Vector<AttendanceRow> rows) {
        // Only the first row is shown and edited; any other rows in the vector are ignored.
        row = rows.firstElement();
        days.setRowCount(0);
        for (Object o : row.getDayRows()) {
            AttendanceRow day = (AttendanceRow) o;
            days.addRow(new Object[] { day.getDate(), AttendanceDetailDialog.dayTypeLabel(day.getDayType()),
                    day.getPaid() != 0, day.getOverTime() });
        }
        punches.setRowCount(0);
        if (logs != null && logs.getLogs() != null) {
            for (Object o : logs.getLogs()) {
                AttendanceLog log = (AttendanceLog) o;
                // Only Attendance logs carry a punch-out time; other logs show an empty cell
                // there.
                punches.addRow(new Object[] { log.getTime(),
                        log instanceof Attendance ? ((Attendance) log).getPunchOut() : null, log.getUser_machine() });
            }
        }
    }

    /** Writes the table back into the day rows and hands the row to the active report (the sheet). */
    private void apply() {
        Vector dayRows = row.getDayRows();
        for (int i = 0; i < dayRows.size(); i++) {
            AttendanceRow day = (AttendanceRow) dayRows.get(i);
            // Maps a label back to its index, giving codes 0 to 3. A leave code shown as its
            // number, such as "12", is not in the list and gives -1, so that day keeps its type
            // unless a label was picked.
            int type = Arrays.asList(AttendanceDetailDialog.DAY_TYPES).indexOf(days.getValueAt(i, 1));
            if (type >= 0) {
                day.setDayType(type);
            }
            // A ticked box stores 1, and an unticked or empty one stores 0.
            day.setPaid(Boolean.TRUE.equals(days.getValueAt(i, 2)) ? 1 : 0);
            Object overTime = days.getValueAt(i, 3);
            // A cleared overtime cell counts as 0 minutes.
            day.setOverTime(overTime == null ? 0 : (Integer) overTime);
        }
        // The row goes only to the local model; no server request is made here.
        PayrollContext.getInstance().getActiveReport().getModel().onMessage(row);
    }
}

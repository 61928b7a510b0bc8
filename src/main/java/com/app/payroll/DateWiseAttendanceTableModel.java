/*
 * Turns the punch records carried by report messages into rows for a five-column date-wise
 * attendance table. onMessage copies each ReportMessage's records into the rows vector and hands
 * that vector to the host panel's table. The table then reads cells back through getValueAt and
 * the column methods. All cells are read-only and no column has a total.
 */
package com.app.payroll;

import com.as.client.asui.common.ReportPanel;
import com.as.common.BaseMessage;
import com.as.common.messages.ReportMessage;
import com.as.common.messages.payroll.PunchRecord;
import com.as.interfaces.UiFiles.ReportTableModel;
import com.as.interfaces.cellRenderer.RowNumberRenderer;

import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Vector;

import javax.swing.ComboBoxModel;

/**
 * Report table model for punch records by date. Every incoming ReportMessage replaces the rows
 * with its records.
 */
public final class DateWiseAttendanceTableModel implements ReportTableModel {
    /**
     * Panel whose table receives the rows; this constructor does not register the model with that
     * table.
     */
    private final ReportPanel tableHost;
    /**
     * Raw vector of PunchRecord objects, cast in getValueAt; the same instance is refilled and
     * handed to the table on every message.
     */
    private Vector rows;

    public DateWiseAttendanceTableModel(PayrollContext appHost, ReportPanel tableHost) {
        this.tableHost = tableHost;
        rows = new Vector<>();
    }

    @Override
    public void setSelectedIndex(int selectedIndex) {

    }

    @Override
    public void setChecked(Boolean check) {

    }

    @Override
    public void initialize() {

    }

    @Override
    public ComboBoxModel getComboBoxModel() {
        return null;
    }

    @Override
    public void onMessage(BaseMessage message) {
        // Other message types are ignored and leave the current rows untouched.
        if(message instanceof ReportMessage) {
            ReportMessage report = (ReportMessage) message;
            // Any exception in this block is caught and dropped; rows then keep whatever was added
            // before it was thrown.
            try {
                // rows is created in the constructor, so normally the existing vector is cleared
                // and refilled rather than replaced.
                if (rows == null) {
                    rows = new Vector();
                } else {
                    rows.clear();
                }
                rows.addAll(report.getRecords());
                tableHost.getTable().setRows(rows);
            } catch (Exception ignored) {

            }
        }
    }

    @Override
    public boolean showTotalForColumn(int col) {
        return false;
    }

    @Override
    public String[] getColumnNames() {
        return new String[]{
                "S.No",
                "Employee Id",
                "Punch In",
                "Punch out",
                "Date"
        };
    }

    @Override
    public Vector getTableData() {
        return rows;
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        return false;
    }

    @Override
    public int getVisibleColumnCount() {
        // Matches the five names returned by getColumnNames.
        return 5;
    }

    @Override
    public Class getcolumnClass(int col) {
        Class[] classes = {
                RowNumberRenderer.class,
                Long.class,
                Long.class,
                Long.class,
                Date.class
        };
        // col must be 0 to 4; a larger index throws ArrayIndexOutOfBoundsException.
        return classes[col];
    }

    @Override
    public Object getValueAt(int row, int col) {
        // row indexes rows directly, so table order is the report's record order.
        PunchRecord record = (PunchRecord) rows.elementAt(row);
        switch (col) {
            case 0:
                // S.No is 1-based: row 0 shows 1.
                return row+1;
            case 1:
                return record.getEmployeeId();
            case 2:
                return record.getFromTime();
            case 3:
                return record.getToTime();
            case 4:
                // The Date column comes from the record's getFy_from_date value.
                return record.getFy_from_date();
            default:
                return "";
        }
    }

    @Override
    public void tableMouseClickedAction(MouseEvent mouseEvent) {

    }

    @Override
    public void setTableAttributes() {

    }

    @Override
    public void refreshTable() {

    }

    @Override
    public String getReportTitle() {
        return "Date Wise Attendence";
    }

    @Override
    public void setValueAt(Object object, int row, int column) {

    }

    @Override
    public String getParentName() {
        return null;
    }

    @Override
    public void getAddBtnAction() {

    }
}

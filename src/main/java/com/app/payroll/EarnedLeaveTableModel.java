/*
 * Builds an earned-leave table with one row per employee from the leave records in a
 * ReportMessage. onMessage merges the records by employee id and sums their leave taken. It then
 * fills each merged record's local data map with department, code, name, allowed leaves, leaves
 * earned pro rata over the current period, and balance. getValueAt reads those map entries back.
 * The model registers itself with the host table when constructed and keeps the last report, so
 * refreshTable can send it again through the PayrollContext.
 */
package com.app.payroll;

import com.as.client.asui.common.ClientApp;
import com.as.client.asui.common.ReportPanel;
import com.as.common.BaseMessage;
import com.as.common.Period;
import com.as.common.messages.Employee;
import com.as.common.messages.LeaveRecord;
import com.as.common.messages.ReportMessage;
import com.as.common.utils.DateTools;
import com.as.common.utils.StringTools;
import com.as.interfaces.UiFiles.ReportTableModel;
import com.as.interfaces.cellRenderer.RowNumberRenderer;

import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.ComboBoxModel;

public final class EarnedLeaveTableModel implements ReportTableModel {
    private final PayrollContext reportHost;

    private final ReportPanel tableHost;
    private Vector<LeaveRecord> rows;
    /**
     * Last ReportMessage received; null until the first onMessage call.
     */
    private ReportMessage report;

    public EarnedLeaveTableModel(PayrollContext reportHost, ReportPanel tableHost) {
        this.reportHost = reportHost;
        this.tableHost = tableHost;
        this.rows = new Vector<>();
        // Registered before any data arrives, so the table first sees an empty rows vector.
        tableHost.getTable().setModel(this);
    }

    @Override
    public final boolean isCellEditable(int row, int col) {
        return false;
    }

    @Override
    public final boolean showTotalForColumn(int col) {
        // Only the S.No column gets a total.
        return col==0;
    }

    @Override
    public final Vector getTableData() {
        return rows;
    }

    @Override
    public final int getVisibleColumnCount() {
        // Derived from the names array, so it is 8 while that array has eight entries.
        return getColumnNames().length;
    }

    @Override
    public final Class getcolumnClass(int col) {
        Class[] classes = {
                RowNumberRenderer.class,
                String.class,
                String.class,
                String.class,
                BigDecimal.class,
                BigDecimal.class,
                BigDecimal.class,
                BigDecimal.class
        };
        return classes[col];
    }

    @Override
    public final String[] getColumnNames() {
        return new String[]{
                "S.No",
                "Department",
                "Employee Code",
                "Employee Name",
                "Total",
                "Earned",
                "Leave Taken",
                "Balance"
        };
    }

    @Override
    public final Object getValueAt(int row, int col) {
        LeaveRecord leaveReport = rows.elementAt(row);
        switch (col) {
            case 0:
                return row+1;
            case 1:
                // Map entries exist only for employees found in the employee cache during
                // onMessage; for any other employee these defaults give "" and 0.
                return leaveReport.getLocalData().getOrDefault("DEPT", "");
            case 2:
                return leaveReport.getLocalData().getOrDefault("CODE", "");
            case 3:
                return leaveReport.getLocalData().getOrDefault("NAME", "");
            case 4:
                return leaveReport.getLocalData().getOrDefault("ALLOWED_LEAVES", 0);
            case 5:
                return leaveReport.getLocalData().getOrDefault("EARNED_LEAVES", 0);
            case 6:
                // Read from the record itself, already summed across merged records.
                return leaveReport.getLeaveTaken();
            case 7:
                return leaveReport.getLocalData().getOrDefault("BALANCE", 0);
            default:
                return "";
        }
    }

    @Override
    public final void tableMouseClickedAction(MouseEvent mouseEvent) {

    }

    @Override
    public final void setTableAttributes() {
        tableHost.getTable().setColumnWidth(0, 45, 45);
    }

    @Override
    public final void refreshTable() {
        // Needs a prior report: report is set only in onMessage, so calling this first throws
        // NullPointerException; otherwise the report goes out again with its records set to null.
        report.setRecords(null);
        reportHost.sendMessage(report);
    }

    @Override
    public final String getReportTitle() {
        return "Earned Leave Report";
    }

    @Override
    public final void setValueAt(Object object, int row, int column) {

    }

    @Override
    public final String getParentName() {
        // Returns the fully qualified class name.
        return getClass().getName();
    }

    @Override
    public final void setSelectedIndex(int selectedIndex) {

    }

    @Override
    public final void setChecked(Boolean check) {

    }

    @Override
    public final void initialize() {

    }

    @Override
    public final ComboBoxModel getComboBoxModel() {
        return null;
    }

    @Override
    public final void onMessage(BaseMessage message) {
        if (message instanceof ReportMessage) {
            report = (ReportMessage) message;
            if (report != null) {
                rows.clear();
                Vector tempRows = report.getRecords();
                // one row per employee, summing the leave taken
                Map<Long, LeaveRecord> mergedMap = new HashMap<>();
                tempRows.forEach((Object f) -> {
                    LeaveRecord rec = (LeaveRecord) f;
                    // The first record for an id is kept and changed in place, and each later
                    // record adds its leave taken to it; for example, records with 2 and 3 for one
                    // employee leave one row with 5.
                    mergedMap.merge(rec.getEmployeeId(), rec, (a, b) -> {
                        a.setLeaveTaken(a.getLeaveTaken() + (b.getLeaveTaken()));
                        return a;
                    });
                });

                // Rows follow HashMap iteration order, not the report's order.
                rows.addAll(mergedMap.values());

                // Read once, so every row is pro-rated against the same period.
                Period currentPeriod = ClientApp.getInstance().getCurrentPeriod();

                for (LeaveRecord leave : rows) {
                    Employee employee = ClientApp.getInstance().getEmployeeCache().findById(leave.getEmployeeId());
                    // An employee missing from the cache keeps an empty local data map, so the
                    // table shows the defaults from getValueAt.
                    if (employee != null) {
                        leave.getLocalData().put("DEPT", DepartmentLookup.getInstance().getDepartmentName(leave.getEmployeeId()));
                        leave.getLocalData().put("CODE", StringTools.nonNull(employee.getCode()));
                        leave.getLocalData().put("NAME", StringTools.nonNull(employee.getName()));
                        leave.getLocalData().put("ALLOWED_LEAVES", employee.getAllowedLeaves());

                        // allowed leaves are pro-rated by the counted days within the period
                        Long totalDaysInPeriod = DateTools.getInstance().difference(currentPeriod.getFromDate(), currentPeriod.getToDate(), "D") + 1;
                        // Counting starts at the later of period start and joining date, so anyone
                        // who joined before the period gets the full period; the +1 in both counts
                        // includes both end dates.
                        Long totalDaysWorked = DateTools.getInstance().difference(DateTools.laterOf(currentPeriod.getFromDate(), employee.getJoiningDate()), currentPeriod.getToDate(), "D") + 1;
                        // The multiplication comes first and only the final division truncates:
                        // with 12 allowed and 15 of 30 days, 12*15/30 = 6, while 7 allowed gives
                        // 105/30 = 3.
                        Long earnedLeaves = employee.getAllowedLeaves() * totalDaysWorked / totalDaysInPeriod;

                        leave.getLocalData().put("EARNED_LEAVES", earnedLeaves);
                        // The balance goes negative when more leave was taken than earned.
                        leave.getLocalData().put("BALANCE", earnedLeaves - leave.getLeaveTaken());
                    }
                }

                // The same vector, refilled in place, is passed to the table on each message.
                tableHost.getTable().setRows(rows);
            }
        }
    }

    @Override
    public final void getAddBtnAction() {

    }
}

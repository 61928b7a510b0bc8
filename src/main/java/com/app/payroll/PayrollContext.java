/*
 * Keeps one shared instance that report models and dialogs use for the session's cached lookups
 * and for every request, all of which go through send. The active report is set from outside. send
 * hands each reply to that report's model and, unless the request is a report query, has the
 * report refresh. setActiveReport must therefore have been called for replies to show anywhere.
 * sendMessage, sendRequest, requestAttendance and save all just call send. The dialog getters
 * build a new dialog on each call.
 */
package com.app.payroll;

import com.as.client.asui.common.AsuiReportPanelTopComponent;
import com.as.client.asui.common.ClientSession;
import com.as.client.asui.common.ReportPanel;
import com.as.client.asui.common.ReportView;
import com.as.client.asui.common.TablePanel;
import com.as.common.BaseMessage;
import com.as.common.messages.AllowanceMessage;
import com.as.common.messages.AttendanceBatch;
import com.as.common.messages.AttendanceRequest;
import com.as.common.messages.Department;
import com.as.common.messages.Employee;
import com.as.common.messages.ReportMessage;
import com.as.common.messages.SchemeMessage;
import com.as.common.messages.RequestMessage;
import com.as.common.messages.Shift;
import com.as.common.messages.UnitMessage;
import com.as.common.messages.WorkReportRequest;
import com.as.interfaces.UiFiles.ReportTableModel;

import java.util.Map;

import javax.swing.border.Border;

/**
 * The module's service: one path to the server, the session's lookups, and the dialogs' factory.
 * Every reply goes to the model of the active report; after an update that report refreshes.
 */
public final class PayrollContext implements AttendanceService {

    private static PayrollContext instance;
    private AsuiReportPanelTopComponent activeReport;

    private PayrollContext() {
    }

    /**
     * synchronized so that concurrent first calls still create just one instance.
     */
    public static synchronized PayrollContext getInstance() {
        if (instance == null) {
            instance = new PayrollContext();
        }
        return instance;
    }

    /** Builds the module's model of a report type on the host's panel; null for another type. */
    public static ReportTableModel createModel(String reportType, Object panel) {
        PayrollContext context = getInstance();
        // Each case casts panel to the kind its model needs, so a panel of another kind throws
        // ClassCastException; an unknown report type returns null.
        switch (reportType) {
            case "Daily Attendance":
                return new AttendanceReportTable(context, (ReportPanel) panel);
            case "PayRoll Attendance Sheet":
                return new AttendanceSheetTable(context, (ReportPanel) panel);
            case "PayRoll Salary Sheet":
                return new SalarySheetReport(context, (ReportView) panel);
            case "Accident Report":
                return new AccidentReport(context, (ReportView) panel);
            case "Assign Work":
                return new AssignWorkReport(context, (TablePanel) panel);
            case "Earned Leave":
                return new EarnedLeaveTableModel(context, (ReportPanel) panel);
            case "Date Wise Attendance":
                return new DateWiseAttendanceTableModel(context, (ReportPanel) panel);
            default:
                return null;
        }
    }

    public static Border createTitleBorder(String title) {
        return ClientSession.getInstance().createTitledBorder(title);
    }

    /**
     * Gives the same border as createTitleBorder.
     */
    public static Border createBorder(String title) {
        return createTitleBorder(title);
    }

    public void setActiveReport(AsuiReportPanelTopComponent report) {
        activeReport = report;
    }

    public AsuiReportPanelTopComponent getActiveReport() {
        return activeReport;
    }

    /**
     * Sends the request through the session and hands the reply to the active report's model.
     * After an update (anything but a report's own query) the active report resends its request.
     */
    public BaseMessage send(BaseMessage request) {
        BaseMessage reply = ClientSession.getInstance().send(request);
        // Read once so that onMessage and refresh both act on the same report, even if
        // setActiveReport runs meanwhile.
        AsuiReportPanelTopComponent report = activeReport;
        if (report != null) {
            report.getModel().onMessage(reply);
            // && binds tighter than ||, so the type check applies only to RequestMessage. A
            // RequestMessage of type WITNESS_INFO counts as a query and causes no refresh, but one
            // with action MARK_ABSENT and another type does refresh.
            boolean query = request instanceof AttendanceRequest || request instanceof WorkReportRequest
                    || request instanceof ReportMessage || request instanceof RequestMessage
                    && ("ACCIDENT_REPORT".equals(request.getType()) || "WITNESS_INFO".equals(request.getType()));
            if (!query) {
                report.refresh();
            }
        }
        // The reply is returned to the caller even when no report is active to receive it.
        return reply;
    }

    public BaseMessage sendMessage(BaseMessage request) {
        return send(request);
    }

    public BaseMessage sendRequest(BaseMessage request) {
        return send(request);
    }

    public BaseMessage requestAttendance(AttendanceRequest request) {
        return send(request);
    }

    @Override
    public BaseMessage save(AttendanceBatch batch) {
        return send(batch);
    }

    @Override
    public PayrollContext getDialogs() {
        // The context acts as its own dialog factory.
        return this;
    }

    public AccidentEntryDialog getAccidentDialog(boolean modal) {
        return new AccidentEntryDialog(this, modal);
    }

    public ImportAttendanceDialog getImportDialog(boolean modal) {
        return new ImportAttendanceDialog(this);
    }

    public PunchEditDialog getPunchEditDialog(boolean modal) {
        return new PunchEditDialog(this, modal);
    }

    public EmployeeOvertimeDialog createOvertimeDialog(boolean modal) {
        return new EmployeeOvertimeDialog(this, modal);
    }

    public AttendanceDetailDialog createAttendanceDetailDialog(boolean modal) {
        return new AttendanceDetailDialog(this, modal);
    }

    @Override
    public Employee getEmployee(long employeeId) {
        // Callers such as DepartmentLookup treat a null result as an unknown employee.
        return ClientSession.getInstance().getEmployeeCache().findById(employeeId);
    }

    @Override
    public Department getDepartment(long departmentId) {
        return ClientSession.getInstance().getDepartments().get(departmentId);
    }

    public Map<Long, Shift> getShifts() {
        return ClientSession.getInstance().getShifts();
    }

    public Shift getShift(long shiftId) {
        return getShifts().get(shiftId);
    }

    public UnitMessage getUnit(long unitId) {
        return ClientSession.getInstance().getUnits().get(unitId);
    }

    public Map<Long, SchemeMessage> getSchemes() {
        return ClientSession.getInstance().getSchemes();
    }

    public AllowanceMessage getAllowance(Long allowanceId) {
        return ClientSession.getInstance().getAllowances().get(allowanceId);
    }
}

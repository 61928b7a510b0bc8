/*
 * Stand-in for the maker's client platform (com.as.client.asui.common), written from its callers.
 * The report host: a TopComponent holding the report panel of one report type and its model.
 * Without the NetBeans window system, org-openide-windows' own window manager opens each
 * TopComponent in a frame of its own, and activating that frame activates the component.
 */
package com.as.client.asui.common;

import com.app.payroll.PayrollContext;
import com.as.common.BaseMessage;
import com.as.common.messages.AttendanceRequest;
import com.as.common.messages.ReportMessage;
import com.as.common.messages.RequestMessage;
import com.as.common.messages.WorkReportRequest;
import com.as.interfaces.UiFiles.ReportTableModel;

import java.awt.BorderLayout;

import org.openide.windows.TopComponent;

public class AsuiReportPanelTopComponent extends TopComponent {

    private String reportType;
    private ReportPanel panel;
    private ReportTableModel model;

    public AsuiReportPanelTopComponent() {
        setLayout(new BorderLayout());
    }

    /** Builds the panel of the report type, with its filter fields, and the module's model. */
    public void setReportType(String type) {
        reportType = type;
        setName(type);
        panel = "PayRoll Salary Sheet".equals(type) || "Accident Report".equals(type) ? new ReportView()
                : "Assign Work".equals(type) ? new TablePanel() : new ReportPanel();
        switch (type) {
            case "Daily Attendance":
                panel.showFilter(true, true);
                break;
            case "Assign Work":
                panel.showFilter(true, false);
                break;
            case "Date Wise Attendance":
                panel.showFilter(false, false);
                break;
            case "PayRoll Attendance Sheet":
                panel.getSaveButton().setVisible(true);
                panel.getFilterPanel().setVisible(false);
                break;
            default:
                panel.getFilterPanel().setVisible(false);
        }
        panel.getShowButton().addActionListener(e -> refresh());
        model = PayrollContext.createModel(type, panel);
        ReportTable table = panel.getTable();
        if (table.getHandler() == null) {
            table.setModel(model);
        }
        if (table.getData() == null) {
            table.setRows(model.getRows());
        }
        panel.bind(model);
        removeAll();
        add(panel, BorderLayout.CENTER);
    }

    public ReportTableModel getModel() {
        return model;
    }

    /** Makes this screen active and hands the message to its model. */
    public void setResponse(BaseMessage message) {
        PayrollContext.getInstance().setActiveReport(this);
        model.onMessage(message);
    }

    /** Resends the screen's own request, built from the filter panel, if the report has one. */
    public void refresh() {
        BaseMessage request = request();
        if (request != null) {
            PayrollContext.getInstance().setActiveReport(this);
            PayrollContext.getInstance().sendMessage(request);
        }
    }

    private BaseMessage request() {
        switch (reportType) {
            case "Daily Attendance":
                AttendanceRequest attendance = new AttendanceRequest();
                attendance.setFromDate(panel.getFromDate());
                attendance.setToDate(panel.getToDate());
                attendance.setDepartmentId(panel.getDepartmentId());
                return attendance;
            case "Assign Work":
                WorkReportRequest works = new WorkReportRequest();
                works.setFromDate(panel.getFromDate());
                works.setToDate(panel.getToDate());
                works.setUserType("E");
                return works;
            case "Earned Leave":
                ReportMessage leave = new ReportMessage();
                leave.setType("EARNED_LEAVE");
                return leave;
            case "Date Wise Attendance":
                ReportMessage byDate = new ReportMessage();
                byDate.setType("DATE_WISE_ATTENDANCE");
                byDate.setDate(panel.getFromDate());
                return byDate;
            case "Accident Report":
                RequestMessage accidents = new RequestMessage();
                accidents.setType("ACCIDENT_REPORT");
                accidents.setModuleName("PAYROLL");
                return accidents;
            default:
                return null;
        }
    }

    /** Shows the screen, registers it under its type, makes it active and sends its request. */
    @Override
    public void open() {
        super.open();
        ClientSession.getInstance().registerTopComponent(reportType, this);
        PayrollContext.getInstance().setActiveReport(this);
        model.reset();
        refresh();
    }

    @Override
    protected void componentActivated() {
        PayrollContext.getInstance().setActiveReport(this);
    }

    @Override
    public int getPersistenceType() {
        return PERSISTENCE_NEVER;
    }
}

/*
 * Table model that shows accident records in a report view and reacts to request messages from the
 * server side. The constructor binds itself and its row vector to the view's table and attaches a
 * popup menu whose listener is built on this report. A RequestMessage normally becomes the table's
 * rows through loadRows, and the last such message is kept so that refreshTable can reload from
 * it. A witness-info message instead prints the matching accident row and restores the earlier
 * message. The static helpers act on the selected table row: one sends a WITNESS_INFO request
 * through the payroll context, and the other hands the selected rows to the register exporter.
 */
package com.app.payroll;

import com.as.client.asui.common.Dialogs;
import com.as.client.asui.common.PopupMenuManager;
import com.as.client.asui.common.ScreenUtils;
import com.as.common.BaseMessage;
import com.as.common.messages.AccidentMessage;
import com.as.common.messages.RequestMessage;
import com.as.interfaces.UiFiles.ReportTableModel;
import com.as.interfaces.cellRenderer.SerialNumberRenderer;
import com.as.interfaces.cellRenderer.TimeRenderer;

import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

public final class AccidentReport implements ReportTableModel {

    /**
     * Context used to send requests and to open the entry dialog.
     */
    PayrollContext dataSource;
    /**
     * Shared by reference with the view's table. loadRows clears and refills this same vector
     * rather than replacing it.
     */
    Vector rows;
    com.as.client.asui.common.ReportView view;
    /**
     * Last RequestMessage whose data became the rows. It is null until the first RequestMessage
     * arrives, and refreshTable reads it.
     */
    private RequestMessage message;
    private final ActionListener actionListener = new AccidentReportActionListener(this);

    public AccidentReport(final PayrollContext context,
                          final com.as.client.asui.common.ReportView view) {
        super();
        this.dataSource = context;
        this.view = view;
        this.rows = new Vector();
        // The table reads every cell through this model, so the model is set before the rows are
        // handed over.
        view.getTable().setModel(this);
        view.getTable().setRows(rows);
        view.getFilterPanel().setVisible(false);
        // The popup registered under menu id 437 sends its actions to the listener created in the
        // field above, which holds this report.
        PopupMenuManager.getInstance().register(437,
                                                      view.getTable().getComponent(),
                                                      actionListener);
    }

    @Override
    public boolean showTotalForColumn(final int column) {
        return false;
    }

    @Override
    public String[] getColumnNames() {
        return new String[] { "S.No", "Employee Name", "Wages Payble",
                "Location of Injury",
                "Acc.Des.", "Nature of injury", "Acc. Date", "Acc.Time",
                "Reporting Time of Acc.", "Date of Death",
                "Emp_under_section" };
    }

    @Override
    public Vector getRows() {
        return this.rows;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    @Override
    public int getVisibleColumnCount() {
        return getColumnNames().length;
    }

    @Override
    public Class getcolumnClass(final int columnIndex) {
        // There is one entry per column name, in the same order, 11 in all. An index outside 0 to
        // 10 throws ArrayIndexOutOfBoundsException.
        final Class[] types = new Class[] { SerialNumberRenderer.class, String.class,
                String.class, String.class, String.class, String.class,
                Date.class, Long.class, Long.class, Date.class, Boolean.class };
        return types[columnIndex];
    }

    @Override
    public Object getValueAt(int row, int column) {
        Object value = "";
        // Each element of rows must be an AccidentMessage, or this cast fails.
        final AccidentMessage r = (AccidentMessage) rows.elementAt(row);
        switch (column) {
            case 0:
                // The serial number is the one-based view row, so row 0 shows 1.
                value = row + 1;
                break;
            case 1:
                // The name is looked up from the employee id on each call, not stored in the row.
                value =
                        DepartmentLookup
                                .getInstance()
                                .getName(r.getEmployeeId());
                break;
            case 2:
                value =
                        com.as.client.asui.common.LabelLookup
                                .getInstance()
                                .wagesLabel(r.getWages());
                break;
            case 3:
                value = r.getInjuryLocation();
                break;
            case 4:
                value = r.getDescription();
                break;
            case 5:
                value =
                        com.as.client.asui.common.LabelLookup
                                .getInstance()
                                .injuryLabel(r.getInjuryNature());
                break;
            case 6:
                value = r.getAccidentDate();
                break;
            case 7:
                value = r.getAccidentTime();
                break;
            case 8:
                value = r.getReportingTime();
                break;
            case 9:
                value = r.getDeathDate();
                break;
            case 10:
                value = r.isUnderSection();
                break;
            // Unknown columns keep the empty-string default.
            default:
                break;
        }
        return value;
    }

    @Override
    public void tableMouseClickedAction(MouseEvent ev) {
    }

    @Override
    public void setTableAttributes() {
        view.getTable().setColumnWidth(0, 45, 45);
        // The date columns (6 and 9) and the time columns (7 and 8) get renderers that match the
        // Date and Long types given in getcolumnClass.
        view.getTable().setColumnRenderer(6,
                                                 new com.as.interfaces.cellRenderer.DateRenderer());
        view.getTable().setColumnRenderer(7, new TimeRenderer());
        view.getTable().setColumnRenderer(8, new TimeRenderer());
        view.getTable().setColumnRenderer(9,
                                                 new com.as.interfaces.cellRenderer.DateRenderer());
    }

    @Override
    public void refreshTable() {
        // Precondition: onMessage must already have stored a RequestMessage, since message is null
        // before that.
        loadRows(message.getData());
    }

    @Override
    public String getReportTitle() {
        return "Accidental Inormation Report";
    }

    @Override
    public void setValueAt(Object object, int row, int column) {
    }

    @Override
    public String getParentName() {
        return this.getClass().getName();
    }

    @Override
    public void performAction(int actionType) {

    }

    @Override
    public ComboBoxModel getActionModel() {
        // A single informational entry is offered, and performAction does nothing for any action
        // type.
        final DefaultComboBoxModel model =
                new DefaultComboBoxModel(
                        new String[] { "Only Table Printing is allowed" });
        return model;
    }

    @Override
    public void setState(Boolean state) {

    }

    @Override
    public void onMessage(final BaseMessage message) {

        if (message instanceof RequestMessage) {
            // The previous message is saved so it can be put back after a print, which keeps
            // refreshTable reloading the accident rows rather than the witness data.
            final RequestMessage accidents = this.message;
            this.message = (RequestMessage) message;

            // A "WITNESS_INFO_FOR_ACCIDENT" message prints the matching accident and leaves the
            // rows, and the data Refresh redraws, unchanged. When there are no rows, even that type
            // falls to the else branch, and its data becomes the rows.
            if (this.message.getType() != null && this.message.getType().equals("WITNESS_INFO_FOR_ACCIDENT") && rows != null && !rows.isEmpty()) {

                // The first row whose id equals the message's record id is printed, and the loop
                // stops. If no row matches, nothing is printed.
                for (Object r : rows) {
                    AccidentMessage accidentBean = null;
                    if ((accidentBean = (AccidentMessage) r).getId() == this.message.getRecordId()) {
                        // A new printer is built for each print, using the shared PrintSettings
                        // instance. It gets the accident row together with the witness message's
                        // data.
                        final com.as.payrollprint.AccidentReportPrinter generator =
                                new com.as.payrollprint.AccidentReportPrinter(com.as.payrollprint.PrintSettings
                                        .getInstance());
                        generator.print(accidentBean, this.message.getData());
                        break;
                    }
                }
                this.message = accidents;
            } else {
                // Every other RequestMessage type replaces the rows with its data.
                loadRows(this.message.getData());
            }
        }
    }

    @Override
    public void reset() {

    }

    @Override
    public void getAddBtnAction() {
        // The steps run in order: prepare, then center on screen using the dialog's current size,
        // then show, then afterShow.
        AccidentEntryDialog target = dataSource.getDialogs().getAccidentDialog(true);
        target.prepare();
        target.setLocation(ScreenUtils.centerLocation(target.getSize()));
        target.setVisible(true);
        target.afterShow();
    }

    private void loadRows(Vector<AccidentMessage> data) {
        // The constructor always creates rows, so the null branch only guards. Clearing in place
        // keeps the vector the table already holds.
        if (rows == null) {
            rows = new Vector<>();
        } else {
            rows.clear();
        }
        // Null data leaves the table empty rather than failing.
        if (data != null)
            rows.addAll(data);
        // The vector is handed to the table again so that it picks up the new contents.
        view.getTable().setRows(rows);
    }

    // Requests the witness details of the selected accident.
    static void requestWitnessInfo(AccidentReport report) {
        // Nothing is sent unless at least one row is selected.
        if (report.view.getTable().getJTable().getSelectedRowCount() <= 0) {
            Dialogs.showMessage(report.view, "Please Select the row first");
            return;
        }
        AccidentMessage accident =
                (AccidentMessage) report.rows.elementAt(report.view.getTable().getSelectedRow());
        RequestMessage request = new RequestMessage();
        request.setRecordId(accident.getId());
        request.setType("WITNESS_INFO");
        request.setModuleName("PAYROLL");
        // The request carries only the accident id, the type and the module name. Any reply
        // arrives later through onMessage.
        report.dataSource.sendMessage(request);
    }

    // Exports the selected rows by diary number.
    static void exportDiaryNumbers(AccidentReport report) {
        // Same selection guard as requestWitnessInfo.
        if (report.view.getTable().getJTable().getSelectedRowCount() <= 0) {
            Dialogs.showMessage(report.view, "Please Select the row first");
            return;
        }
        RegisterExporter exporter = RegisterExporter.getInstance();
        // The exporter receives the selected row objects from the table, not indexes into rows.
        exporter.setRows(report.view.getTable().getSelectedRows());
        exporter.export("Dairy_Number");
    }

}

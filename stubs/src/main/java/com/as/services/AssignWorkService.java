/*
 * Stand-in for the maker's assign-work service (com.as.services), written from its callers in
 * com.app.payroll.AssignWorkReport: getInstance() opens the new-work form (it is the whole "Add"
 * action), modify(AssignWork) opens the same form filled with the work. Save sends the work with
 * msg_key SAVE_ASSIGN_WORK (id 0 = new) through PayrollContext. The report shows each work's
 * location, so the form takes one too.
 */
package com.as.services;

import com.app.payroll.PayrollContext;
import com.as.client.asui.common.ClientSession;
import com.as.client.asui.common.DateField;
import com.as.client.asui.common.UiUtils;
import com.as.common.messages.AssignWork;
import com.as.common.messages.Company;
import com.as.common.messages.Employee;
import com.as.common.messages.GeoLocation;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

public class AssignWorkService extends JDialog {

    private static AssignWorkService instance;

    private final Vector<Employee> employees = new Vector<>();
    private final JComboBox<String> employeeCombo = new JComboBox<>();
    private final DateField fromDate = new DateField();
    private final DateField toDate = new DateField();
    private final JTextField workField = new JTextField(25);
    private final JTextField detailField = new JTextField(25);
    private final JSpinner latitude = new JSpinner(new SpinnerNumberModel(0.0, -90.0, 90.0, 0.0001));
    private final JSpinner longitude = new JSpinner(new SpinnerNumberModel(0.0, -180.0, 180.0, 0.0001));
    private AssignWork work;

    /** Opens the form for a new work and returns the service. */
    public static AssignWorkService getInstance() {
        if (instance == null) {
            instance = new AssignWorkService();
        }
        instance.open(null);
        return instance;
    }

    private AssignWorkService() {
        super(ClientSession.getInstance().getMainFrame(), "Assign Work", false);
        latitude.setEditor(new JSpinner.NumberEditor(latitude, "0.0000"));
        longitude.setEditor(new JSpinner.NumberEditor(longitude, "0.0000"));
        JPanel form = new JPanel(new GridLayout(0, 2, 4, 4));
        form.add(new JLabel("Employee"));
        form.add(employeeCombo);
        form.add(new JLabel("From Date"));
        form.add(fromDate);
        form.add(new JLabel("To Date"));
        form.add(toDate);
        form.add(new JLabel("Work"));
        form.add(workField);
        form.add(new JLabel("Detail"));
        form.add(detailField);
        form.add(new JLabel("Latitude"));
        form.add(latitude);
        form.add(new JLabel("Longitude"));
        form.add(longitude);
        add(form, BorderLayout.CENTER);
        JButton save = new JButton("Save");
        save.addActionListener(e -> save());
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(e -> setVisible(false));
        JPanel buttons = new JPanel();
        buttons.add(save);
        buttons.add(cancel);
        add(buttons, BorderLayout.SOUTH);
    }

    /** Opens the form filled with this work, to be saved over it. */
    public void modify(AssignWork work) {
        open(work);
    }

    private void open(AssignWork work) {
        this.work = work;
        employees.clear();
        employeeCombo.removeAllItems();
        for (Employee employee : ClientSession.getInstance().getEmployees().values()) {
            employees.add(employee);
            employeeCombo.addItem(employee.getCode() + " " + employee.getName());
            if (work != null && employee.getId() == work.getEmployeeId()) {
                employeeCombo.setSelectedIndex(employees.size() - 1);
            }
        }
        fromDate.setDate(work != null ? work.getFromDate() : new Date());
        toDate.setDate(work != null ? work.getToDate() : new Date());
        workField.setText(work != null ? work.getWork() : "");
        detailField.setText(work != null ? work.getWorkDetail() : "");
        // The report shows every work's location; a new work starts at the company's.
        Company company = ClientSession.getInstance().getCompany();
        GeoLocation location = work != null ? work.getLocation() : null;
        latitude.setValue(location != null ? location.getLatitude() : company.getLatitude());
        longitude.setValue(location != null ? location.getLongitude() : company.getLongitude());
        setTitle(work != null ? "Modify Work" : "Assign Work");
        pack();
        setLocation(UiUtils.centerOnScreen(getSize()));
        setVisible(true);
    }

    private void save() {
        AssignWork saved = work != null ? work : new AssignWork();
        if (work == null) {
            saved.setUserType("E");
        }
        if (employeeCombo.getSelectedIndex() >= 0) {
            saved.setEmployeeId(employees.get(employeeCombo.getSelectedIndex()).getId());
        }
        saved.setFromDate(new Timestamp(fromDate.getDate().getTime()));
        saved.setToDate(new java.sql.Date(toDate.getDate().getTime()));
        saved.setWork(workField.getText());
        saved.setWorkDetail(detailField.getText());
        GeoLocation location = new GeoLocation();
        location.setLatitude((Double) latitude.getValue());
        location.setLongitude((Double) longitude.getValue());
        saved.setLocation(location);
        saved.setModuleName("PAYROLL");
        saved.setMsg_key("SAVE_ASSIGN_WORK");
        setVisible(false);
        PayrollContext.getInstance().sendRequest(saved);
    }
}

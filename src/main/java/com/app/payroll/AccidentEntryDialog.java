/*
 * Builds an accident entry form whose fields prepare resets, and on Save turns them into an
 * AccidentMessage sent through PayrollContext. prepare must run before the form is shown. It loads
 * the session's employees into the combo and into a parallel vector, and save uses that vector to
 * turn the selected index into an employee id. The wages and injury combos are filled once in the
 * constructor, and save sends each selected index plus one as the code. Times come from HH:mm
 * spinners and are sent as hour times 100 plus minute.
 */
package com.app.payroll;

import com.as.client.asui.common.ClientSession;
import com.as.client.asui.common.DateField;
import com.as.client.asui.common.LabelLookup;
import com.as.common.messages.AccidentMessage;
import com.as.common.messages.Employee;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;

/**
 * Entry of a new accident. Save sends it as an AccidentMessage of type SAVE_ACCIDENT; the report
 * lists it after its refresh.
 */
public class AccidentEntryDialog extends JDialog {

    private final PayrollContext context;
    /**
     * Kept in the same order as employeeCombo's items, so a combo index in save picks the matching
     * Employee; prepare clears and refills both together.
     */
    private final Vector<Employee> employees = new Vector<>();
    private final JComboBox<String> employeeCombo = new JComboBox<>();
    private final JComboBox<String> wagesCombo = new JComboBox<>();
    private final JTextField locationField = new JTextField(25);
    private final JTextField descriptionField = new JTextField(25);
    private final JComboBox<String> injuryCombo = new JComboBox<>();
    private final DateField accidentDate = new DateField();
    private final JSpinner accidentTime = timeSpinner();
    private final JSpinner reportingTime = timeSpinner();
    private final JCheckBox deathCheck = new JCheckBox("Date of Death");
    private final DateField deathDate = new DateField();
    private final JCheckBox underSection = new JCheckBox();

    public AccidentEntryDialog(final PayrollContext context, final boolean modal) {
        super(ClientSession.getInstance().getMainFrame(), "Accident Entry", modal);
        this.context = context;
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // The codes are those LabelLookup names, from 1 on; a combo's index + 1 is the code.
        LabelLookup labels = LabelLookup.getInstance();
        // Stops at the first code whose label is empty, so the codes taken are the unbroken run
        // from 1 and any code after a gap is never offered.
        for (int code = 1; !labels.wagesLabel(code).isEmpty(); code++) {
            wagesCombo.addItem(labels.wagesLabel(code));
        }
        for (int code = 1; !labels.injuryLabel(code).isEmpty(); code++) {
            injuryCombo.addItem(labels.injuryLabel(code));
        }
        // The death date can be edited only while the box is ticked, and save sends it only in
        // that case.
        deathCheck.addActionListener(e -> deathDate.setEnabled(deathCheck.isSelected()));
        JPanel form = new JPanel(new GridLayout(0, 2, 4, 4));
        // Entries alternate label and component so the two-column grid puts each label left of its
        // field; the death checkbox sits in the label column beside its date.
        Object[] rows = { "Employee", employeeCombo, "Wages", wagesCombo, "Location of Injury", locationField,
                "Description", descriptionField, "Nature of Injury", injuryCombo, "Accident Date", accidentDate,
                "Accident Time", accidentTime, "Reporting Time", reportingTime, deathCheck, deathDate,
                "Under Section", underSection };
        for (Object cell : rows) {
            // Strings become labels and every other entry is cast to JComponent, so rows may hold
            // only Strings and Swing components.
            form.add(cell instanceof String ? new JLabel((String) cell) : (JComponent) cell);
        }
        add(form, BorderLayout.CENTER);
        JButton save = new JButton("Save");
        save.addActionListener(e -> save());
        JButton cancel = new JButton("Cancel");
        // Cancel only hides the form; afterShow releases it.
        cancel.addActionListener(e -> setVisible(false));
        JPanel buttons = new JPanel();
        buttons.add(save);
        buttons.add(cancel);
        add(buttons, BorderLayout.SOUTH);
        pack();
    }

    /**
     * The spinner holds a full Date but shows and edits only hours and minutes.
     */
    private static JSpinner timeSpinner() {
        JSpinner spinner = new JSpinner(new SpinnerDateModel());
        spinner.setEditor(new JSpinner.DateEditor(spinner, "HH:mm"));
        return spinner;
    }

    /** Clears the fields for a new accident and lists the session's employees. */
    public void prepare() {
        employees.clear();
        employeeCombo.removeAllItems();
        for (Employee employee : ClientSession.getInstance().getEmployees().values()) {
            employees.add(employee);
            employeeCombo.addItem(employee.getCode() + " " + employee.getName());
        }
        // Selects the first code when the combo has items. An empty combo stays at -1, which save
        // sends as code 0.
        wagesCombo.setSelectedIndex(wagesCombo.getItemCount() > 0 ? 0 : -1);
        injuryCombo.setSelectedIndex(injuryCombo.getItemCount() > 0 ? 0 : -1);
        locationField.setText("");
        descriptionField.setText("");
        // One timestamp feeds every date and time field so they all start at the same moment.
        Date now = new Date();
        accidentDate.setDate(now);
        accidentTime.setValue(now);
        reportingTime.setValue(now);
        deathCheck.setSelected(false);
        deathDate.setDate(now);
        // Matches the unticked death box, which disables the date until it is ticked.
        deathDate.setEnabled(false);
        underSection.setSelected(false);
    }

    /** Runs after the dialog has closed: nothing is left to do but release it. */
    public void afterShow() {
        dispose();
    }

    /** An HH:mm spinner's time as HHMM. */
    private static long hhmm(final JSpinner spinner) {
        Calendar cal = Calendar.getInstance();
        cal.setTime((Date) spinner.getValue());
        // For example, 09:05 gives 9 * 100 + 5 = 905; only hour and minute are read, and the
        // spinner's date part is ignored.
        return cal.get(Calendar.HOUR_OF_DAY) * 100L + cal.get(Calendar.MINUTE);
    }

    private void save() {
        AccidentMessage accident = new AccidentMessage();
        accident.setType("SAVE_ACCIDENT");
        accident.setModuleName("PAYROLL");
        // With no employees listed the index is -1, and no employee id is set on the message.
        if (employeeCombo.getSelectedIndex() >= 0) {
            accident.setEmployeeId(employees.get(employeeCombo.getSelectedIndex()).getId());
        }
        accident.setWages(wagesCombo.getSelectedIndex() + 1);
        accident.setInjuryLocation(locationField.getText());
        accident.setDescription(descriptionField.getText());
        accident.setInjuryNature(injuryCombo.getSelectedIndex() + 1);
        accident.setAccidentDate(accidentDate.getDate());
        accident.setAccidentTime(hhmm(accidentTime));
        accident.setReportingTime(hhmm(reportingTime));
        accident.setDeathDate(deathCheck.isSelected() ? deathDate.getDate() : null);
        accident.setUnderSection(underSection.isSelected());
        // Hidden before sending, so the form is already closed when the reply reaches the active
        // report and the report refreshes.
        setVisible(false);
        context.sendMessage(accident);
    }
}

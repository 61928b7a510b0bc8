/*
 * Imports punch records from an attendance machine's export file, previews them in a table and
 * sends them on. The dialog is its own ImportTableModel: records is the vector the table shows and
 * also the one submitted. setMode fills the machine list and resets the import. The file button
 * then picks a file through a machine-specific filter, and the proceed button parses it with
 * PayrollFileParser. Submit or Ctrl+S sends a BatchMessage of type EMP_PUNCH_MONTHLY through the
 * PayrollContext. Clearing, or selecting another machine, returns to the start by emptying records
 * and dropping the chosen file.
 */
package com.app.payroll;

import com.as.client.asui.common.ClientApp;
import com.as.client.asui.common.ItemComboBox;
import com.as.client.asui.common.MessageDialogs;
import com.as.client.asui.common.ReportTable;
import com.as.client.asui.common.TimeFormatter;
import com.as.client.asui.common.UserCache;
import com.as.client.asui.common.WindowPlacement;
import com.as.common.messages.BatchMessage;
import com.as.common.messages.Employee;
import com.as.common.messages.Shift;
import com.as.common.messages.payroll.PunchRecord;
import com.as.common.utils.StringTools;
import com.as.interfaces.UiFiles.IconFactory;
import com.as.interfaces.UiFiles.ImportTableModel;
import com.as.interfaces.cellRenderer.DateCellRenderer;
import com.as.interfaces.cellRenderer.RowNumberRenderer;
import com.as.interfaces.cellRenderer.TimeCellRenderer;

import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.openide.util.NbBundle;

public class ImportAttendanceDialog extends javax.swing.JDialog implements ImportTableModel {
    /**
     * File approved in the chooser; read by the proceed handler and set to null by resetImport.
     */
    File selectedFile;
    /**
     * Chooser filter set by applyFileFilter; only one machine case assigns it, so other machines
     * keep whatever value was there before.
     */
    FileFilter fileFilter;
    /**
     * The proceed handler replaces this vector with the parser's result instead of filling the
     * existing one.
     */
    Vector<PunchRecord> records;
    private final PayrollContext appHost;
    /**
     * Last value passed to setMode; the proceed and filter methods read the combo text into their
     * own local variable instead.
     */
    private String mode;

    public ImportAttendanceDialog(PayrollContext appHost) {
        // Owner-only JDialog constructor, so the dialog is modeless and setVisible below returns
        // at once.
        super(ClientApp.getInstance().getMainFrame());
        this.appHost = appHost;

        // initComponents creates the table, so it must run before the table is given this model.
        initComponents();
        records = new Vector<>();
        // records is assigned first, so getTableData already returns an empty vector when the
        // table takes this model.
        table.setModel(this);

        panel.setBorder(ClientApp.getInstance().createTitledBorder("Import Jio Attendance Dialog"));
        fileNameField.setEditable(false);
        // Proceed stays disabled until a file is approved in the chooser.
        proceedButton.setEnabled(false);
        clearButton.setIcon(IconFactory.getClearIcon(15, 15));
        clearButton.setText("");
        clearButton.setToolTipText("Clear selected file");
        // With the content area unfilled, only the clear icon is drawn.
        clearButton.setContentAreaFilled(false);

        setTitle("Import Attendence from csv");
        // getSize is the size set by pack at the end of initComponents.
        setLocation(WindowPlacement.centered(getSize()));
        setVisible(true);
        // Both shortcuts are registered on cancelButton with WHEN_IN_FOCUSED_WINDOW, so they fire
        // whichever component in the dialog has focus.
        KeyStroke cntrlS = KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK);
        ActionListener actionListener = (ActionEvent actionEvent) -> {
            cancelButton.requestFocus();
            submitRecords();
        };
        cancelButton.registerKeyboardAction(actionListener, cntrlS, JComponent.WHEN_IN_FOCUSED_WINDOW);

        KeyStroke cntrlW = KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_MASK);
        // Ctrl+W closes the dialog the same way the cancel button does.
        ActionListener actionListener1 = (ActionEvent actionEvent) -> {
            dispose();
        };
        cancelButton.registerKeyboardAction(actionListener1, cntrlW, JComponent.WHEN_IN_FOCUSED_WINDOW);

        // The listener takes no action; closing still disposes the dialog through the
        // DISPOSE_ON_CLOSE set in initComponents.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {

            }
        });
    }
    
    /**
     * Creates the components, wires each button to its handler, lays everything out and packs;
     * label and button texts come from this class's NbBundle resource keys.
     */
    private void initComponents() {

        panel = new javax.swing.JPanel();
        excelButton = new javax.swing.JButton();
        fileNameField = new javax.swing.JTextField();
        table = new ReportTable();
        cancelButton = new javax.swing.JButton();
        proceedButton = new javax.swing.JButton();
        fileLabel = new javax.swing.JLabel();
        submitButton = new javax.swing.JButton();
        machineCombo = new ItemComboBox();
        titleLabel = new javax.swing.JLabel();
        clearButton = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // Mnemonics.setLocalizedText sets the text and takes the mnemonic marked by & in the
        // bundle string.
        org.openide.awt.Mnemonics.setLocalizedText(excelButton, org.openide.util.NbBundle.getMessage(ImportAttendanceDialog.class, "ImportAttandanceFromExcel.jButton1.text")); // NOI18N
        excelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                excelButtonActionPerformed(evt);
            }
        });

        // Initial text from the bundle; resetImport and the file handler overwrite it.
        fileNameField.setText(NbBundle.getMessage(ImportAttendanceDialog.class, "ImportAttandanceFromExcel.txtField.text")); // NOI18N
        fileNameField.setFocusable(false);

        org.openide.awt.Mnemonics.setLocalizedText(cancelButton, org.openide.util.NbBundle.getMessage(ImportAttendanceDialog.class, "ImportAttandanceFromCSV.btnCancel.text")); // NOI18N
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(proceedButton, org.openide.util.NbBundle.getMessage(ImportAttendanceDialog.class, "ImportAttandanceFromCSV.btnproceed.text")); // NOI18N
        proceedButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                proceedButtonActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(fileLabel, org.openide.util.NbBundle.getMessage(ImportAttendanceDialog.class, "ImportAttandanceFromCSV.jLabel1.text")); // NOI18N
        fileLabel.setFocusable(false);

        org.openide.awt.Mnemonics.setLocalizedText(submitButton, org.openide.util.NbBundle.getMessage(ImportAttendanceDialog.class, "ImportAttandanceFromCSV.btnSubmit.text")); // NOI18N
        submitButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                submitButtonActionPerformed(evt);
            }
        });

        // The selection listener is built with this dialog, tying machine changes back to it.
        machineCombo.addSelectionListener(new DelegatingActionListener(this));

        org.openide.awt.Mnemonics.setLocalizedText(titleLabel, org.openide.util.NbBundle.getMessage(ImportAttendanceDialog.class, "ImportAttandanceFromCSV.jLabel2.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(clearButton, org.openide.util.NbBundle.getMessage(ImportAttendanceDialog.class, "ImportAttandanceFromCSV.btnClear.text")); // NOI18N
        clearButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clearButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout panelLayout = new javax.swing.GroupLayout(panel);
        panel.setLayout(panelLayout);
        // Horizontally, the table spans the full width and the machine/file row and button row are
        // indented by 26, with submit and cancel pushed to the right.
        panelLayout.setHorizontalGroup(
            panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(table, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(panelLayout.createSequentialGroup()
                .addGroup(panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(panelLayout.createSequentialGroup()
                        .addGap(26, 26, 26)
                        .addGroup(panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(panelLayout.createSequentialGroup()
                                .addComponent(excelButton, javax.swing.GroupLayout.PREFERRED_SIZE, 155, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(proceedButton, javax.swing.GroupLayout.PREFERRED_SIZE, 133, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(panelLayout.createSequentialGroup()
                                .addComponent(titleLabel)
                                .addGap(18, 18, 18)
                                .addComponent(machineCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 240, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(fileLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 81, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(fileNameField, javax.swing.GroupLayout.PREFERRED_SIZE, 240, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(clearButton, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addGap(0, 164, Short.MAX_VALUE))
                    .addGroup(panelLayout.createSequentialGroup()
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(submitButton, javax.swing.GroupLayout.PREFERRED_SIZE, 94, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(cancelButton, javax.swing.GroupLayout.PREFERRED_SIZE, 96, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Vertically, the machine/file row comes first, then the file and proceed buttons, then
        // the table at preferred height 337 taking any extra space, and last submit and cancel.
        panelLayout.setVerticalGroup(
            panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(titleLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(fileLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(fileNameField)
                        .addComponent(clearButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(machineCombo, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(proceedButton)
                    .addComponent(excelButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(table, javax.swing.GroupLayout.DEFAULT_SIZE, 337, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(submitButton))
                .addContainerGap())
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The content pane has a preferred size of 957 by 466, and the panel fills it.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 957, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(panel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addContainerGap()))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 466, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(panel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGap(0, 0, 0)))
        );

        panel.getAccessibleContext().setAccessibleName(org.openide.util.NbBundle.getMessage(ImportAttendanceDialog.class, "ImportAttandanceFromCSV.jPanel1.AccessibleContext.accessibleName")); // NOI18N

        // pack sizes the dialog from these preferred sizes; the constructor then centres it using
        // that size.
        pack();
    }
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton clearButton;
    private javax.swing.JButton submitButton;
    private javax.swing.JButton excelButton;
    /**
     * proceedButton, machineCombo, table and fileNameField are package-private, unlike the other
     * components.
     */
    JButton proceedButton;
    ItemComboBox machineCombo;
    private javax.swing.JLabel fileLabel;
    private javax.swing.JLabel titleLabel;
    private javax.swing.JPanel panel;
    ReportTable table;
    JTextField fileNameField;
    // End of variables declaration//GEN-END:variables
    
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        dispose();
    }//GEN-LAST:event_cancelButtonActionPerformed
    
    private void proceedButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_proceedButtonActionPerformed
        // Trimmed so stray spaces in the combo text still match the case labels.
        String mode = machineCombo.getSelectedText().trim();
        switch (mode) {
            // Only this case parses; the second case and any other text leave records and the
            // table as they were.
            case "Secureye S-B8C8":
                // Proceed is enabled only after a file is approved, and resetImport disables it
                // when it clears selectedFile, so selectedFile is set when this runs from the
                // button.
                records = (Vector) PayrollFileParser.parsePayrollFile(selectedFile);
                table.setRows(records);
                break;
            case "Hikvision DS-K1T343MFWX":
                break;
        }
    }//GEN-LAST:event_proceedButtonActionPerformed
    
    private void excelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_excelButtonActionPerformed
        // A blank machine stops here and disables proceed, so the parse step cannot run without a
        // machine.
        if (StringTools.isBlank(machineCombo.getSelectedText())) {
            proceedButton.setEnabled(false);
            MessageDialogs.showMessage(null, "No valid machine found!");
            return;
        }
        // The filter is chosen first because it is applied to the new chooser below.
        applyFileFilter();
        try {
            // Rows are cleared before the chooser opens, so cancelling it still leaves records
            // empty, while selectedFile and the proceed button keep their earlier state.
            if (records != null) {
                records.clear();
            }
            JFileChooser fileChooser = new JFileChooser();
            fileChooser.setFileFilter(fileFilter);
            int returnValue = fileChooser.showDialog(null, "Select");
            // Only an approved selection stores the file and enables proceed.
            if (returnValue == JFileChooser.APPROVE_OPTION) {
                selectedFile = fileChooser.getSelectedFile();
                fileNameField.setText(selectedFile.getName());
                fileNameField.setToolTipText(selectedFile.getAbsolutePath());
                proceedButton.setEnabled(true);
            }
        } catch (HeadlessException e) {
            MessageDialogs.showMessage(this, "Spreadsheet not imported");
            fileNameField.setText("");
            fileNameField.setToolTipText("");
        }
    }//GEN-LAST:event_excelButtonActionPerformed
    
    private void clearButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_clearButtonActionPerformed
        resetImport();
    }//GEN-LAST:event_clearButtonActionPerformed
    
    private void submitButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_submitButtonActionPerformed
        submitRecords();
    }//GEN-LAST:event_submitButtonActionPerformed
    
    final void submitRecords() {
        // Nothing is sent while records is empty.
        if (records.isEmpty()) {
            MessageDialogs.showMessage(null, "Import data first!");
        } else {
            BatchMessage message = new BatchMessage();
            // records is not cleared after sending, so a second submit sends the same rows again.
            message.setRecords(records);
            message.setType("EMP_PUNCH_MONTHLY");
            appHost.sendMessage(message);
        }
    }
    
    /**
     * Called from the file handler just before the chooser is built.
     */
    final void applyFileFilter() {
        String mode = machineCombo.getSelectedText().trim();
        switch (mode) {
            case "Secureye S-B8C8":
                // Files for this machine are filtered to the .txt extension.
                fileFilter = new FileNameExtensionFilter("TXT File", "txt");
                break;
            case "Hikvision DS-K1T343MFWX":
                break;
        }
    }
    
    @Override
    public void setMode(String mode) {
        // Only "DailyAttendance" acts; any other mode is stored and nothing else changes.
        this.mode = StringTools.nonNull(mode);
        switch (this.mode) {
            case "DailyAttendance":
                // Fills the combo, selects its first machine, then resets so no file or rows from
                // before remain.
                machineCombo.setItems(supportedMachines());
                machineCombo.setSelectedText(supportedMachines().get(0));
                resetImport();
                break;
        }
    }
    
    /**
     * Builds a new list on each call, holding the one machine whose file the proceed handler
     * parses.
     */
    private static ArrayList<String> supportedMachines() {
        ArrayList<String> machines = new ArrayList<>();
        machines.add("Secureye S-B8C8");
        return machines;
    }
    
    @Override
    public boolean showTotalForColumn(int col) {
        // Indices refer to getColumnNames: 0 is S.No, 12 Deducted Time, 13 DED Punch In Time, 14
        // OT, 15 Punch In Dist.
        if (col == 0
                || col == 12
                || col == 13
                || col == 14
                || col == 15) {
            return true;
        }
        return false;
    }
    
    @Override
    public String[] getColumnNames() {
        // Seventeen names, matched index by index by getcolumnClass.
        return new String[]{
            "S.No",
            "Department",
            "Employee Name",
            "Employe Code",
            "Attendance Status",
            "Shift From",
            "Shift To",
            "Shift",
            "Punch In Time",
            "Punch Out Time",
            "Date",
            "Reason",
            "Deducted Time",
            "DED Punch In Time",
            "OT",
            "Punch In Dist.",
            "Punch Out Dist."
        };
    }
    
    @Override
    public Vector getTableData() {
        return records;
    }
    
    @Override
    public boolean isCellEditable(int row, int col) {
        // Only Shift From (5) and Shift To (6) are editable.
        if (col == 6 || col == 5) {
            return true;
        }
        return false;
    }
    
    @Override
    public int getVisibleColumnCount() {
        // The table shows the first 11 columns, S.No through Date; the rest remain available
        // through getValueAt.
        return 11;
    }
    
    @Override
    public Class getcolumnClass(int col) {
        Class[] classes = {
            RowNumberRenderer.class,
            String.class,
            String.class,
            String.class,
            String.class,
            String.class,
            String.class,
            String.class,
            Timestamp.class,
            Timestamp.class,
            Date.class,
            String.class,
            Long.class,
            String.class,
            Long.class,
            String.class,
            String.class,
        };
        // col outside 0 to 16 throws ArrayIndexOutOfBoundsException.
        return classes[col];
    }
    
    @Override
    public Object getValueAt(int row, int col) {
        // The employee is looked up on every call, even for S.No; if a record's employee id is not
        // in the cache, employee is null and columns 1, 2, 3 and 7 throw NullPointerException.
        PunchRecord record = records.elementAt(row);
        Shift shift = null;
        Employee employee = ClientApp.getInstance().getEmployeeCache().findById(record.getEmployeeId());
        switch (col) {
            case 0:
                return row + 1;
            case 1: {
                // A department id of 0 or less means no department and an empty cell.
                if (employee.getDepartmentId() > 0) {
                    return appHost.getDepartment(employee.getDepartmentId()).getName();
                } else {
                    return "";
                }
            }
            case 2: {
                if (employee.getUserId() > 0) {
                    // The name comes from the employee's linked user account.
                    return UserCache.getInstance().getUser(employee.getUserId()).getName();
                } else {
                    return "";
                }
            }
            case 3: {
                return employee.getCode();
            }
            case 4:
                // Underscores become spaces, so a status value ON_LEAVE shows as ON LEAVE; a
                // missing status shows as empty.
                if (record.getAttendanceStatus() != null)
                    return record.getAttendanceStatus().getValue().replace("_", " ");
                else
                    return "";
            case 5:
                // Formatted as text here, although setTableAttributes also sets a TimeCellRenderer
                // on this column.
                return TimeFormatter.format(record.getFromTime());
            case 6:
                return TimeFormatter.format(record.getToTime());
            case 7: {
                if (employee.getShiftId() > 0) {
                    // The shift is looked up in appHost.getShifts() by the employee's shift id.
                    shift = appHost.getShifts().get(employee.getShiftId());
                    return shift.getName();
                } else {
                    return "";
                }
            }
            case 8: {
                return record.getPunchInTime();
            }
            case 9: {
                return record.getPunchOutTime();
            }
            case 10: {
                // The Date column also reads the punch-in time, drawn by the DateCellRenderer set
                // on column 10.
                return record.getPunchInTime();
            }
            case 11: {
                // The Reason column reads getOldName.
                return record.getOldName();
            }
            case 12: {
                return record.getFlag_id();
            }
            case 13: {
                return record.getFlagMessage();
            }
            case 14: {
                return record.getUser_machine();
            }
            case 15: {
                // Distances live in the record's local data map; a record without them shows an
                // empty cell.
                return record.getLocalData().getOrDefault("PUNCH_IN", "");
            }
            case 16: {
                return record.getLocalData().getOrDefault("PUNCH_OUT", "");
            }
        }
        // Any column past 16 also yields an empty string.
        return "";
    }
    
    @Override
    public void tableMouseClickedAction(MouseEvent m) {
        
    }
    
    @Override
    public void setTableAttributes() {
        // The row-number column gets 45 for both width arguments; the date and time renderers go
        // on the Date, shift and punch columns.
        table.setColumnWidth(0, 45, 45);
        table.setColumnRenderer(10, new DateCellRenderer());
        table.setColumnRenderer(5, new TimeCellRenderer());
        table.setColumnRenderer(6, new TimeCellRenderer());
        table.setColumnRenderer(8, new TimeCellRenderer());
        table.setColumnRenderer(9, new TimeCellRenderer());
    }
    
    @Override
    public void refreshTable() {
    
    }
    
    @Override
    public String getReportTitle() {
        return "";
    }
    
    @Override
    public void setValueAt(Object object, int row, int column) {
    
    }
    
    @Override
    public void getAddBtnAction() {
    
    }
    
    @Override
    public String getParentName() {
        return "";
    }
    
    final void resetImport() {
        // Clears whichever vector records now holds, including one returned by the parser, and
        // pushes it to the table.
        records.clear();
        table.setRows(records);
        this.fileNameField.setText("");
        this.fileNameField.setToolTipText("");
        // With selectedFile gone, proceed is disabled so a new file must be chosen; fileFilter is
        // left as it is.
        selectedFile = null;
        this.proceedButton.setEnabled(false);
    }

    // The machine combo's selection: a file chosen for another machine is dropped.
    static void onMachineSelected(ImportAttendanceDialog dialog, ActionEvent evt) {
        dialog.resetImport();
    }

    /**
     * Goes through the clear button's handler, so it ends in resetImport.
     */
    static void onClear(ImportAttendanceDialog dialog, ActionEvent evt) {
        dialog.clearButtonActionPerformed(evt);
    }
}

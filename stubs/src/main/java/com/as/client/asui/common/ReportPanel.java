/*
 * Stand-in for the maker's client platform (com.as.client.asui.common), written from its callers.
 * The report screen: a filter panel (dates, department, Show), a header, the ReportTable and a
 * button bar whose buttons reach the model bound to the table.
 */
package com.as.client.asui.common;

import com.as.common.messages.Department;
import com.as.interfaces.ReportActionHandler;
import com.as.interfaces.UiFiles.ReportTableModel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ReportPanel extends JPanel {

    private final ReportTable table = new ReportTable();
    private final JPanel filterPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    private final JLabel fromLabel = new JLabel("From");
    private final DateField fromField = new DateField();
    private final JLabel toLabel = new JLabel("To");
    private final DateField toField = new DateField();
    private final JLabel departmentLabel = new JLabel("Department");
    private final JComboBox<String> departmentCombo = new JComboBox<>();
    private final List<Long> departmentIds = new ArrayList<>();
    private final JButton showButton = new JButton("Show");
    private final JLabel header = new JLabel();
    private final JComboBox actionCombo = new JComboBox();
    private final JButton proceedButton = new JButton("Proceed");
    private final JCheckBox showAllButton = new JCheckBox("Show All");
    private final JButton saveButton = new JButton("Save");

    public ReportPanel() {
        super(new BorderLayout());
        filterPanel.add(fromLabel);
        filterPanel.add(fromField);
        filterPanel.add(toLabel);
        filterPanel.add(toField);
        filterPanel.add(departmentLabel);
        filterPanel.add(departmentCombo);
        filterPanel.add(showButton);

        header.setFont(header.getFont().deriveFont(Font.BOLD, 14f));
        header.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        JPanel top = new JPanel(new BorderLayout());
        top.add(filterPanel, BorderLayout.NORTH);
        top.add(header, BorderLayout.SOUTH);

        JButton refreshButton = new JButton("Refresh");
        refreshButton.addActionListener(e -> table.getHandler().refreshTable());
        JButton addButton = new JButton("Add");
        addButton.addActionListener(e -> table.getHandler().getAddBtnAction());
        proceedButton.addActionListener(e -> runAction());
        // With Proceed hidden (the daily report hides it), choosing an action runs it.
        actionCombo.addActionListener(e -> {
            if (!proceedButton.isVisible()) {
                runAction();
            }
        });
        showAllButton.setVisible(false);
        showAllButton.addActionListener(e -> table.getReportHandler().setState(showAllButton.isSelected()));
        // Action 1 saves where the model has a save action (the attendance sheet).
        saveButton.setVisible(false);
        saveButton.addActionListener(e -> table.getReportHandler().performAction(1));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(refreshButton);
        buttons.add(addButton);
        buttons.add(showAllButton);
        buttons.add(actionCombo);
        buttons.add(proceedButton);
        buttons.add(saveButton);

        add(top, BorderLayout.NORTH);
        add(table, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
    }

    private void runAction() {
        table.getReportHandler().performAction(actionCombo.getSelectedIndex());
    }

    /** Fills the action combo and the header from the model bound to the table. */
    void bind(ReportTableModel model) {
        ComboBoxModel actions = model.getActionModel();
        if (actions == null) {
            actionCombo.setVisible(false);
            proceedButton.setVisible(false);
        } else {
            actionCombo.setModel(actions);
        }
        if (model.getReportTitle() != null) {
            setHeaderText(model.getReportTitle());
        }
    }

    /**
     * Shows the filter fields a report uses: a from/to range or a single date, and the department
     * combo ("All" = 0, then the session's departments).
     */
    void showFilter(boolean range, boolean department) {
        fromLabel.setText(range ? "From" : "Date");
        toLabel.setVisible(range);
        toField.setVisible(range);
        departmentLabel.setVisible(department);
        departmentCombo.setVisible(department);
        if (department) {
            departmentCombo.addItem("All");
            departmentIds.add(0L);
            for (Map.Entry<Long, Department> entry : ClientSession.getInstance().getDepartments().entrySet()) {
                departmentCombo.addItem(entry.getValue().getName());
                departmentIds.add(entry.getKey());
            }
        }
    }

    JButton getShowButton() {
        return showButton;
    }

    java.sql.Date getFromDate() {
        return sqlDate(fromField);
    }

    java.sql.Date getToDate() {
        return sqlDate(toField);
    }

    private static java.sql.Date sqlDate(DateField field) {
        return java.sql.Date.valueOf(field.getDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate());
    }

    long getDepartmentId() {
        int index = departmentCombo.getSelectedIndex();
        return index < 0 ? 0L : departmentIds.get(index);
    }

    public ReportTable getTable() {
        return table;
    }

    public ReportTable getReportTable() {
        return table;
    }

    public JPanel getFilterPanel() {
        return filterPanel;
    }

    public void setHeaderText(String text) {
        header.setText(text);
    }

    public void setHeading(String text) {
        setHeaderText(text);
    }

    public void setTitle(String text) {
        setHeaderText(text);
    }

    public AbstractButton getActionButton() {
        return proceedButton;
    }

    public AbstractButton getProceedButton() {
        return proceedButton;
    }

    AbstractButton getSaveButton() {
        return saveButton;
    }

    public AbstractButton getShowAllButton() {
        return showAllButton;
    }
}

/*
 * Stand-in for the maker's client platform (com.as.interfaces), written from its callers.
 * The report roles, each known under several names. The host calls the first name of each role;
 * every default forwards to the next name, so a model is reached under the name it implements.
 */
package com.as.interfaces;

import com.as.common.BaseMessage;
import com.as.common.Message;
import java.util.Vector;
import javax.swing.ComboBoxModel;

public interface ReportActionHandler {
    // Run the chosen action.
    default void performAction(int index) { runAction(index); }
    default void runAction(int index) { openReport(index); }
    default void openReport(int index) { setSelectedIndex(index); }
    default void setSelectedIndex(int index) { }

    // The action combo.
    default ComboBoxModel getActionModel() { return getReportTypeModel(); }
    default ComboBoxModel getReportTypeModel() { return getPeriodModel(); }
    default ComboBoxModel getPeriodModel() { return getComboBoxModel(); }
    default ComboBoxModel getComboBoxModel() { return getComboModel(); }
    default ComboBoxModel getComboModel() { return null; }

    // The show-all toggle.
    default void setState(Boolean value) { updateAllEmployees(value); }
    default void updateAllEmployees(Boolean value) { onBooleanChanged(value); }
    default void onBooleanChanged(Boolean value) { setChecked(value); }
    default void setChecked(Boolean value) { setBusy(value); }
    default void setBusy(Boolean value) { }

    // The lifecycle hook.
    default void reset() { onDataChanged(); }
    default void onDataChanged() { onActivate(); }
    default void onActivate() { initialize(); }
    default void initialize() { refreshView(); }
    default void refreshView() { }

    // The incoming message.
    default void onMessage(BaseMessage message) { applyParameters(message); }
    default void applyParameters(BaseMessage message) { loadData(message); }
    default void loadData(BaseMessage message) { setReportData(message); }
    default void setReportData(Message message) { }

    // The rows.
    default Vector getRows() { return getTableData(); }
    default Vector getTableData() { return null; }
}

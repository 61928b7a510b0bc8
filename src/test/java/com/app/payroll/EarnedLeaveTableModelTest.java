/*
 * Opens the Earned Leave report and checks the rows of its EarnedLeaveTableModel, keyed by
 * employee code. It then tampers with the model's own row vector and presses Refresh to show the
 * rows come back rebuilt. In every expected row the last figure is earned minus taken, so Arjun's
 * 10 - 11 gives -1 and Meena's 5 - 1 gives 4.
 */
package com.app.payroll;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.as.client.asui.common.AsuiReportPanelTopComponent;
import com.as.common.messages.LeaveRecord;

import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class EarnedLeaveTableModelTest {

    @Test
    void showsOneRowPerEmployeeWithEarnedLeaveProRatedFromJoining() throws Exception {
        TestSupport.login("admin");
        AsuiReportPanelTopComponent report = TestSupport.openReport("Earned Leave");
        EarnedLeaveTableModel model = (EarnedLeaveTableModel) report.getModel();
        // Period 2026-04-01..2027-03-31 (365 days). Meena joined 2026-10-15: 12 * 168 / 365 = 5.
        // Ravi's two records (2 + 1) merge; Arjun took 11 of 10 and goes negative.
        Map<String, String> expected = Map.of(
                "EMP2", "Production Ravi Kumar 12 12 3 9",
                "EMP3", "Accounts Sita Devi 12 12 4 8",
                "EMP4", "Production Arjun Singh 10 10 11 -1",
                "EMP5", "Maintenance Meena Patel 12 5 1 4",
                "EMP6", "Accounts John Thomas 15 15 3 12");
        assertEquals(expected, rows(model));

        // Refresh asks the server again and rebuilds the rows from its reply.
        Vector<LeaveRecord> rows = model.getTableData();
        // The vector from getTableData is changed in place, so matching the same map after Refresh
        // shows the rows were replaced rather than kept.
        rows.get(0).setLeaveTaken(100);
        rows.remove(1);
        TestSupport.onEdt(() -> TestSupport.button(TestSupport.panel(report), "Refresh").doClick());
        assertEquals(expected, rows(model));
    }

    private static Map<String, String> rows(EarnedLeaveTableModel model) {
        Map<String, String> rows = new TreeMap<>();
        for (int row = 0; row < model.getTableData().size(); row++) {
            StringBuilder text = new StringBuilder();
            // Column 2 holds the map key, so it is left out of the value string.
            for (int col : new int[]{1, 3, 4, 5, 6, 7}) {
                text.append(' ').append(model.getValueAt(row, col));
            }
            rows.put((String) model.getValueAt(row, 2), text.toString().trim());
        }
        return rows;
    }
}

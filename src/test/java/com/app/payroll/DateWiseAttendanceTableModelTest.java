/*
 * Opens the Date Wise Attendance report for 1 December 2026 and checks its table row by row,
 * writing each row as column-name=value pairs so headers and values are checked together,
 * including null punch-outs where no out was punched.
 */
package com.app.payroll;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.as.client.asui.common.AsuiReportPanelTopComponent;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class DateWiseAttendanceTableModelTest {

    @Test
    void listsThePunchesOfTheChosenDateUnderTheirColumns() throws Exception {
        TestSupport.login("admin");
        AsuiReportPanelTopComponent report = TestSupport.openReport("Date Wise Attendance");
        TestSupport.show(report, "01/12/2026");
        JTable table = TestSupport.find(TestSupport.panel(report), JTable.class).get(0);
        List<String> rows = new ArrayList<>();
        for (int row = 0; row < table.getRowCount(); row++) {
            StringBuilder text = new StringBuilder();
            for (int col = 0; col < table.getColumnCount(); col++) {
                text.append(table.getColumnName(col)).append('=').append(table.getValueAt(row, col)).append(' ');
            }
            rows.add(text.toString().trim());
        }
        assertEquals(List.of(
                "S.No=1 Employee Id=2 Punch In=855 Punch out=null Date=2026-12-01",
                "S.No=2 Employee Id=3 Punch In=910 Punch out=1800 Date=2026-12-01",
                "S.No=3 Employee Id=4 Punch In=705 Punch out=null Date=2026-12-01",
                "S.No=4 Employee Id=6 Punch In=900 Punch out=1800 Date=2026-12-01"), rows);
        // Column 4 is the Date column, so the model reports java.util.Date as its class even
        // though the values print as plain dates.
        assertEquals(java.util.Date.class, table.getColumnClass(4));
    }
}

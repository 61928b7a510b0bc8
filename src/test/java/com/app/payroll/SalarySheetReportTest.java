/*
 * Drives the salary sheet screen three ways: proceeding from a monthly attendance sheet, a sheet
 * handed to the screen directly by salarySheet, and a double click on a row for its scheme
 * breakdown. The bank export is checked by selecting rows, pressing Proceed and reading the
 * written workbook back with Apache POI. Each modal message box is answered by TestSupport.answer,
 * which must be started before the click that opens the box, because the click waits on the event
 * thread until the box closes. The export directory is a system property, set for one test and
 * cleared in its finally block.
 */
package com.app.payroll;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.as.client.asui.common.AsuiReportPanelTopComponent;
import com.as.client.asui.common.ClientSession;
import com.as.client.asui.common.SharedData;
import com.as.common.messages.SalarySheetRow;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Path;
import java.util.StringJoiner;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SalarySheetReportTest {

    @Test
    void salarySheetFromTheAttendanceSheetAndItsBankExport(@TempDir Path dir) throws Exception {
        // The sheet of a month still to come, opened first, must not shorten the days counted for November.
        AttendanceSheetTableTest.login("2026-12-01T08:55|status=PUNCH_IN",
                "2099-11-02T08:55|punchOut=2099-11-02T18:00|status=APPROVE_OUT|failMessage=0");
        // This screen is not kept; only the November 2026 sheet opened next is checked.
        AttendanceSheetTableTest.monthlySheet("01/11/2099", "30/11/2099");
        AsuiReportPanelTopComponent attendance = AttendanceSheetTableTest.monthlySheet("01/11/2026", "30/11/2026");
        // Selecting every attendance row and pressing Proceed opens the salary sheet, which is
        // then found by its registered title.
        TestSupport.onEdt(() -> {
            AttendanceSheetTableTest.table(attendance).selectAll();
            TestSupport.button(TestSupport.panel(attendance), "Proceed").doClick();
        });
        AsuiReportPanelTopComponent report =
                (AsuiReportPanelTopComponent) ClientSession.getInstance().findTopComponent("PayRoll Salary Sheet");
        assertTrue(TestSupport.find(TestSupport.panel(report), JLabel.class).stream()
                .anyMatch(l -> "Salary Sheet of November - 2026".equals(l.getText())));
        JTable t = AttendanceSheetTableTest.table(report);
        assertEquals(4, t.getRowCount());
        // Department, salary, paid days (5 Sundays + 1 attended + 2 holidays after it), weekly off, OT days,
        // OT h, salary x paid / 30, OT h x rate, total, loan, monthly heads (a 0 amount: its % of salary),
        // deductions, advance, arrears, payable = total + allowances - deductions - advance amount.
        assertEquals("Production 30000.00 8 0 1 8 8000.00 1200.00 9200.00 0.00 2000.00 3800.00 5000.00 0 2400.00",
                AttendanceSheetTableTest.row(t, "Ravi Kumar"));
        // Sita's 25000 × 8 / 30 is 6666.666…, shown rounded to 6666.67, so her total and payable
        // carry that rounded figure.
        assertEquals("Accounts 25000.00 8 0 1 8 6666.67 960.00 7626.67 0.00 1000.00 3000.00 2000.00 0 3626.67",
                AttendanceSheetTableTest.row(t, "Sita Devi"));
        // Arjun's deductions are Provident Fund at 12 % of 18000 (2160) plus Professional Tax 200,
        // the heads shown in the breakdown test below; 5600.00 + 2000.00 − 2360.00 = 5240.00, and
        // the −1500 in the last column but one lifts it to 6740.00.
        assertEquals("Production 18000.00 8 0 1 8 4800.00 800.00 5600.00 0.00 2000.00 2360.00 null -1500 6740.00",
                AttendanceSheetTableTest.row(t, "Arjun Singh"));

        // The export goes into the test's temporary directory; the property is cleared in the
        // finally block so it does not reach other tests.
        System.setProperty("payroll.export.dir", dir.toString());
        try {
            CompletableFuture<String> box = TestSupport.answer("OK");
            // The row indices depend on the table's order, so the expected workbook order below is
            // chosen from them.
            int ravi = AttendanceSheetTableTest.index(t, "Ravi Kumar");
            int sita = AttendanceSheetTableTest.index(t, "Sita Devi");
            TestSupport.onEdt(() -> {
                t.setRowSelectionInterval(ravi, ravi);
                t.addRowSelectionInterval(sita, sita);
                TestSupport.button(TestSupport.panel(report), "Proceed").doClick();
            });
            File file = dir.resolve("generateExcelForBank.xlsx").toFile();
            // The confirmation box names the full path of the written file.
            assertTrue(TestSupport.text(box).contains(file.getAbsolutePath()));
            StringJoiner rows = new StringJoiner(" / ");
            try (XSSFWorkbook book = new XSSFWorkbook(file)) {
                for (Row row : book.getSheetAt(0)) {
                    // Cell toString prints a numeric cell as a double, so a payable of 2400.00
                    // reads 2400.0, while the header row gives its text as it is.
                    rows.add(row.getCell(0) + " " + row.getCell(1) + " " + row.getCell(2));
                }
            }
            // The data rows follow the order of the selected rows in the table.
            assertEquals("Employee Code Employee Name Payable / " + (ravi < sita
                    ? "EMP2 Ravi Kumar 2400.0 / EMP3 Sita Devi 3626.67" : "EMP3 Sita Devi 3626.67 / EMP2 Ravi Kumar 2400.0"),
                    rows.toString());

            // The file is deleted here, and its deletion must succeed, so the check after the next
            // Proceed shows that an empty selection writes no file.
            assertTrue(file.delete());
            TestSupport.onEdt(() -> {
                t.clearSelection();
                TestSupport.button(TestSupport.panel(report), "Proceed").doClick();
            });
            assertFalse(file.exists());
        } finally {
            System.clearProperty("payroll.export.dir");
        }
    }

    @Test
    void schemeHeadsApplyInTheirRecurrenceMonths() throws Exception {
        // Arjun: HRA monthly 2000, Conveyance quarterly 1500, Medical half-yearly 3000;
        // Sita: HRA 1000, Bonus yearly 10000. Months 4, 7, 10 and 1.
        String[] expected = { "6500.00 11000.00 3500.00 1000.00 6500.00 1000.00 3500.00 1000.00",
            "3500.00 1000.00 6500.00 11000.00 3500.00 1000.00 6500.00 1000.00" };
        // Under the first setting April gives Arjun every head (2000 + 1500 + 3000 = 6500.00) and
        // Sita HRA plus Bonus (1000 + 10000 = 11000.00); under the second the same totals fall in
        // July instead.
        String[] type = { "financialYearType=4", "financialYearType=13" };
        for (int i = 0; i < 2; i++) {
            // Each pass logs in again, so the second setting starts from fresh seed data, and the
            // setting labels any failed assertion.
            AttendanceSheetTableTest.login("financialYearType=4", type[i]);
            StringJoiner allowances = new StringJoiner(" ");
            for (int month : new int[] { 4, 7, 10, 1 }) {
                JTable t = AttendanceSheetTableTest.table(salarySheet(month, 4, 3));
                allowances.add(t.getValueAt(0, 12) + " " + t.getValueAt(1, 12));
            }
            assertEquals(expected[i], allowances.toString(), type[i]);
        }
    }

    @Test
    void schemeBreakdownOnDoubleClickAndRowsWithoutAdvanceOrEmployee() throws Exception {
        // Gopal Rao: no advance, and a scheme that does not exist.
        AttendanceSheetTableTest.login("schemeId=2|allowedLeaves=8", "schemeId=9|allowedLeaves=8");
        JTable t = AttendanceSheetTableTest.table(salarySheet(11, 4, 7, 99));
        // Gopal keeps the figures he came with; employee 99 has no name or department.
        assertEquals("777.00 0.00", t.getValueAt(1, 16) + " " + t.getValueAt(1, 3));
        // Both cells hold empty strings, not null, which would print as "null".
        assertEquals(" ", t.getValueAt(2, 1) + " " + t.getValueAt(2, 2));

        String[] texts = new String[3];
        for (int row = 0; row < 3; row++) {
            CompletableFuture<String> box = TestSupport.answer("OK");
            int r = row;
            TestSupport.onEdt(() -> {
                t.setRowSelectionInterval(r, r);
                // A two-click MOUSE_CLICKED event is handed to each listener directly, so the
                // breakdown box opens while this task runs, for the row just selected.
                MouseEvent e = new MouseEvent(t, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false, MouseEvent.BUTTON1);
                for (MouseListener l : t.getMouseListeners()) {
                    l.mouseClicked(e);
                }
            });
            // Each box is answered and read before the next row is clicked.
            texts[row] = TestSupport.text(box);
        }
        // Deductions first and highlighted: the heads' own amount, percent, type and recurrence.
        assertTrue(texts[0].contains("<b>Employee Name: </b>Arjun Singh<br><b>Department:</b> Production<br>"
                + "<table border=\"1\"><tr><th>Name</th><th>Amount</th><th>Per %</th><th>Type</th><th>Reccuring</th></tr>"
                + "<tr bgcolor=\"#FF9966\"><td>Provident Fund</td><td>0</td><td>12</td><td>Deduction</td><td>Monthly</td></tr>"
                + "<tr bgcolor=\"#FF9966\"><td>Professional Tax</td><td>200</td><td>0</td><td>Deduction</td><td>Monthly</td></tr>"
                + "<tr><td>HRA</td><td>2000</td><td>0</td><td>Allowence</td><td>Monthly</td></tr>"
                + "<tr><td>Conveyance</td><td>1500</td><td>0</td><td>Allowence</td><td>Quarterly</td></tr>"
                + "<tr><td>Medical</td><td>3000</td><td>0</td><td>Allowence</td><td>Half Yearly</td></tr></table>"),
                texts[0]);
        assertTrue(texts[1].contains("No Scheme Found"));
        assertTrue(texts[2].contains("No Employee Found"));
    }

    /**
     * A salary sheet given, as the attendance sheet gives them, one row per employee: 30 of 30 days paid,
     * no overtime, the salary month, and a payable of 777.
     */
    private static AsuiReportPanelTopComponent salarySheet(int month, long... employees) throws Exception {
        // Each row has paid days equal to the month's days (30 of 30), so salary × paid / month is
        // the whole salary.
        Vector<SalarySheetRow> rows = new Vector<>();
        for (long id : employees) {
            SalarySheetRow row = new SalarySheetRow();
            row.setEmployeeId(id);
            row.setPayable(new BigDecimal("777"));
            row.getLocalData().put("paid", 30);
            row.getLocalData().put("month", 30);
            row.getLocalData().put("OT_H", 0);
            // MONTH_SHEET is the month the recurrence of each scheme head is checked against.
            row.getLocalData().put("MONTH_SHEET", month);
            rows.add(row);
        }
        // The screen is never opened, so no request is sent; setReportType only builds the panel
        // and model.
        AsuiReportPanelTopComponent report = new AsuiReportPanelTopComponent();
        TestSupport.onEdt(() -> {
            report.setReportType("PayRoll Salary Sheet");
            // The rows go through SharedData under "DATA" before setResponse makes this screen
            // active and hands the empty row to its model.
            SharedData.getInstance().put("DATA", rows);
            report.setResponse(new SalarySheetRow());
        });
        return report;
    }
}

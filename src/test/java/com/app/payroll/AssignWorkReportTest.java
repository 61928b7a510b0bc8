/*
 * Exercises the Assign Work report against PayrollServer instances built from the bundled seed
 * text, which some tests edit first. The tests cover listing the works of a date range, the
 * refusals of the popup menu's Delete, Modify, Complete and Reject, adding through the
 * AssignWorkService form by user permission, and the colours and tooltips of the name cell. login
 * swaps the server instance and logs the session in, and open replaces any earlier report screen,
 * so login comes before open whenever the data changes.
 */
package com.app.payroll;

import static com.app.payroll.AccidentReportTest.after;
import static com.app.payroll.AccidentReportTest.popup;
import static com.app.payroll.AccidentReportTest.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.as.client.asui.common.AsuiReportPanelTopComponent;
import com.as.client.asui.common.ClientSession;
import com.as.interfaces.utilities.ColorScheme;
import com.as.server.PayrollServer;
import com.as.services.AssignWorkService;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.junit.jupiter.api.Test;

class AssignWorkReportTest {

    /**
     * Read once when the class loads; DAY is its dd/MM/yyyy text, the form the report's date
     * fields take.
     */
    static final LocalDate TODAY = LocalDate.now();
    static final String DAY = TODAY.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    AsuiReportPanelTopComponent report;
    JTable table;

    /** Logs in to a server built from the seed with a text replaced and lines appended. */
    static void login(String user, String from, String to, String extra) throws Exception {
        String seed = new String(PayrollServer.class.getResourceAsStream("/com/as/server/seed-data.txt").readAllBytes(),
                StandardCharsets.UTF_8);
        // String.replace changes every occurrence, not only the first; extra is appended after the
        // edited seed.
        PayrollServer.setInstance(new PayrollServer(new StringReader(seed.replace(from, to) + extra)));
        ClientSession.getInstance().login(user);
    }

    /** Opens a new report screen, closing the one before, so no late activation of it takes the replies. */
    void open(String from, String to) throws Exception {
        if (report != null) {
            TestSupport.onEdt(report::close);
        }
        report = TestSupport.openReport("Assign Work");
        table = TestSupport.panel(report).getTable().getJTable();
        TestSupport.show(report, from, to);
    }

    List<Object> column(int column) {
        List<Object> values = new ArrayList<>();
        for (int row = 0; row < table.getRowCount(); row++) {
            values.add(table.getValueAt(row, column));
        }
        return values;
    }

    String menu(int row, String item) throws Exception {
        CompletableFuture<String> box = TestSupport.answer("OK");
        popup(table, row, item);
        return TestSupport.text(box);
    }

    @Test
    void listsTheWorksOfThePeriodAndShowsALocation() throws Exception {
        TestSupport.login("admin");
        open("01/12/2026", "31/12/2026");
        assertEquals("Assign Work Report from 01/12/2026 to 31/12/2026",
                ((TitledBorder) TestSupport.panel(report).getBorder()).getTitle());
        // Four works of December in this order, with the employee code in column 1.
        assertEquals(List.of("EMP2", "EMP6", "EMP3", "EMP5"), column(1));
        assertEquals(List.of("Ravi Kumar", "John Thomas"), column(2).subList(0, 2));
        assertEquals(List.of("Pending", "Reject", "Accepted", "Pending"), column(8));
        // Column 9 is expected to be the signed day count from 20 December 2026 to today, negative
        // while today is earlier.
        assertEquals(List.of("12.9716, 77.5946", ChronoUnit.DAYS.between(LocalDate.of(2026, 12, 20), TODAY)),
                List.of(column(7).get(0), column(9).get(0)));

        CompletableFuture<String> box = TestSupport.answer("OK");
        TestSupport.onEdt(() -> {
            // Selects row 2's location cell, then makes a plain click at the table's top left; the
            // message box must carry the first row's location text.
            table.changeSelection(2, 7, false, false);
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
        });
        assertTrue(TestSupport.text(box).contains("12.9716, 77.5946"));
    }

    @Test
    void deleteAndModifyOnlyWithoutStatusAndARejectedWorkStaysRejected() throws Exception {
        TestSupport.login("admin");
        open("01/12/2026", "31/12/2026");
        // Row 2 is Accepted and row 1 Reject, so both block Delete and Modify as in progress, and
        // row 1 also blocks Complete and Reject as rejected.
        assertTrue(menu(2, "Delete").contains("Work In Progress. Cannot Proceed"));
        assertTrue(menu(1, "Modify").contains("Work In Progress. Cannot Proceed"));
        assertTrue(menu(1, "Complete").contains("Work Rejected. Cannot Proceed"));
        assertTrue(menu(1, "Reject").contains("Work Rejected. Cannot Proceed"));
        for (String item : new String[] {"Delete", "Modify", "Complete", "Reject"}) {
            TestSupport.onEdt(table::clearSelection);
            assertTrue(menu(-1, item).contains("Please Select a row First."), item);
        }
        assertEquals(List.of("Stock audit", "Vendor visit", "GST filing", "Boiler check"), column(5));

        // Row 0's work is renamed, row 2 goes from Accepted to Complete and row 3 from Pending to
        // Reject, while rejected row 1 keeps Reject.
        popup(table, 0, "Modify");
        AssignWorkService form = waitFor(AssignWorkService.class);
        TestSupport.onEdt(() -> {
            ((JTextField) after(form, "Work")).setText("Stock count");
            TestSupport.button(form, "Save").doClick();
        });
        popup(table, 2, "Complete");
        popup(table, 3, "Reject");
        assertEquals(List.of("Stock count", "Vendor visit", "GST filing", "Boiler check"), column(5));
        assertEquals(List.of("Pending", "Reject", "Complete", "Reject"), column(8));
        // Deleting pending row 0 removes Stock count and moves the other rows up.
        popup(table, 0, "Delete");
        assertEquals(List.of("Vendor visit", "GST filing", "Boiler check"), column(5));
    }

    @Test
    void addNeedsAnAdministratorOrPermission659() throws Exception {
        // As seeded, clerk is expected to be refused Add.
        TestSupport.login("clerk");
        open(DAY, DAY);
        CompletableFuture<String> box = TestSupport.answer("OK");
        TestSupport.onEdt(() -> TestSupport.button(TestSupport.panel(report), "Add").doClick());
        assertTrue(TestSupport.text(box).contains("Permission Required!"));

        // First every seed text administrator=false gains permissions=659, so clerk holds the
        // permission; then each |permissions=659 is removed, so admin must pass as administrator
        // alone.
        for (String[] user : new String[][] {{"clerk", "administrator=false", "administrator=false|permissions=659"},
                {"admin", "|permissions=659", ""}}) {
            login(user[0], user[1], user[2], "");
            open(DAY, DAY);
            // Queued and not waited for, as the form may block the click until it closes.
            SwingUtilities.invokeLater(() -> TestSupport.button(TestSupport.panel(report), "Add").doClick());
            AssignWorkService form = waitFor(AssignWorkService.class);
            TestSupport.onEdt(() -> {
                ((JTextField) after(form, "Work")).setText("Fence repair by " + user[0]);
                TestSupport.button(form, "Save").doClick();
            });
            assertTrue(column(5).contains("Fence repair by " + user[0]), user[0]);
        }
    }

    @Test
    void colorsTheNameCellCompletedRejectedOrOverdue() throws Exception {
        // One work per case: id 30 + i, from five days ago at 09:00, to today plus the case's day
        // offset, with the case's status text.
        String line = "work|id=%d|employeeId=2|userType=E|fromDate=%sT09:00|toDate=%s|work=W%d|location=1,1%s%n";
        StringBuilder works = new StringBuilder();
        // The third work has no status at all: pending.
        String[][] cases = {{"|status=C", "-1"}, {"|status=R", "-1"}, {"", "-1"}, {"|status=A", "-1"}, {"|status=", "0"},
            {"|status=C", "1"}};
        // Case 0, for example, gives id 30 with status C and a to-date of yesterday, and expects
        // the completed colour and tooltip; the status=A work past its to-date is overdue like the
        // pending one, and the empty-status work due today stays white with no tooltip.
        for (int i = 0; i < cases.length; i++) {
            works.append(String.format(line, 30 + i, TODAY.minusDays(5), TODAY.plusDays(Long.parseLong(cases[i][1])), i,
                    cases[i][0]));
        }
        // Turning each seed work| into # leaves the six appended lines as the only works, one row
        // per expected colour and tooltip pair.
        login("admin", "work|", "#", works.toString());
        open(TODAY.minusDays(5).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), DAY);
        List<Object> expected = List.of(ColorScheme.getCompletedColor(), "Task Completed", ColorScheme.getRejectedColor(),
                "Task Rejected by Employee", Color.YELLOW, "Task Over Due", Color.YELLOW, "Task Over Due", Color.WHITE, "",
                ColorScheme.getCompletedColor(), "Task Completed");
        List<Object> colours = new ArrayList<>();
        TestSupport.onEdt(() -> {
            assertEquals("Pending", table.getValueAt(2, 8));
            // Cleared so the renderer shows no selection background in place of the status colour.
            table.clearSelection();
            for (int row = 0; row < table.getRowCount(); row++) {
                // prepareRenderer returns the name cell's component set up as it would be painted,
                // with its background and tooltip.
                JComponent cell = (JComponent) table.prepareRenderer(table.getCellRenderer(row, 2), row, 2);
                colours.add(cell.getBackground());
                colours.add(cell.getToolTipText() == null ? "" : cell.getToolTipText());
            }
        });
        assertEquals(expected, colours);
    }
}

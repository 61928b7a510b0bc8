/*
 * Drives the payroll client end to end against an in-memory PayrollServer. Each test logs in,
 * shows the Daily Attendance report for a date range, selects its rows and runs the monthly
 * action, then reads the resulting PayRoll Attendance Sheet table cell by cell. Helpers turn a row
 * into one space-separated string found by employee name, set cells on the event thread, and catch
 * the message boxes and modal dialogs that edits and menu actions raise. They do that through
 * futures that must be set up before the action that opens them. The last test reads the server's
 * private stored rows by reflection to check what Save writes.
 */
package com.app.payroll;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.as.client.asui.common.AsuiReportPanelTopComponent;
import com.as.client.asui.common.ClientSession;
import com.as.common.messages.AttendanceRow;
import com.as.server.PayrollServer;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.StringJoiner;
import java.util.TreeMap;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class AttendanceSheetTableTest {

    @Test
    void buildsOneRowPerEmployeeFromTheApprovedPunchesOfTheDailyReport() throws Exception {
        TestSupport.login("admin");
        AsuiReportPanelTopComponent sheet = monthlySheet("01/11/2026", "30/11/2026");
        // The 30 and 23 in the title are the month days and working days that the percentage
        // column and the edit limits below are measured against.
        assertEquals("Attandance Monthly for November - 2026 [ Month Days: 30 ] Working Days: 23",
                sheet.getModel().getReportTitle());
        JTable t = table(sheet);
        assertEquals(4, t.getRowCount());
        // OT h, attended, paid leave, leaves, weekly off (holidays after the first day), absent, paid,
        // public holiday (the weekly offs), OT days, off working, total, %. Only Nov 2 of Ravi's five is approved.
        assertEquals("Production EMP2 8 1 0 0 2 22 3 5 1 0 9 30.00", row(t, "Ravi Kumar"));
        // Meena's total of 8 over the 30 month days gives 26.67, as Ravi's total of 9 gives 30.00.
        assertEquals("Maintenance EMP5 9 1 0 0 1 22 2 5 1 0 8 26.67", row(t, "Meena Patel"));
    }

    /**
     * Each pair of strings given to login is a search text and its replacement in the seed. Ravi's
     * punch of the 3rd moves to the 8th and is approved, the 4th and both punches of the 5th are
     * approved, and the working day drops from 8 to 6 hours.
     */
    @Test
    void offDayWorkAndOvertimeDaysCount() throws Exception {
        // Ravi: approved on Mon 2nd, Wed 4th and Sunday 8th; a 6-hour day.
        login("2026-11-03T09:20|punchOut=2026-11-03T18:05|status=PUNCH_OUT",
                "2026-11-08T09:00|punchOut=2026-11-08T18:00|status=APPROVE_OUT|failMessage=0",
                "2026-11-04T17:30|status=PUNCH_OUT", "2026-11-04T17:30|status=APPROVE_OUT|failMessage=0",
                "workingHours=8", "workingHours=6",
                "2026-11-05T13:00|status=PUNCH_OUT", "2026-11-05T13:00|status=APPROVE_OUT|failMessage=0",
                "2026-11-05T18:30|status=PUNCH_OUT", "2026-11-05T18:30|status=APPROVE_OUT|failMessage=0");
        // The daily report is kept in a variable so the same rows can build the sheet a second
        // time below.
        AsuiReportPanelTopComponent daily = TestSupport.openReport("Daily Attendance");
        TestSupport.show(daily, "01/11/2026", "30/11/2026");
        AsuiReportPanelTopComponent sheet = monthlySheet(daily);
        JTable t = table(sheet);
        // 480 + 450 + 480 minutes and the 5th's 240 + 270 - 540 = 23 h, 3.8 days of 6 h; total 5 weekly
        // offs + 5 paid + 4 + 1 off-day.
        String ravi = "Production EMP2 23 3 0 0 2 20 5 5 4 1 15 50.00";
        // A total of 15 over the 30 month days gives the 50.00 in the last column.
        assertEquals(ravi, row(t, "Ravi Kumar"));
        // The 5th is merged into a copy, so a second run on the daily report's rows, and Refresh, give
        // the same figures.
        monthlySheet(daily);
        assertEquals(ravi, row(t, "Ravi Kumar"));
        TestSupport.onEdt(() -> TestSupport.button(TestSupport.panel(sheet), "Refresh").doClick());
        assertEquals(ravi, row(t, "Ravi Kumar"));
    }

    @Test
    void cellEditsKeepToTheMonth() throws Exception {
        TestSupport.login("admin");
        JTable t = table(monthlySheet("01/11/2026", "30/11/2026"));
        int ravi = index(t, "Ravi Kumar");
        // Counting from S.No at column 0 with the name at column 3, column 4 holds OT hours and
        // column 5 days attended.
        edit(t, 20L, ravi, 4);
        edit(t, 20L, ravi, 5);
        // 20 OT hours = 2.5 days of 8 h, rounded; 20 present of 23 working days leaves 3 absent.
        assertEquals("Production EMP2 20 20 0 0 2 3 22 5 3 0 9 30.00", row(t, "Ravi Kumar"));
        // Columns 9 and 11 hold absent days and public holidays; the entered 4 and 2 show in the
        // row while the total stays at 9.
        edit(t, 4L, ravi, 9);
        edit(t, 2L, ravi, 11);
        assertEquals("Production EMP2 20 20 0 0 2 4 22 2 3 0 9 30.00", row(t, "Ravi Kumar"));
        // 30 days - 2 holidays - 5 Sundays = 23 working days.
        for (int col : new int[] { 9, 11, 5 }) {
            // Setting absent, public holiday or attended to 24, one over the 23 working days,
            // brings up the refusal box.
            assertTrue(refusal(t, 24L, ravi, col).contains("Days more than month limit."));
        }
        // 3,000,000,000 is above Integer.MAX_VALUE (2,147,483,647), and it is refused as not valid
        // rather than checked against the month.
        assertTrue(refusal(t, 3_000_000_000L, ravi, 4).contains("The Entered value is not valid"));
    }

    @Test
    void showAllAddsPlaceholdersAndEmptyActionsAreRefused() throws Exception {
        TestSupport.login("admin");
        AsuiReportPanelTopComponent sheet = monthlySheet("01/11/2026", "30/11/2026");
        JTable t = table(sheet);
        // The button toggles: the first click adds the placeholder rows and the second click takes
        // them away again.
        TestSupport.onEdt(() -> TestSupport.button(TestSupport.panel(sheet), "Show All Employee").doClick());
        // John Thomas has no approved day; Gopal Rao is inactive.
        assertEquals(5, t.getRowCount());
        assertTrue(index(t, "John Thomas") >= 0 && index(t, "Gopal Rao") < 0);
        TestSupport.onEdt(() -> TestSupport.button(TestSupport.panel(sheet), "Show All Employee").doClick());
        assertEquals(4, t.getRowCount());
        assertEquals(-1, index(t, "John Thomas"));

        // The box future is set up before the click, because the message box is modal and holds
        // the click until OK is pressed.
        CompletableFuture<String> box = TestSupport.answer("OK");
        TestSupport.onEdt(() -> {
            t.clearSelection();
            TestSupport.button(TestSupport.panel(sheet), "Proceed").doClick();
        });
        assertTrue(TestSupport.text(box).contains("No data to process!"));
        // From 3 December to the month's end no punch is approved.
        box = TestSupport.answer("OK");
        monthlySheet("03/12/2026", "15/12/2026");
        assertTrue(TestSupport.text(box).contains("No data to process!"));
    }

    @Test
    void manualAttendanceFeedsTheDetailAndTheSavedMonth() throws Exception {
        TestSupport.login("admin");
        AsuiReportPanelTopComponent sheet = monthlySheet("01/11/2026", "30/11/2026");
        JTable t = table(sheet);
        int ravi = index(t, "Ravi Kumar");
        // The day rows of November and Ravi's five punches; the absent 6th becomes a holiday.
        CompletableFuture<String> dialog = onDialog(d -> {
            JTable days = TestSupport.find(d, JTable.class).get(0);
            String seen = days.getRowCount() + " " + days.getValueAt(1, 1) + " " + days.getValueAt(5, 1) + " "
                    + TestSupport.find(d, JTable.class).get(1).getRowCount();
            // Marking the 6th a holiday and pressing OK is what takes one day off the working-day
            // limit that is checked below.
            days.setValueAt("Holiday", 5, 1);
            TestSupport.button(d, "OK").doClick();
            return seen;
        });
        TestSupport.onEdt(() -> {
            t.setRowSelectionInterval(ravi, ravi);
            // A right-button press with the popup flag opens the row's context menu, and the loop
            // then looks through every window for its item.
            mouse(t, MouseEvent.MOUSE_PRESSED, ravi, 1, MouseEvent.BUTTON3);
            for (Window w : Window.getWindows()) {
                for (JMenuItem item : TestSupport.find(w, JMenuItem.class)) {
                    if (item.isShowing() && item.getText().equals("Manual Attendence")) {
                        item.getParent().setVisible(false);
                        item.doClick();
                    }
                }
            }
        });
        // seen joins the row count, the types of the 2nd and 6th and the punch count, so this
        // reads 30 days, Working, Absent and 5 punches.
        assertEquals("30 Working Absent 5", TestSupport.text(dialog));
        // Holidays are now the 6th, 9th and 24th: 22 working days.
        assertTrue(refusal(t, 23L, ravi, 5).contains("Days more than month limit."));

        dialog = onDialog(d -> {
            JTable days = TestSupport.find(d, JTable.class).get(0);
            String seen = days.getRowCount() + " " + days.getValueAt(5, 1);
            d.dispose();
            return seen;
        });
        TestSupport.onEdt(() -> {
            t.setRowSelectionInterval(ravi, ravi);
            // A double click, with click count 2, on a cell of the row opens the same day view
            // without the menu, and it now shows the 6th as Holiday.
            mouse(t, MouseEvent.MOUSE_CLICKED, ravi, 6, MouseEvent.BUTTON1);
        });
        assertEquals("30 Holiday", TestSupport.text(dialog));

        for (int i = 0; i < 2; i++) {
            TestSupport.onEdt(() -> TestSupport.button(TestSupport.panel(sheet), "Save").doClick());
        }
        // The stored month rows are read straight from PayrollServer's private data map under the
        // key month, so this check does not go through the client.
        Field data = PayrollServer.class.getDeclaredField("data");
        data.setAccessible(true);
        Map<Integer, String> saved = new TreeMap<>();
        for (Object o : (Vector<?>) ((Map<?, ?>) data.get(PayrollServer.getInstance())).get("month")) {
            AttendanceRow r = (AttendanceRow) o;
            // Every stored row belongs to employee 2 in 2026, with month 10 and the last day of
            // November as its date.
            assertEquals("2 2026 10 2026-11-30", r.getEmployeeId() + " " + r.getYear() + " " + r.getMonth() + " " + r.getDate());
            saved.put(r.getDayType(), r.getDayRows().size() + "/" + r.getPaid() + "/" + r.getOverTime());
        }
        // Per day type (saved twice, stored once): days / paid / OT minutes.
        assertEquals("{0=4/4/1550, 1=3/2/0, 2=18/0/0, 3=5/5/0}", saved.toString());
    }

    /** Shows the daily report of the dates, selects every row and runs "Monthly Attendance". */
    static AsuiReportPanelTopComponent monthlySheet(String from, String to) throws Exception {
        AsuiReportPanelTopComponent daily = TestSupport.openReport("Daily Attendance");
        TestSupport.show(daily, from, to);
        return monthlySheet(daily);
    }

    /**
     * Selecting all rows before picking the first entry of the panel's second combo box makes the
     * action take every daily row. The sheet is then looked up in the session by its title, since
     * the action does not return it.
     */
    static AsuiReportPanelTopComponent monthlySheet(AsuiReportPanelTopComponent daily) throws Exception {
        TestSupport.onEdt(() -> {
            TestSupport.panel(daily).getTable().getJTable().selectAll();
            TestSupport.find(TestSupport.panel(daily), JComboBox.class).get(1).setSelectedIndex(0);
        });
        return (AsuiReportPanelTopComponent) ClientSession.getInstance().findTopComponent("PayRoll Attendance Sheet");
    }

    /** Logs in to the seed data with each text replaced (first occurrence) by the one after it. */
    static void login(String... pairs) throws Exception {
        // The seed is read fresh from the classpath resource on each call, so replacements made in
        // one call never carry into the next.
        String seed = new String(PayrollServer.class.getResourceAsStream("/com/as/server/seed-data.txt").readAllBytes(),
                StandardCharsets.UTF_8);
        for (int i = 0; i < pairs.length; i += 2) {
            // Only the first occurrence is replaced; a search text missing from the seed gives -1
            // here, and substring then throws.
            int at = seed.indexOf(pairs[i]);
            seed = seed.substring(0, at) + pairs[i + 1] + seed.substring(at + pairs[i].length());
        }
        // A new server built from the edited text replaces the current instance before the session
        // logs in, so the session sees the changed data.
        PayrollServer.setInstance(new PayrollServer(new StringReader(seed)));
        ClientSession.getInstance().login("admin");
    }

    static JTable table(AsuiReportPanelTopComponent report) {
        return TestSupport.panel(report).getTable().getJTable();
    }

    /** The row of the employee (name in column 3, or 1 on the salary sheet), -1 if none. */
    static int index(JTable t, String name) {
        for (int r = 0; r < t.getRowCount(); r++) {
            // Column 3 is tried before column 1 on each row, and the first matching row wins.
            if (name.equals(t.getValueAt(r, 3)) || name.equals(t.getValueAt(r, 1))) {
                return r;
            }
        }
        return -1;
    }

    /** The cells of the employee's row after the S.No, the name left out. */
    static String row(JTable t, String name) {
        StringJoiner cells = new StringJoiner(" ");
        for (int c = 1; c < t.getColumnCount(); c++) {
            // The name must be in the table, because index gives -1 otherwise and getValueAt then
            // fails; index is also looked up again for every column.
            Object cell = t.getValueAt(index(t, name), c);
            // Leaving out the cell that equals the name drops it whichever column holds it.
            if (!name.equals(cell)) {
                cells.add(String.valueOf(cell));
            }
        }
        return cells.toString();
    }

    private static void edit(JTable t, Object value, int row, int col) throws Exception {
        TestSupport.onEdt(() -> t.setValueAt(value, row, col));
    }

    private static String refusal(JTable t, Object value, int row, int col) throws Exception {
        // The future is set up before the edit because the refusal box is modal and blocks the
        // edit until OK is pressed.
        CompletableFuture<String> box = TestSupport.answer("OK");
        edit(t, value, row, col);
        return TestSupport.text(box);
    }

    private static void mouse(JTable t, int id, int row, int col, int button) {
        java.awt.Rectangle cell = t.getCellRect(row, col, true);
        // The event targets a point 2 pixels inside the cell. A click carries a click count of 2,
        // a double click, and only button 3 sets the popup-trigger flag.
        MouseEvent e = new MouseEvent(t, id, 0, 0, cell.x + 2, cell.y + 2, id == MouseEvent.MOUSE_CLICKED ? 2 : 1,
                button == MouseEvent.BUTTON3, button);
        // Listeners are called directly, not through the event queue, so the caller must already
        // be on the event thread, as every caller here is through onEdt.
        for (MouseListener l : t.getMouseListeners()) {
            if (id == MouseEvent.MOUSE_CLICKED) {
                l.mouseClicked(e);
            } else {
                l.mousePressed(e);
            }
        }
    }

    /** Runs the code on the event thread on the next modal dialog; the future gives its result. */
    static CompletableFuture<String> onDialog(Function<Dialog, String> code) {
        return CompletableFuture.supplyAsync(() -> {
            // Polls for up to 10 seconds on a pool thread. A modal dialog runs its own event loop,
            // so invokeAndWait still reaches the event thread while the dialog blocks the caller.
            for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; ) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof Dialog && ((Dialog) w).isModal() && w.isShowing()) {
                        String[] result = new String[1];
                        try {
                            SwingUtilities.invokeAndWait(() -> result[0] = code.apply((Dialog) w));
                        } catch (Exception e) {
                            // A failure inside the code, or an interrupt, comes out as this
                            // exception when the future is read.
                            throw new IllegalStateException(e);
                        }
                        return result[0];
                    }
                }
                Thread.onSpinWait();
            }
            throw new IllegalStateException("no dialog appeared");
        });
    }
}

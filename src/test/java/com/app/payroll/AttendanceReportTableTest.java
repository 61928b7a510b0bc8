/*
 * Tests the Daily Attendance report over November 2026 as admin: the rows and computed columns it
 * shows, how its popup menu punches in and out, approves, deletes, marks absent or present and
 * edits reasons and deducted minutes, and which selections it refuses. Each test opens a fresh
 * screen on 01/11/2026 to 30/11/2026 and closes it afterwards. Rows are found by employee name and
 * the text start of the punch-in column 8. Results are checked in the table and, through stored,
 * in the server's own records. menu clicks an item on a later event-thread task, while fill
 * answers the dialog it opens from another thread.
 */
package com.app.payroll;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.as.client.asui.common.AsuiReportPanelTopComponent;
import com.as.common.messages.AttendanceRequest;
import com.as.common.messages.payroll.Attendance;
import com.as.common.messages.payroll.AttendanceStatus;
import com.as.interfaces.utilities.ColorScheme;
import com.as.server.PayrollServer;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.sql.Timestamp;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Consumer;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The daily attendance report on the seed's November 2026 and its popup menu 662. */
class AttendanceReportTableTest {

    private static final String RAVI = "Ravi Kumar";
    private static final String SITA = "Sita Devi";
    private static final String ARJUN = "Arjun Singh";
    private static final String JOHN = "John Thomas";

    private AsuiReportPanelTopComponent report;

    @BeforeEach
    void showNovember() throws Exception {
        TestSupport.login("admin");
        report = TestSupport.openReport("Daily Attendance");
        TestSupport.show(report, "01/11/2026", "30/11/2026");
    }

    @AfterEach
    void closeReport() throws Exception {
        // showNovember opens a new screen for every test, so each is closed here to leave no
        // earlier one open.
        TestSupport.onEdt(report::close);
    }

    @Test
    void showsAbsentDaysShiftRulesDeductionsDuplicatesAndTitle() throws Exception {
        JTable table = table();
        int absent = 0;
        for (int r = 0; r < table.getRowCount(); r++) {
            // Column 4 holds the status text and column 8 the punch-in timestamp, whose date must
            // fall on none of the off days.
            if ("ABSENT".equals(table.getValueAt(r, 4))) {
                absent++;
                LocalDate day = ((Timestamp) table.getValueAt(r, 8)).toLocalDateTime().toLocalDate();
                assertTrue(day.getDayOfWeek() != DayOfWeek.SUNDAY && day.getDayOfMonth() != 9
                        && day.getDayOfMonth() != 24, "absent on an off day: " + day);
            }
        }
        // Working days without punches from each one's first punch to the 30th (Ravi 19, Sita 20,
        // Arjun 21, Meena 11), Sita's stored absence; 10 punches and John's empty row.
        assertEquals(72, absent);
        // 72 absent rows plus 10 punch rows and John's one empty row give 83.
        assertEquals(83, table.getRowCount());
        assertEquals("ABSENT", cell(RAVI, "2026-11-07", 4));
        // John has no punch in the period, so his single row has a null punch-in and an empty
        // status.
        assertEquals("", cell(JOHN, "null", 4));
        // shift from, to, late coming, early going, deducted, DED punch in, OT, punch-in distance
        assertEquals(List.of("9:00", "18:00", true, false, 30L, "09:30", 455L, "5184.65 m"),
                cells(RAVI, "2026-11-03", 5, 6, 17, 18, 12, 13, 14, 15));
        // the Early shift's slabs count the deduction from the punch-in (mode 1)
        assertEquals(List.of("7:00", "16:00", true, true, 30L, "07:42", 448L),
                cells(ARJUN, "2026-11-03", 5, 6, 17, 18, 12, 13, 14));
        // Column 13 is the shift start plus column 12's deducted minutes: 9:00 + 15 = 09:15, as
        // 9:00 + 30 = 09:30 above.
        assertEquals(List.of(15L, "09:15", 435L), cells(RAVI, "2026-11-04", 12, 13, 14));
        // With no deduction the DED punch-in stays 09:00; columns 15 and 16 show distances with
        // two decimals and a metre unit.
        assertEquals(List.of(0L, "09:00", 480L, "39.39 m", "0.00 m"), cells(RAVI, "2026-11-02", 12, 13, 14, 15, 16));

        AttendanceReportTable model = (AttendanceReportTable) report.getModel();
        // Ravi's two punches on the 5th, at 09 and 14 hours, both get the highlight colour on the
        // name column, while his single punch on the 4th stays white.
        assertEquals(ColorScheme.getHighlightColor(), model.getCellColor(row(RAVI, "2026-11-05 09"), 2));
        assertEquals(ColorScheme.getHighlightColor(), model.getCellColor(row(RAVI, "2026-11-05 14"), 2));
        assertEquals(Color.white, model.getCellColor(row(RAVI, "2026-11-04"), 2));
        // The title label ends with the period and the department filter, All by default.
        assertTrue(header().endsWith("01/11/2026 To 30/11/2026 For Department { All }"), header());
        // the days after the to-date that the report fills through its month come from what is stored
        TestSupport.show(report, "01/12/2026", "01/12/2026");
        assertEquals(List.of("APPROVE OUT", "PUNCH IN"), List.of(cell(RAVI, "2026-12-02", 4), cell(JOHN, "2026-12-03", 4)));

        // The department filter is the first combo box of the filter panel; the period is shown
        // again afterwards and the header must then name Production.
        TestSupport.onEdt(() -> TestSupport.find(TestSupport.panel(report).getFilterPanel(), JComboBox.class)
                .get(0).setSelectedItem("Production"));
        TestSupport.show(report, "01/11/2026", "30/11/2026");
        assertTrue(header().endsWith("For Department { Production }"), header());
        assertEquals(24 + 23, table.getRowCount());
        for (int r = 0; r < table.getRowCount(); r++) {
            assertEquals("Production", table.getValueAt(r, 1));
        }
    }

    @Test
    void punchesInAtTheTypedShiftThenPunchesOutApprovesAndDeletes() throws Exception {
        // John's row without any punch, found by the null punch-in text.
        int john = row(JOHN, "null");
        // The typed shift-from becomes the punch-in time, placed on the 1st, the period's first
        // day.
        type(john, 5, "10:30");
        assertEquals("10:30", table().getValueAt(john, 5));
        select(john);
        menu("Punch In");
        // John's records are stored under employee id 6 and are read back from the server itself.
        Attendance punch = stored(6, "2026-11-01");
        assertEquals(Timestamp.valueOf("2026-11-01 10:30:00"), punch.getPunchIn());
        assertEquals(AttendanceStatus.PUNCH_IN, punch.getStatus());
        assertEquals("PUNCH IN", cell(JOHN, "2026-11-01 10:30", 4));
        // Once John has a first punch, his later working days without one fill in, so the 2nd
        // shows ABSENT.
        assertEquals("ABSENT", cell(JOHN, "2026-11-02", 4));

        int in = row(JOHN, "2026-11-01");
        type(in, 6, "17:45");
        assertEquals("17:45", table().getValueAt(in, 6));
        select(in);
        menu("Punch Out");
        punch = stored(6, "2026-11-01");
        assertEquals(Timestamp.valueOf("2026-11-01 17:45:00"), punch.getPunchOut());
        assertEquals(AttendanceStatus.PUNCH_OUT, punch.getStatus());
        // 90 minutes late: the 31-120 slab deducts 60 from 9:00; OT = 17:45 - 10:00 - 60
        assertEquals(List.of("PUNCH OUT", true, true, 60L, "10:00", 405L), cells(JOHN, "2026-11-01", 4, 17, 18, 12, 13, 14));
        // a Sunday worked
        assertEquals(ColorScheme.getHighlightColor(),
                ((AttendanceReportTable) report.getModel()).getCellColor(row(JOHN, "2026-11-01"), 14));

        // Approving stores each row's deducted minutes as text in the failure message field: 60
        // for John, 30 for Ravi.
        select(row(JOHN, "2026-11-01"), row(RAVI, "2026-11-03"));
        menu("Approve");
        assertEquals(AttendanceStatus.APPROVE_OUT, stored(6, "2026-11-01").getStatus());
        assertEquals("60", stored(6, "2026-11-01").getFailMessage());
        assertEquals("30", stored(2, "2026-11-03").getFailMessage());
        assertEquals(List.of("APPROVE OUT", 30L, "09:30"), cells(RAVI, "2026-11-03", 4, 12, 13));

        // John's punched day and an ABSENT filler row; after the delete John is back to a single
        // empty row.
        select(row(JOHN, "2026-11-01"), row(JOHN, "2026-11-02"));
        CompletableFuture<String> confirm = TestSupport.answer("Yes");
        menu("Delete Attendance");
        assertTrue(TestSupport.text(confirm).contains("will be removed"));
        assertNull(stored(6, "2026-11-01"));
        assertEquals("", cell(JOHN, "null", 4));
    }

    @Test
    void refusesMissingSelectionShiftTimesPunchesAndStoredRecords() throws Exception {
        TestSupport.onEdt(() -> table().clearSelection());
        for (String item : new String[] { "Punch In", "Punch Out", "Approve", "Modify Punch In", "Mark Absent" }) {
            refused(item, "Please Select a row first");
        }
        // Ravi's 6th is an ABSENT filler without a stored record, as the last assertion confirms.
        int absent = row(RAVI, "2026-11-06");
        type(absent, 5, "0:00");
        type(absent, 6, "0:00");
        // six is no time, so the cell keeps the 0:00 typed before.
        type(absent, 6, "six");
        assertEquals("0:00", table().getValueAt(absent, 6));
        // The message names Row No. 2, the second selected row, which holds the 0:00 shift times.
        select(row(RAVI, "2026-11-03"), absent);
        refused("Punch In", "Please Enter Shift From At Row No. 2");
        refused("Punch Out", "Please Enter Shift To At Row No. 2");
        // Ravi's 7th is ABSENT, so it has no punch to approve.
        select(row(RAVI, "2026-11-03"), row(RAVI, "2026-11-07"));
        refused("Approve", "Invalid Punch In or Punch Out At Row No. 2");
        // Neither selected row has a stored record, so there is nothing to delete.
        select(absent, row(RAVI, "2026-11-07"));
        refused("Delete Attendance", "No Data to process.");
        assertEquals(AttendanceStatus.PUNCH_OUT, stored(2, "2026-11-03").getStatus());
        assertNull(stored(2, "2026-11-06"));
    }

    @Test
    void punchEditDialogSendsTheTypedTimeOnTheRowsDay() throws Exception {
        // Two rows are selected, yet only the first, the 3rd, gets the new punch-in; the 4th keeps
        // 09:05.
        select(row(RAVI, "2026-11-03"), row(RAVI, "2026-11-04"));
        // Started before the menu, so it is already polling when the modal dialog appears.
        CompletableFuture<Void> dialog = fill(PunchEditDialog.class, d -> spin(d, "09:10"));
        menu("Modify Punch In");
        dialog.get(10, TimeUnit.SECONDS);
        assertEquals(Timestamp.valueOf("2026-11-03 09:10:00"), stored(2, "2026-11-03").getPunchIn());
        // The row is found again by its new punch-in text; 09:10 is expected to deduct 15 minutes,
        // giving 09:15.
        assertEquals(List.of(15L, "09:15"), cells(RAVI, "2026-11-03 09:10", 12, 13));
        assertEquals(Timestamp.valueOf("2026-11-04 09:05:00"), stored(2, "2026-11-04").getPunchIn());

        select(row(RAVI, "2026-11-04"));
        // A one-element array lets the event-thread lambda hand back whether the spinner is fully
        // visible beside the longer Punch Out label.
        boolean[] whole = new boolean[1];
        dialog = fill(PunchEditDialog.class, d -> {
            spin(d, "18:30");
            JSpinner field = TestSupport.find(d, JSpinner.class).get(0);
            whole[0] = field.getVisibleRect().getSize().equals(field.getSize());
        });
        menu("Modify Punch Out");
        dialog.get(10, TimeUnit.SECONDS);
        assertTrue(whole[0], "the time field is cut off beside the Punch Out label");
        assertEquals(Timestamp.valueOf("2026-11-04 18:30:00"), stored(2, "2026-11-04").getPunchOut());
        // After an 18:30 punch-out, column 18, early going, is false.
        assertEquals(false, cell(RAVI, "2026-11-04", 18));
    }

    @Test
    void updateDialogMarksAbsentOrPresentListingRowsAlreadySoAndModifiesReasonAndMinutes() throws Exception {
        // Sita is already stored absent on the 3rd, so the message box lists her and only Ravi
        // gets the new absence and reason.
        select(row(SITA, "2026-11-03"), row(RAVI, "2026-11-03"));
        CompletableFuture<String> already = TestSupport.answer("OK");
        // The reason goes into the dialog's first text field before OK.
        CompletableFuture<Void> dialog = fill(AttendanceUpdateDialog.class, d -> reason(d, "No show"));
        menu("Mark Absent");
        dialog.get(10, TimeUnit.SECONDS);
        String names = TestSupport.text(already);
        assertTrue(names.contains(SITA) && !names.contains(RAVI), names);
        assertEquals(AttendanceStatus.ABSENT, stored(2, "2026-11-03").getStatus());
        assertEquals(List.of("ABSENT", "No show"), cells(RAVI, "2026-11-03", 4, 11));

        // Sita's 2nd is expected to count as present already; Arjun, employee id 4, becomes
        // APPROVE_OUT with the reason.
        select(row(SITA, "2026-11-02"), row(ARJUN, "2026-11-03"));
        already = TestSupport.answer("OK");
        dialog = fill(AttendanceUpdateDialog.class, d -> reason(d, "Bus late"));
        menu("Mark Present");
        dialog.get(10, TimeUnit.SECONDS);
        names = TestSupport.text(already);
        assertTrue(names.contains(SITA) && !names.contains(ARJUN), names);
        assertEquals(AttendanceStatus.APPROVE_OUT, stored(4, "2026-11-03").getStatus());
        // approved: the deduction is the stored 0, no longer the slab's 30
        assertEquals(List.of("APPROVE OUT", "Bus late", 0L), cells(ARJUN, "2026-11-03", 4, 11, 12));

        select(row(ARJUN, "2026-11-02"));
        dialog = fill(AttendanceUpdateDialog.class, d -> reason(d, "Shift swap"));
        menu("Modify Reason");
        dialog.get(10, TimeUnit.SECONDS);
        // The reason is stored in the record's old-name field, as the server returns it.
        assertEquals("Shift swap", stored(4, "2026-11-02").getOldName());
        assertEquals("Shift swap", cell(ARJUN, "2026-11-02", 11));

        select(row(RAVI, "2026-11-02"));
        // 45 deducted minutes move DED punch-in to 9:00 + 45 = 09:45 and lower column 14 from 480
        // to 435.
        dialog = fill(AttendanceUpdateDialog.class, d -> spin(d, "45"));
        menu("Modify Ded Mins");
        dialog.get(10, TimeUnit.SECONDS);
        assertEquals("45", stored(2, "2026-11-02").getFailMessage());
        assertEquals(List.of(45L, "09:45", 435L), cells(RAVI, "2026-11-02", 12, 13, 14));
    }

    private JTable table() {
        return TestSupport.panel(report).getTable().getJTable();
    }

    private String header() {
        for (JLabel label : TestSupport.find(TestSupport.panel(report), JLabel.class)) {
            if (String.valueOf(label.getText()).startsWith("Attendance Daily")) {
                return label.getText();
            }
        }
        return fail("no title");
    }

    /** The first row of the employee whose punch-in starts with the text ("null" for none). */
    private int row(String name, String punchIn) {
        JTable table = table();
        for (int r = 0; r < table.getRowCount(); r++) {
            // String.valueOf of a null punch-in is "null", and a Timestamp prints as yyyy-mm-dd
            // hh:mm:ss, so a prefix picks out a day or an hour.
            if (name.equals(table.getValueAt(r, 2)) && String.valueOf(table.getValueAt(r, 8)).startsWith(punchIn)) {
                return r;
            }
        }
        return fail("no row " + name + " " + punchIn);
    }

    private Object cell(String name, String punchIn, int column) {
        return table().getValueAt(row(name, punchIn), column);
    }

    private List<Object> cells(String name, String punchIn, int... columns) {
        List<Object> values = new ArrayList<>();
        for (int column : columns) {
            values.add(cell(name, punchIn, column));
        }
        return values;
    }

    private void select(int... rows) throws Exception {
        TestSupport.onEdt(() -> {
            table().clearSelection();
            for (int r : rows) {
                table().addRowSelectionInterval(r, r);
            }
        });
    }

    /** Types into the cell's editor and ends the edit, as a user does. */
    private void type(int row, int column, String text) throws Exception {
        TestSupport.onEdt(() -> {
            // Editing through the cell editor and then stopping it sends the text through the
            // table as a user's edit does, including the refusal of bad input.
            table().editCellAt(row, column);
            ((JTextField) table().getEditorComponent()).setText(text);
            table().getCellEditor().stopCellEditing();
        });
    }

    /** Opens the table's popup on the first selected row (below the rows without one) and clicks the item. */
    private void menu(String item) throws Exception {
        TestSupport.onEdt(() -> {
            JTable table = table();
            // getSelectedRow gives the lowest selected index, or -1 when none, which puts the
            // press five pixels below the rows.
            int r = table.getSelectedRow();
            Rectangle at = r < 0 ? new Rectangle(5, table.getHeight() + 5, 0, 0) : table.getCellRect(r, 2, false);
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    InputEvent.BUTTON3_DOWN_MASK, at.x + 1, at.y + 1, 1, true, MouseEvent.BUTTON3));
        });
        // a message box nobody answers fails the test instead of blocking it
        CompletableFuture<Void> clicked = new CompletableFuture<>();
        SwingUtilities.invokeLater(() -> {
            // The popup opened by the press is the first entry of the menu selection path;
            // clearing the path closes it before the item is clicked.
            JPopupMenu popup = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
            MenuSelectionManager.defaultManager().clearSelectedPath();
            TestSupport.button(popup, item).doClick();
            clicked.complete(null);
        });
        // Waits at most 20 seconds; a click still stuck behind an unanswered box ends in a
        // TimeoutException.
        clicked.get(20, TimeUnit.SECONDS);
    }

    private void refused(String item, String message) throws Exception {
        CompletableFuture<String> box = TestSupport.answer("OK");
        menu(item);
        String text = TestSupport.text(box);
        assertTrue(text.contains(message), item + ": " + text);
    }

    /** Waits for a dialog of the type, lets the code fill it and presses OK. */
    private static CompletableFuture<Void> fill(Class<? extends Window> type, Consumer<Window> code) {
        // Runs on the common pool, so the polling never holds the event thread; a 10-second
        // deadline with 50 ms pauses bounds it.
        return CompletableFuture.runAsync(() -> {
            for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end;) {
                for (Window window : Window.getWindows()) {
                    if (type.isInstance(window) && window.isShowing()) {
                        SwingUtilities.invokeLater(() -> {
                            code.accept(window);
                            TestSupport.button(window, "OK").doClick();
                        });
                        return;
                    }
                }
                LockSupport.parkNanos(50_000_000L);
            }
            throw new IllegalStateException("no " + type.getSimpleName());
        });
    }

    /** Types into the dialog's spinner, leaving the commit to the dialog. */
    private static void spin(Window dialog, String text) {
        ((JSpinner.DefaultEditor) TestSupport.find(dialog, JSpinner.class).get(0).getEditor()).getTextField().setText(text);
    }

    private static void reason(Window dialog, String text) {
        TestSupport.find(dialog, JTextField.class).get(0).setText(text);
    }

    /** The server's November record of the employee whose punch-in starts with the text. */
    private static Attendance stored(long employeeId, String punchIn) {
        // Asks the server directly for 1 to 30 November, without the client, and returns the first
        // record of the employee whose punch-in text starts with the prefix, or null.
        AttendanceRequest request = new AttendanceRequest();
        request.setFromDate(java.sql.Date.valueOf("2026-11-01"));
        request.setToDate(java.sql.Date.valueOf("2026-11-30"));
        for (Attendance row : ((AttendanceRequest) PayrollServer.getInstance().handle(request)).getAttendance()) {
            if (row.getEmployeeId() == employeeId && row.getPunchIn().toString().startsWith(punchIn)) {
                return row;
            }
        }
        return null;
    }
}

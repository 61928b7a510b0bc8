/*
 * Tests the attendance import path. ImportAttendanceDialog, opened from the Daily Attendance
 * report's Add button, reads a punch file chosen in a file chooser, matches its lines to employees
 * and pairs their punches. On Submit it stores them, so both the report and a direct
 * AttendanceRequest see them. The second test calls PayrollFileParser.parsePayrollFile directly to
 * check the pairing rules and its response to a malformed line. Message boxes and the chooser are
 * handled from pool threads through futures set up before the click that opens them.
 */
package com.app.payroll;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.as.client.asui.common.AsuiReportPanelTopComponent;
import com.as.client.asui.common.ClientSession;
import com.as.common.messages.AttendanceRequest;
import com.as.common.messages.payroll.Attendance;
import com.as.common.messages.payroll.AttendanceMessage;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.locks.LockSupport;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ImportAttendanceDialogTest {

    /**
     * write puts this header ahead of every test file, and the data lines below follow its column
     * layout.
     */
    private static final String HEADER = "No Mchn EnNo Name Mode IOMd Date Time\n";

    /**
     * JUnit gives each test a fresh directory, so the files of one test never reach another.
     */
    @TempDir
    Path dir;

    @Test
    void importsAPunchFileThatTheDailyReportThenShows() throws Exception {
        TestSupport.login("admin");
        AsuiReportPanelTopComponent report = TestSupport.openReport("Daily Attendance");
        TestSupport.show(report, "07/12/2026", "08/12/2026");
        TestSupport.onEdt(() -> TestSupport.button(TestSupport.panel(report), "Add").doClick());
        ImportAttendanceDialog dialog = null;
        // The loop does not stop at the first match, so the last showing ImportAttendanceDialog is
        // the one taken.
        for (Window window : Window.getWindows()) {
            if (window instanceof ImportAttendanceDialog && window.isShowing()) {
                dialog = (ImportAttendanceDialog) window;
            }
        }
        ImportAttendanceDialog d = dialog;
        assertEquals(1, d.machineCombo.getItemCount());
        assertEquals("Secureye S-B8C8", d.machineCombo.getSelectedText());
        assertFalse(d.proceedButton.isEnabled());

        CompletableFuture<String> empty = TestSupport.answer("OK");
        // Submit with no imported rows is refused with a box, and nothing is sent.
        TestSupport.onEdt(() -> TestSupport.button(d, "Submit").doClick());
        assertTrue(TestSupport.text(empty).contains("Import data first!"));

        // The second and fifth punches carry the unknown number 999 on both days. Sita has an in
        // and an out on the 7th, and Ravi a single punch on the 8th.
        File file = write("punches.txt", "1 1 102 Sita Devi 0 0 07/12/2026 08:58\n"
                + "2 1 999 Nobody Here 0 0 07/12/2026 09:00\n"
                + "3 1 102 Sita Devi 0 0 07/12/2026 18:00\n"
                + "4 1 101 Ravi Kumar 0 0 08/12/2026 09:00\n"
                + "5 1 999 Nobody Here 0 0 08/12/2026 18:00\n");
        // The chooser future starts before the click because showing the chooser blocks the click
        // until a file is approved.
        CompletableFuture<String> filter = choose(file);
        TestSupport.onEdt(() -> TestSupport.button(d, "Select File").doClick());
        assertEquals("txt", TestSupport.text(filter));
        assertEquals("punches.txt", d.fileNameField.getText());

        CompletableFuture<String> unknown = TestSupport.answer("OK");
        TestSupport.onEdt(() -> TestSupport.button(d, "Proceed").doClick());
        String names = TestSupport.text(unknown);
        assertTrue(names.contains("Below employee(s) not found!"));
        // Splitting on the name counts its occurrences: the unknown employee is on two punches but
        // is named once in the box.
        assertEquals(1, names.split("Nobody Here", -1).length - 1);

        // Only the rows of the two known employees remain. Sita's 08:58 and 18:00 pair into one IN
        // OUT row, and Ravi's lone 09:00 leaves the punch-out null.
        assertEquals(2, d.table.getData().size());
        assertEquals("Accounts", d.getValueAt(0, 1));
        assertEquals("EMP3", d.getValueAt(0, 3));
        assertEquals("IN OUT", d.getValueAt(0, 4));
        assertEquals("General", d.getValueAt(0, 7));
        assertEquals(Timestamp.valueOf("2026-12-07 08:58:00"), d.getValueAt(0, 8));
        assertEquals(Timestamp.valueOf("2026-12-07 18:00:00"), d.getValueAt(0, 9));
        assertEquals("EMP2", d.getValueAt(1, 3));
        assertNull(d.getValueAt(1, 9));

        TestSupport.onEdt(() -> TestSupport.button(d, "Submit").doClick());
        AttendanceRequest request = new AttendanceRequest();
        request.setFromDate(Date.valueOf("2026-12-07"));
        request.setToDate(Date.valueOf("2026-12-08"));
        // The stored punches are fetched with a fresh request for the same two days, apart from
        // the dialog's own table.
        Vector<Attendance> stored = ((AttendanceRequest) ClientSession.getInstance().send(request)).getAttendance();
        assertEquals(2, stored.size());
        boolean shown = false;
        // The report's own rows must hold Sita's pair, which shows Submit also reloaded the report
        // behind the dialog.
        for (Object row : report.getModel().getRows()) {
            Attendance a = (Attendance) row;
            shown |= a.getEmployeeId() == 3 && Timestamp.valueOf("2026-12-07 08:58:00").equals(a.getPunchIn())
                    && Timestamp.valueOf("2026-12-07 18:00:00").equals(a.getPunchOut());
        }
        assertTrue(shown);

        TestSupport.onEdt(() -> {
            for (AbstractButton b : TestSupport.find(d, AbstractButton.class)) {
                if ("Clear selected file".equals(b.getToolTipText())) {
                    b.doClick();
                }
            }
        });
        assertTrue(d.getTableData().isEmpty());
        assertEquals("", d.fileNameField.getText());
        assertFalse(d.proceedButton.isEnabled());
        TestSupport.onEdt(d::dispose);
    }

    @Test
    void pairsEachDaysPunchesAndStopsOnABadLine() throws Exception {
        TestSupport.login("admin");
        // Ravi: four punches on the 7th (two pairs), three on the 8th (a pair and a lone in).
        Vector<AttendanceMessage> records = PayrollFileParser.parsePayrollFile(write("ok.txt",
                "1 1 101 Ravi Kumar 0 0 07/12/2026 09:00\n"
                + "2 1 102 Sita Devi 0 0 07/12/2026 09:30\n"
                + "3 1 101 Ravi Kumar 0 0 07/12/2026 13:00\n"
                + "4 1 101 Ravi Kumar 0 0 07/12/2026 14:00\n"
                + "5 1 101 Ravi Kumar 0 0 07/12/2026 18:00:30\n"
                + "6 1 101 Ravi Kumar 0 0 08/12/2026 09:00\n"
                + "7 1 101 Ravi Kumar 0 0 08/12/2026 13:00\n"
                + "8 1 101 Ravi Kumar 0 0 08/12/2026 14:00\n"));
        // The expected order is Ravi's two pairs of the 7th, then Sita's lone punch of the 7th,
        // then Ravi's 8th.
        String[][] expected = {
            {"2026-12-07 09:00:00", "2026-12-07 13:00:00"}, {"2026-12-07 14:00:00", "2026-12-07 18:00:30"},
            {"2026-12-07 09:30:00", null},
            {"2026-12-08 09:00:00", "2026-12-08 13:00:00"}, {"2026-12-08 14:00:00", null}};
        assertEquals(expected.length, records.size());
        for (int i = 0; i < expected.length; i++) {
            AttendanceMessage record = records.get(i);
            // Index 2 is Sita as employee 3, and every other record is Ravi as employee 2.
            assertEquals(i == 2 ? 3 : 2, record.getEmployeeId());
            assertEquals(Timestamp.valueOf(expected[i][0]), record.getPunchInTime());
            assertEquals(expected[i][1] == null ? null : Timestamp.valueOf(expected[i][1]), record.getPunchOutTime());
            // A record with both times has status IN_OUT, and one with only a punch-in has status
            // IN.
            assertEquals(expected[i][1] == null ? "IN" : "IN_OUT", record.getAttendanceStatus().getValue());
            assertEquals(1L, record.getCompanyId());
        }

        File bad = write("bad.txt", "1 1 101 Ravi Kumar 0 0 07/12/2026 09:00\n"
                + "x 1 101 Ravi Kumar 0 0 07/12/2026 13:00\n");
        // The error box future is set up before parsing, because the parser itself shows the box.
        CompletableFuture<String> error = TestSupport.answer("OK");
        // Pairing runs after the whole file is read, so a bad line leaves nothing paired.
        assertTrue(PayrollFileParser.parsePayrollFile(bad).isEmpty());
        String text = TestSupport.text(error);
        assertTrue(text.contains("Something wrong!") && text.contains("\"x\""), text);
    }

    private File write(String name, String lines) throws Exception {
        // The header always comes before the given lines, and Files.writeString writes them as
        // UTF-8.
        return Files.writeString(dir.resolve(name), HEADER + lines).toFile();
    }

    /** Waits for the file chooser, picks the file in it and gives the extension its filter allows. */
    private static CompletableFuture<String> choose(File file) {
        return CompletableFuture.supplyAsync(() -> {
            // Polls every 50 ms, for up to 10 seconds, for any showing window that holds a
            // JFileChooser.
            for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; ) {
                for (Window window : Window.getWindows()) {
                    if (window.isShowing() && !TestSupport.find(window, JFileChooser.class).isEmpty()) {
                        JFileChooser chooser = TestSupport.find(window, JFileChooser.class).get(0);
                        // Selection and approval are queued for the event thread, where the
                        // chooser's modal loop picks them up. The filter's extensions are read and
                        // returned at once, and they are txt here.
                        SwingUtilities.invokeLater(() -> {
                            chooser.setSelectedFile(file);
                            chooser.approveSelection();
                        });
                        return String.join(",", ((FileNameExtensionFilter) chooser.getFileFilter()).getExtensions());
                    }
                }
                LockSupport.parkNanos(50_000_000);
            }
            throw new IllegalStateException("no file chooser");
        });
    }
}

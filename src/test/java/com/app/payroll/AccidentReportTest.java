/*
 * Drives the Accident Report screen through its Swing controls as admin. It checks the listed
 * rows, adds an accident through AccidentEntryDialog, prints a selected accident's witnesses to a
 * text file and exports selected rows to a workbook. Each test points the print and export
 * directories at its own temporary directory. The static helpers popup, waitFor and after are also
 * imported by AssignWorkReportTest: popup right-presses a table row and clicks an item of the
 * popup menu, waitFor polls for a shown window, and after finds the field placed after a label.
 */
package com.app.payroll;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.as.client.asui.common.AsuiReportPanelTopComponent;
import com.as.common.messages.RequestMessage;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AccidentReportTest {

    /**
     * JUnit makes a fresh directory for each test, and both print and export write here, so
     * counting its files shows whether anything was written.
     */
    @TempDir
    Path dir;
    AsuiReportPanelTopComponent report;
    JTable table;

    @BeforeEach
    void open() throws Exception {
        TestSupport.login("admin");
        System.setProperty("payroll.print.dir", dir.toString());
        System.setProperty("payroll.export.dir", dir.toString());
        report = TestSupport.openReport("Accident Report");
        table = TestSupport.panel(report).getTable().getJTable();
    }

    @AfterEach
    void close() {
        // Cleared after each test, so the directories of one test never stay set for the next in
        // the same JVM.
        System.clearProperty("payroll.print.dir");
        System.clearProperty("payroll.export.dir");
    }

    @Test
    void listsAddsAndPrintsTheSelectedAccidentWithItsWitnesses() throws Exception {
        assertEquals(List.of("Arjun Singh", "Daily", "Minor", "Meena Patel"), List.of(table.getValueAt(0, 1),
                table.getValueAt(0, 2), table.getValueAt(0, 5), table.getValueAt(1, 1)));

        // Queued rather than run through onEdt, because the Add click may block while its entry
        // dialog is open; waitFor then finds that dialog from the test thread.
        SwingUtilities.invokeLater(() -> TestSupport.button(TestSupport.panel(report), "Add").doClick());
        AccidentEntryDialog entry = waitFor(AccidentEntryDialog.class);
        // The fields are set and Save is clicked in one event-thread task; nature index 1 is
        // expected to show as Major in column 5.
        TestSupport.onEdt(() -> {
            ((JTextField) after(entry, "Location of Injury")).setText("Dye vat");
            ((JComboBox<?>) after(entry, "Nature of Injury")).setSelectedIndex(1);
            TestSupport.button(entry, "Save").doClick();
        });
        // An empty event-thread task run after Save lets the work Save queued finish before the
        // table is read.
        TestSupport.onEdt(() -> { });
        // The new accident becomes the third row, index 2, with the typed location in column 3.
        assertEquals(List.of(3, "Dye vat", "Major"), List.of(table.getRowCount(), table.getValueAt(2, 3), table.getValueAt(2, 5)));

        // Armed before the popup action, so the message box that follows the print gets OK and its
        // text, which must name the written file, can be read.
        CompletableFuture<String> box = TestSupport.answer("OK");
        popup(table, 0, "Print Witness Info");
        assertTrue(TestSupport.text(box).contains("accident-1.txt"));
        String printed = Files.readString(dir.resolve("accident-1.txt"));
        assertTrue(printed.contains("Hand caught in loom belt") && printed.contains("The belt guard was open")
                && printed.contains("stopped the loom"), printed);
        assertFalse(printed.contains("floor was wet"), "a witness of another accident");
        // After Refresh the added row is still listed, so Save stored it rather than only adding
        // it to the table.
        TestSupport.onEdt(() -> TestSupport.button(TestSupport.panel(report), "Refresh").doClick());
        assertEquals(List.of(3, "Dye vat"), List.of(table.getRowCount(), table.getValueAt(2, 3)));

        // Rows 1 and 2 are selected, and the right press on row 2 is expected to keep both in the
        // export.
        TestSupport.onEdt(() -> table.setRowSelectionInterval(1, 2));
        box = TestSupport.answer("OK");
        popup(table, 2, "Export Dairy Number");
        TestSupport.text(box);
        // getLastRowNum is zero-based, so 2 means row 0 plus the two exported rows 1 and 2; the
        // first exported row holds 2.0 in cell 0.
        try (XSSFWorkbook book = new XSSFWorkbook(dir.resolve("Dairy_Number.xlsx").toFile())) {
            Sheet sheet = book.getSheetAt(0);
            assertEquals(List.of(2, 2.0, "Meena Patel", "Ravi Kumar"), List.of(sheet.getLastRowNum(),
                    sheet.getRow(1).getCell(0).getNumericCellValue(), sheet.getRow(1).getCell(1).getStringCellValue(),
                    sheet.getRow(2).getCell(1).getStringCellValue()));
        }
    }

    @Test
    void printsOnlyTheAccidentWhoseIdTheWitnessReplyCarries() throws Exception {
        // A witness reply built here and handed straight to the model's onMessage, with no server
        // round trip.
        RequestMessage reply = new RequestMessage();
        reply.setType("WITNESS_INFO_FOR_ACCIDENT");
        reply.setData(new Vector<>());
        // No listed accident has id 99, so this reply is expected to print nothing.
        reply.setRecordId(99);
        // not waited for: a wrong print would block in its message box, which is then closed
        SwingUtilities.invokeLater(() -> report.getModel().onMessage(reply));
        TestSupport.onEdt(() -> { });
        // A message box is open only if a file was written anyway; answering it lets the next
        // assertion fail instead of the test hanging.
        if (dir.toFile().list().length > 0) {
            TestSupport.text(TestSupport.answer(null));
        }
        assertEquals(0, dir.toFile().list().length);

        // Id 2 is the second listed accident; only its file is written, and the reply adds no
        // table row.
        reply.setRecordId(2);
        CompletableFuture<String> box = TestSupport.answer("OK");
        TestSupport.onEdt(() -> report.getModel().onMessage(reply));
        TestSupport.text(box);
        assertEquals(List.of("accident-2.txt"), List.of(dir.toFile().list()));
        assertTrue(Files.readString(dir.resolve("accident-2.txt")).contains("Slipped on wet floor"));
        assertEquals(2, table.getRowCount());
    }

    @Test
    void refusesWithoutASelection() throws Exception {
        for (String item : new String[] {"Print Witness Info", "Export Dairy Number"}) {
            TestSupport.onEdt(table::clearSelection);
            CompletableFuture<String> box = TestSupport.answer("OK");
            // Row -1 presses below the last row, so the cleared selection stays empty.
            popup(table, -1, item);
            assertTrue(TestSupport.text(box).contains("Please Select the row first"), item);
        }
        assertEquals(0, dir.toFile().list().length);
    }

    /** Right-presses the row (-1: below the rows) and chooses the item of the popup menu. */
    static void popup(JTable table, int row, String item) throws Exception {
        TestSupport.onEdt(() -> {
            // Row -1 puts the press five pixels below the table's height; otherwise it lands two
            // pixels into the row's cell of column 1, at x 20.
            int y = row < 0 ? table.getHeight() + 5 : table.getCellRect(row, 1, true).y + 2;
            // A right-button press flagged as the popup trigger, the event the table's popup
            // handling is expected to answer.
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, 20, y, 1, true, MouseEvent.BUTTON3));
            // Every window is scanned because a Swing popup may be shown in a window of its own.
            for (Window window : Window.getWindows()) {
                for (JMenuItem menuItem : TestSupport.find(window, JMenuItem.class)) {
                    if (menuItem.isShowing() && item.equals(menuItem.getText())) {
                        // The menu is hidden first, so it is gone before the item's action runs
                        // and perhaps opens a modal box.
                        menuItem.getParent().setVisible(false);
                        menuItem.doClick();
                        return;
                    }
                }
            }
            throw new IllegalStateException("no menu item " + item);
        });
    }

    /** Waits for a window of the type to show; a message box shown instead is closed and fails. */
    static <T extends Window> T waitFor(Class<T> type) throws Exception {
        // 200 rounds of 50 ms give the window about ten seconds to appear.
        for (int i = 0; i < 200; i++) {
            for (Window window : Window.getWindows()) {
                if (type.isInstance(window) && window.isShowing()) {
                    return type.cast(window);
                } else if (window instanceof Dialog && ((Dialog) window).isModal() && window.isShowing()) {
                    SwingUtilities.invokeLater(window::dispose);
                    throw new IllegalStateException("a message box instead");
                }
            }
            Thread.sleep(50);
        }
        throw new IllegalStateException("no " + type);
    }

    /** The component that follows the label of the text. */
    static Component after(Container root, String label) {
        // Relies on find listing a label directly before the field it names.
        List<Component> all = TestSupport.find(root, Component.class);
        // Stops one short of the end, so i + 1 always indexes a component.
        for (int i = 0; i < all.size() - 1; i++) {
            if (all.get(i) instanceof JLabel && label.equals(((JLabel) all.get(i)).getText())) {
                return all.get(i + 1);
            }
        }
        throw new IllegalStateException("no field " + label);
    }
}

/*
 * Opens SanctionLoanDialog for a loan application held by the client session, types EMI values and
 * reads the four figures the dialog shows, then checks what Submit stores on PayrollServer. The
 * dialog field is set by sanction, and both field and emi read from it, so sanction must run first
 * in each test. The tests cover the sanctioned values and status, the cap of the maximum by loan
 * age and by the easy figure, the refusal of a zero amount, and the confirmation asked on Cancel.
 * Once a dialog is closed, getInstance gives a new one.
 */
package com.app.payroll;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.as.client.asui.common.ClientSession;
import com.as.common.messages.LoanApplication;
import com.as.interfaces.UiFiles.PlaceholderTextField;
import com.as.server.PayrollServer;

import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.junit.jupiter.api.Test;

class SanctionLoanDialogTest {

    /**
     * Set only when sanction finds the id, so an unknown id leaves the previous dialog here.
     */
    SanctionLoanDialog dialog;

    /** Opens the sanction of the application as the main window's Sanction Loan does. */
    void sanction(long applicationId) throws Exception {
        TestSupport.onEdt(() -> {
            // No report screen is active, as when the dialog is opened from the main window.
            PayrollContext.getInstance().setActiveReport(null);
            for (LoanApplication application : ClientSession.getInstance().getLoanApplications()) {
                if (application.getId() == applicationId) {
                    dialog = SanctionLoanDialog.getInstance();
                    dialog.showSanction(application);
                }
            }
        });
    }

    /** The text field in the row of the label. */
    JTextField field(String label) {
        // The get calls throw when no label or field matches.
        JLabel named = TestSupport.find(dialog, JLabel.class).stream().filter(l -> label.equals(l.getText())).findFirst().get();
        // A field belongs to the label when it shares the label's parent and lies within 5 pixels
        // of it vertically; PlaceholderTextFields are left out, being the figures that emi reads.
        return TestSupport.find(dialog, JTextField.class).stream().filter(f -> f.getParent() == named.getParent()
                && Math.abs(f.getY() - named.getY()) < 5 && !(f instanceof PlaceholderTextField)).findFirst().get();
    }

    /** Types the EMI and reads take-away, easy, hard and maximum (top to bottom). */
    List<String> emi(String text) throws Exception {
        List<String> figures = new ArrayList<>();
        TestSupport.onEdt(() -> {
            JTextField emi = field("EMI");
            emi.setText(text);
            // setText fires no key events, so a key release is dispatched to let the dialog's key
            // listener work out the figures again.
            emi.dispatchEvent(new KeyEvent(emi, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_0, '0'));
            // The depth-first order of find gives the figures top to bottom.
            TestSupport.find(dialog, PlaceholderTextField.class).forEach(f -> figures.add(f.getValue()));
        });
        return figures;
    }

    LoanApplication stored(long id) {
        // The server's copy is read, so the checks prove that Submit reached it.
        return PayrollServer.getInstance().getLoanApplications().stream().filter(a -> a.getId() == id).findFirst().get();
    }

    @Test
    void showsTheLendingFiguresAndSendsTheSanction() throws Exception {
        TestSupport.login("admin");
        sanction(1);
        assertEquals("50000.00", field("Sanction Amount").getText());
        String title = TestSupport.find(dialog, JPanel.class).stream().filter(p -> p.getBorder() instanceof TitledBorder)
                .map(p -> ((TitledBorder) p.getBorder()).getTitle()).findFirst().get();
        assertTrue(title.contains("Ravi Kumar") && title.contains("60000.00"), title);
        // 30000 + HRA 2000 - PF 12 % of 30000 - PT 200; 25 % and 35 % of it times the EMI
        assertEquals(List.of("28200.00", "14100.00", "19740.00", "14100.00 (01/09/2026 )"), emi("2"));
        // An EMI that is not a number leaves take-away as it is and gives 0.00 for every EMI-based
        // figure.
        assertEquals(List.of("28200.00", "0.00", "0.00", "0.00 (01/09/2026 )"), emi("-"));

        TestSupport.onEdt(() -> {
            // Grouping commas in the amount are accepted; the amount is stored as 14100.00.
            field("Sanction Amount").setText("14,100.00");
            field("Interest Rate").setText("9.5");
            field("EMI").setText("2");
            field("Remarks").setText("Festival advance");
            TestSupport.button(dialog, "Submit").doClick();
        });
        // Waits for what Submit queued on the event thread before the server is read.
        TestSupport.onEdt(() -> { });
        LoanApplication application = stored(1);
        // Sanctioning turns status P into S and stamps today's date.
        assertEquals(List.of("S", "14100.00", "9.5", "2", "Festival advance", LocalDate.now()),
                List.of(application.getStatus(), application.getSanctionAmount().toPlainString(),
                        application.getInterestRate().toPlainString(), application.getEmi().toPlainString(),
                        application.getRemarks(), new java.sql.Date(application.getSanctionDate().getTime()).toLocalDate()));
        // A dialog that is no longer displayable has been disposed.
        assertFalse(dialog.isDisplayable());
    }

    @Test
    void maximumIsTheLesserOfTakeAwayTimesAgeTierAndTheEasyFigure() throws Exception {
        StringBuilder loans = new StringBuilder();
        // The ages sit on each side of 180 and 360 days, with monthlyPay 10000 for every loan.
        int[] ages = {179, 180, 359, 360};
        for (int i = 0; i < ages.length; i++) {
            loans.append(String.format("loan|id=%d|name=L%d|monthlyPay=10000|startDate=%s%n"
                    + "application|id=%d|accountId=%d|amount=1000|appliedAmount=1000|status=P%n",
                    11 + i, i, LocalDate.now().minusDays(ages[i]), 11 + i, 11 + i));
        }
        AssignWorkReportTest.login("admin", "", "", loans.toString());
        // 10000 times 1, 2 or 3: the figure steps up at 180 and at 360 days.
        String[] tiered = {"10000.00", "20000.00", "20000.00", "30000.00"};
        for (int i = 0; i < ages.length; i++) {
            // Each call opens the next application (ids 11 to 14) in a dialog from getInstance.
            sanction(11 + i);
            // easy 250000: the tier figure
            assertEquals(tiered[i], emi("100").get(3).split(" ")[0], ages[i] + " days");
        }
        // easy 10000 below 30000
        assertEquals("10000.00", emi("4").get(3).split(" ")[0]);
        TestSupport.onEdt(dialog::dispose);
    }

    @Test
    void submitRefusesZeroAndCancelAsksFirst() throws Exception {
        TestSupport.login("admin");
        sanction(2);
        CompletableFuture<String> box = TestSupport.answer("OK");
        TestSupport.onEdt(() -> {
            field("Sanction Amount").setText("0");
            TestSupport.button(dialog, "Submit").doClick();
        });
        assertTrue(TestSupport.text(box).contains("Sanction Amount Can not be Zero"));
        // The refused amount is left selected, ready to be typed over.
        assertEquals("0", field("Sanction Amount").getSelectedText());
        // The refused submit stores nothing, so the application stays pending.
        assertEquals("P", stored(2).getStatus());

        for (String answer : new String[] {"No", "Yes"}) {
            box = TestSupport.answer(answer);
            TestSupport.onEdt(() -> TestSupport.button(dialog, "Cancel").doClick());
            assertTrue(TestSupport.text(box).contains("Do you want to Close this Dialog."));
            // Lets the dialog's answer take effect before checking whether it still shows.
            TestSupport.onEdt(() -> { });
            // No keeps the dialog open; Yes closes it.
            assertEquals(answer.equals("No"), dialog.isShowing());
        }
        SanctionLoanDialog closed = dialog;
        sanction(2);
        // After the close, getInstance gives a new dialog rather than the closed one.
        assertNotSame(closed, dialog);
        TestSupport.onEdt(dialog::dispose);
    }
}

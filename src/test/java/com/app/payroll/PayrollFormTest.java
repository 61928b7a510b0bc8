/*
 * Starts the main form for a user logged in against the seed data and checks that it becomes the
 * session's main frame. It then picks Accident Report from the form's first menu and checks that
 * this opens the report as the active screen with two rows.
 */
package com.app.payroll;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.as.client.asui.common.AsuiReportPanelTopComponent;
import com.as.client.asui.common.ClientSession;

import java.awt.Frame;

import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;

class PayrollFormTest {

    @Test
    void startsLoggedInAndOpensAReportFromTheMenu() throws Exception {
        TestSupport.login("admin");
        PayrollForm.main(new String[0]);
        // An empty task run and waited for on the event thread returns only after work that main
        // queued there before it has run, such as showing the frame.
        TestSupport.onEdt(() -> { });
        Frame main = ClientSession.getInstance().getMainFrame();
        assertTrue(main instanceof PayrollForm && main.isShowing());
        assertEquals("admin", ClientSession.getInstance().getCurrentUser().getName());

        TestSupport.onEdt(() -> {
            // TestSupport.find walks the menu's popup depth first, and doClick runs the item's
            // action right away, on this thread.
            for (JMenuItem item : TestSupport.find(((PayrollForm) main).getJMenuBar().getMenu(0).getPopupMenu(), JMenuItem.class)) {
                if (item.getText().equals("Accident Report")) {
                    item.doClick();
                }
            }
        });
        AsuiReportPanelTopComponent report =
                (AsuiReportPanelTopComponent) ClientSession.getInstance().findTopComponent("Accident Report");
        // The screen registered under the report's title must be the one object the context holds
        // as active.
        assertSame(report, PayrollContext.getInstance().getActiveReport());
        assertEquals(2, report.getModel().getRows().size());
        // Disposing the frame closes it before the next test logs in again.
        TestSupport.onEdt(main::dispose);
    }
}

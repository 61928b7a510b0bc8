/*
 * When the dialog window closes, clears its loan and the shared dialog instance so that the next
 * getInstance call builds a fresh dialog.
 */
package com.app.payroll;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class SanctionLoanWindowListener extends WindowAdapter {

    private SanctionLoanDialog dialog;

    SanctionLoanWindowListener(final SanctionLoanDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Runs after dispose, whether from submit, cancel or the window's close control.
     */
    @Override
    public final void windowClosed(WindowEvent e) {
        dialog.loan = null;
        SanctionLoanDialog.instance = null;
    }
}

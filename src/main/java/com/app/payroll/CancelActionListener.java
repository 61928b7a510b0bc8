/*
 * Passes each action of the Cancel button straight to the onCancel of the dialog given at
 * construction.
 */
package com.app.payroll;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the Cancel button to SanctionLoanDialog.onCancel.
 */
final class CancelActionListener implements ActionListener {

    private SanctionLoanDialog dialog;

    CancelActionListener(final SanctionLoanDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        dialog.onCancel(e);
    }
}

/*
 * Passes every Submit action event, unchanged, to onSubmit of the SanctionLoanDialog given at
 * construction; the listener adds no logic of its own.
 */
package com.app.payroll;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the Submit button to SanctionLoanDialog.onSubmit.
 */
final class SubmitActionListener implements ActionListener {

    private SanctionLoanDialog dialog;

    SubmitActionListener(final SanctionLoanDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        dialog.onSubmit(e);
    }
}

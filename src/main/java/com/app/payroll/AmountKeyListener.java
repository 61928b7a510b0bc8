package com.app.payroll;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * On the EMI field: each released key recalculates, once the typed text is in the field.
 */
final class AmountKeyListener extends KeyAdapter {

    private SanctionLoanDialog dialog;

    AmountKeyListener(final SanctionLoanDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void keyReleased(final KeyEvent e) {
        dialog.onEmiKey(e);
    }
}

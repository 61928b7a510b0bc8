package com.app.payroll;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * On the display-only easy-lending field, like its siblings: gaining focus triggers no action.
 */
final class EasyLendingFocusListener extends FocusAdapter {

    private SanctionLoanDialog owner;

    EasyLendingFocusListener(final SanctionLoanDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void focusGained(final FocusEvent event) {
    }
}

package com.app.payroll;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * On the display-only take-away field, like its siblings: gaining focus triggers no action.
 */
final class MonthlyTakeAwayFocusListener extends FocusAdapter {

    private SanctionLoanDialog owner;

    MonthlyTakeAwayFocusListener(final SanctionLoanDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void focusGained(final FocusEvent event) {
    }
}

/*
 * Focus listener bound to a SanctionLoanDialog, whose focus-gained handler performs no action.
 */
package com.app.payroll;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class FocusGainAdapter extends FocusAdapter {
    private SanctionLoanDialog owner;

    FocusGainAdapter(SanctionLoanDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void focusGained(FocusEvent focusEvent) {
    }
}

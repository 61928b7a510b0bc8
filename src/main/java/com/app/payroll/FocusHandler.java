/*
 * Focus listener that stores a SanctionLoanDialog owner, and its empty focusGained handler reacts
 * to nothing.
 */
package com.app.payroll;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class FocusHandler extends FocusAdapter {

    private SanctionLoanDialog owner;

    FocusHandler(final SanctionLoanDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void focusGained(final FocusEvent event) {
    }
}

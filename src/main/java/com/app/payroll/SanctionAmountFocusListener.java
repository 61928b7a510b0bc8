/*
 * Recomputes the dialog's lending figures whenever the component it listens to gains or loses
 * focus; SanctionLoanDialog attaches it to the EMI field.
 */
package com.app.payroll;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class SanctionAmountFocusListener extends FocusAdapter {
    
    private SanctionLoanDialog dialog;
    
    SanctionAmountFocusListener(final SanctionLoanDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void focusGained(final FocusEvent e) {
        dialog.updateLendingAmounts();
    }
        
    @Override
    public final void focusLost(final FocusEvent e) {
        dialog.updateLendingAmounts();
    }
}

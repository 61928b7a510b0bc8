/*
 * Adapts the static onClear handler to ActionListener. The dialog stored at construction is its
 * only state, and each event passes through with it, unfiltered.
 */
package com.app.payroll;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Same forwarding as DelegatingActionListener, but through ImportAttendanceDialog.onClear.
 */
final class SecondaryActionListener implements ActionListener {

    private ImportAttendanceDialog owner;

    SecondaryActionListener(final ImportAttendanceDialog owner) {
        super();
        this.owner = owner;
    }

    public final void actionPerformed(final ActionEvent event) {
        ImportAttendanceDialog.onClear(this.owner, event);
    }
}

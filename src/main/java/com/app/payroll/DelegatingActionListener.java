package com.app.payroll;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to ImportAttendanceDialog.onMachineSelected along with the dialog
 * given at construction.
 */
final class DelegatingActionListener implements ActionListener {

    private ImportAttendanceDialog owner;

    DelegatingActionListener(final ImportAttendanceDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(final ActionEvent event) {
        ImportAttendanceDialog.onMachineSelected(this.owner, event);
    }
}

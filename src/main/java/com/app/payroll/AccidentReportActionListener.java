package com.app.payroll;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Popup menu 437 of the accident report: prints the witness info of the selected accident or
 * exports the selected rows by diary number.
 */
final class AccidentReportActionListener implements ActionListener {

    private AccidentReport report;

    AccidentReportActionListener(final AccidentReport report) {
        this.report = report;
    }

    @Override
    public final void actionPerformed(final ActionEvent event) {
        if ("Print Witness Info".equals(event.getActionCommand())) {
            AccidentReport.requestWitnessInfo(report);
        } else if ("Export Dairy Number".equals(event.getActionCommand())) {
            AccidentReport.exportDiaryNumbers(report);
        }
    }
}

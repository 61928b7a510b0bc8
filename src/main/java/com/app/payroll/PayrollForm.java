package com.app.payroll;

import com.as.client.asui.common.AsuiReportPanelTopComponent;
import com.as.client.asui.common.ClientSession;
import com.as.client.asui.common.Dialogs;
import com.as.common.messages.LoanAccount;
import com.as.common.messages.LoanApplication;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * The main window. Its menu items go through WorkActionListener to handleAction, which opens a
 * report screen, or the sanction of a pending loan application.
 */
public class PayrollForm extends JFrame {

    /** Logs in as the user of the system property payroll.user (default admin) and shows the window. */
    public static void main(String[] args) {
        ClientSession.getInstance().login(System.getProperty("payroll.user", "admin"));
        SwingUtilities.invokeLater(() -> {
            PayrollForm form = new PayrollForm();
            ClientSession.getInstance().setMainFrame(form);
            form.setVisible(true);
        });
    }

    public PayrollForm() {
        super("Payroll");
        ActionListener listener = new WorkActionListener(this);
        JMenu menu = new JMenu("Payroll");
        for (String name : new String[] {"Daily Attendance", "Assign Work", "Accident Report", "Earned Leave",
                "Date Wise Attendance", "Sanction Loan"}) {
            JMenuItem item = new JMenuItem(name);
            item.addActionListener(listener);
            menu.add(item);
        }
        JMenuBar bar = new JMenuBar();
        bar.add(menu);
        setJMenuBar(bar);
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setSize(800, 500);
        setLocationRelativeTo(null);
    }

    void handleAction(ActionEvent event) {
        if ("Sanction Loan".equals(event.getActionCommand())) {
            sanctionLoan();
            return;
        }
        AsuiReportPanelTopComponent report = new AsuiReportPanelTopComponent();
        report.setReportType(event.getActionCommand());
        report.open();
        report.requestActive();
    }

    /** Lets the user pick a pending ("P") loan application and opens its sanction. */
    private void sanctionLoan() {
        // The sanction is sent from the main window, so its reply belongs to no report screen.
        PayrollContext.getInstance().setActiveReport(null);
        Vector<LoanApplication> pending = new Vector<>();
        for (LoanApplication application : ClientSession.getInstance().getLoanApplications()) {
            if ("P".equals(application.getStatus())) {
                pending.add(application);
            }
        }
        if (pending.isEmpty()) {
            Dialogs.showMessage(this, "No pending loan application.");
            return;
        }
        String[] names = new String[pending.size()];
        for (int i = 0; i < names.length; i++) {
            LoanAccount account = ClientSession.getInstance().getLoanCache().get(pending.get(i).getAccountId());
            names[i] = (i + 1) + ". " + (account == null ? "" : account.getName()) + " applies for "
                    + pending.get(i).getAppliedAmount();
        }
        Object choice = JOptionPane.showInputDialog(this, "Loan application", "Sanction Loan",
                JOptionPane.QUESTION_MESSAGE, null, names, names[0]);
        int index = Arrays.asList(names).indexOf(choice);
        if (index >= 0) {
            SanctionLoanDialog.getInstance().showSanction(pending.get(index));
        }
    }
}

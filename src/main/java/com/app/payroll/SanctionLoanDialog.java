/*
 * Shows one shared dialog for sanctioning a loan application and sends the sanction through the
 * payroll context. getInstance builds and shows the dialog once. showSanction then fills it from
 * an application and its cached loan, and updateLendingAmounts derives the disabled take-away,
 * easy, hard and maximum loan figures. Focus changes on the EMI field run that recalculation
 * again. Submit checks the amount, copies the form into the application, sends it and closes,
 * while cancel closes after confirmation. Closing disposes the window, and its window listener
 * clears the loan and the shared instance so the next getInstance starts fresh.
 */
package com.app.payroll;

import adcnumberformatter.AdcNumberFormatter;

import com.as.client.asui.common.AmountParser;
import com.as.client.asui.common.ClientContext;
import com.as.client.asui.common.DateField;
import com.as.client.asui.common.Dialogs;
import com.as.common.utils.Calc;
import com.as.common.utils.DateUtils;
import com.as.common.utils.TextUtils;
import com.as.interfaces.UiFiles.PlaceholderTextField;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;

public class SanctionLoanDialog extends JDialog {

    /**
     * Sends the sanctioned application in onSubmit. getInstance supplies it from
     * PayrollContext.getInstance().
     */
    final PayrollContext context;
    /**
     * Turns the sanction amount text into a number, both for the zero check and for the value
     * stored on the application.
     */
    final AmountParser amountParser;
    
    /**
     * Shared dialog: getInstance creates it when null, and SanctionLoanWindowListener sets it back
     * to null when the window closes, so the next call builds a new one.
     */
    static SanctionLoanDialog instance = null;
    
    /**
     * Loan found in the client loan cache for the application's account. It stays null until
     * showSanction finds one and is cleared on close. Its start date sets the tier in
     * updateLendingAmounts.
     */
    com.as.common.messages.LoanAccount loan;
    /**
     * Application being sanctioned. showSanction sets it only when given a non-null one, and
     * onSubmit writes the form into it and sends it.
     */
    com.as.common.messages.LoanApplication application;
    private JButton cancelButton;
    private JButton submitButton;
    private JLabel dateLabel;
    private JLabel remarksLabel;
    private JPanel detailsPanel;
    private JPanel lendingPanel;
    private JLabel sanctionAmountLabel;
    private JLabel interestRateLabel;
    private JLabel emiLabel;
    private JTextField emiField;
    private PlaceholderTextField easyLendingField;
    private DateField dateField;
    private PlaceholderTextField hardLendingField;
    private JTextField interestRateField;
    /**
     * Shows the smaller of the tiered take-away and the easy lending amount, followed by the loan
     * start date when a loan is known.
     */
    private PlaceholderTextField maxLoanAmountField;
    /**
     * Monthly take-away as formatted text. showSanction sets it, and updateLendingAmounts reads it
     * back as its main input.
     */
    private PlaceholderTextField monthlyTakeAwayField;
    private JTextField remarksField;
    /**
     * Not private, unlike the other components; holds the amount that onSubmit validates and
     * sends.
     */
    JTextField sanctionAmountField;

    /**
     * Creates the dialog on first use. Because the constructor calls setVisible(true), that first
     * call also shows it. Later calls return the same dialog until the window listener clears
     * instance on close.
     */
    public static SanctionLoanDialog getInstance() {
        
        if (instance == null)
            instance = new SanctionLoanDialog(PayrollContext.getInstance());
        
        return instance;
    }
    
    /**
     * Private, so getInstance is the only way to build the dialog. It creates every component,
     * wires the listeners, lays out the two panels, then packs, centres and shows the dialog.
     */
    private SanctionLoanDialog(final PayrollContext context) {
        super(ClientContext.getInstance().getMainFrame());
        
        this.context = context;
        this.amountParser = ClientContext.getInstance().getAmountParser();
        
        this.detailsPanel = new JPanel();
        this.dateField = new DateField();
        this.dateLabel = new JLabel();
        this.sanctionAmountLabel = new JLabel();
        this.sanctionAmountField = new JTextField();
        this.interestRateLabel = new JLabel();
        this.interestRateField = new JTextField();
        this.emiLabel = new JLabel();
        this.emiField = new JTextField();
        this.submitButton = new JButton();
        this.cancelButton = new JButton();
        this.remarksLabel = new JLabel();
        this.remarksField = new JTextField();
        this.lendingPanel = new JPanel();
        this.monthlyTakeAwayField = new PlaceholderTextField();
        this.easyLendingField = new PlaceholderTextField();
        this.hardLendingField = new PlaceholderTextField();
        this.maxLoanAmountField = new PlaceholderTextField();

        // Closing the window disposes it, which fires windowClosed on the listener added next;
        // that is where the loan and the shared instance get cleared.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        addWindowListener(new SanctionLoanWindowListener(this));

        // Starting border title from the bundle. showSanction replaces it with one naming the
        // borrower when a cached loan is found.
        detailsPanel.setBorder(BorderFactory.createTitledBorder(null, NbBundle.getMessage(SanctionLoanDialog.class, "SanctionLoanDialog.jPanel1.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.BOLD, 13), new Color(0, 0, 153)));
        
        Mnemonics.setLocalizedText(dateLabel, NbBundle.getMessage(SanctionLoanDialog.class, "SanctionLoanDialog.jLabel1.text"));
        Mnemonics.setLocalizedText(sanctionAmountLabel, NbBundle.getMessage(SanctionLoanDialog.class, "SanctionLoanDialog.lbltime.text"));
        
        // Amounts are right-aligned, as in the interest and EMI fields below.
        sanctionAmountField.setHorizontalAlignment(SwingConstants.RIGHT);
        sanctionAmountField.setText(NbBundle.getMessage(SanctionLoanDialog.class, "SanctionLoanDialog.txtsanctionAmt.text"));
        
        Mnemonics.setLocalizedText(interestRateLabel, NbBundle.getMessage(SanctionLoanDialog.class, "SanctionLoanDialog.lbltime1.text"));
        
        interestRateField.setHorizontalAlignment(SwingConstants.RIGHT);
        interestRateField.setText(NbBundle.getMessage(SanctionLoanDialog.class, "SanctionLoanDialog.txtInterestRate.text")); // NOI18N
        
        Mnemonics.setLocalizedText(emiLabel, NbBundle.getMessage(SanctionLoanDialog.class, "SanctionLoanDialog.lbltime2.text")); // NOI18N
        
        emiField.setHorizontalAlignment(SwingConstants.RIGHT);
        emiField.setText(NbBundle.getMessage(SanctionLoanDialog.class, "SanctionLoanDialog.txtEMI.text")); // NOI18N
        // Entering or leaving the EMI field recomputes the lending figures, because the easy and
        // hard amounts take the EMI field as an input.
        emiField.addFocusListener(new SanctionAmountFocusListener(this));
        emiField.addKeyListener(new AmountKeyListener(this));

        Mnemonics.setLocalizedText(submitButton, NbBundle.getMessage(SanctionLoanDialog.class, "SanctionLoanDialog.btnSubmit.text")); // NOI18N
        submitButton.addActionListener(new SubmitActionListener(this));

        Mnemonics.setLocalizedText(cancelButton, NbBundle.getMessage(SanctionLoanDialog.class, "SanctionLoanDialog.btnCancel.text")); // NOI18N
        cancelButton.addActionListener(new CancelActionListener(this));

        Mnemonics.setLocalizedText(remarksLabel, NbBundle.getMessage(SanctionLoanDialog.class, "SanctionLoanDialog.jLabel2.text")); // NOI18N
        remarksField.setText(NbBundle.getMessage(SanctionLoanDialog.class, "SanctionLoanDialog.txtRemarks.text")); // NOI18N

        // The four lending fields are outputs written by showSanction and updateLendingAmounts, so
        // each is disabled and inactive rather than editable.
        monthlyTakeAwayField.setActive(false);
        monthlyTakeAwayField.setEnabled(false);
        monthlyTakeAwayField.setPlaceholder(NbBundle.getMessage(SanctionLoanDialog.class, "SanctionLoanDialog.txtMonthlyTakeAway.placeHolder"));
        monthlyTakeAwayField.addFocusListener(new MonthlyTakeAwayFocusListener(this));

        easyLendingField.setActive(false);
        easyLendingField.setEnabled(false);
        easyLendingField.setPlaceholder(NbBundle.getMessage(SanctionLoanDialog.class, "SanctionLoanDialog.txtEasyLending.placeHolder"));
        easyLendingField.addFocusListener(new EasyLendingFocusListener(this));

        hardLendingField.setActive(false);
        hardLendingField.setEnabled(false);
        hardLendingField.setPlaceholder(NbBundle.getMessage(SanctionLoanDialog.class, "SanctionLoanDialog.txtHardLending.placeHolder"));
        hardLendingField.addFocusListener(new FocusGainAdapter(this));

        // Stacks the take-away, easy and hard fields in one column, each fixed at 137 pixels wide.
        GroupLayout lendingPanelLayout = new GroupLayout(lendingPanel);
        lendingPanel.setLayout(lendingPanelLayout);
        lendingPanelLayout.setHorizontalGroup(
            lendingPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(lendingPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(lendingPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(monthlyTakeAwayField, GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE)
                    .addComponent(easyLendingField, GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE)
                    .addComponent(hardLendingField, GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        lendingPanelLayout.setVerticalGroup(
            lendingPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, lendingPanelLayout.createSequentialGroup()
                .addComponent(monthlyTakeAwayField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(easyLendingField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(hardLendingField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0))
        );

        maxLoanAmountField.setActive(false);
        maxLoanAmountField.setEnabled(false);
        maxLoanAmountField.setPlaceholder(NbBundle.getMessage(SanctionLoanDialog.class, "SanctionLoanDialog.txtMaxLoanAmt.placeHolder"));
        maxLoanAmountField.addFocusListener(new FocusHandler(this));

        // Places the labelled form fields on the left and the lending panel beside them. Below
        // them, a stretchable gap pushes the maximum loan field and the submit and cancel buttons
        // to the right.
        GroupLayout detailsPanelLayout = new GroupLayout(detailsPanel);
        detailsPanel.setLayout(detailsPanelLayout);
        detailsPanelLayout.setHorizontalGroup(
            detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(detailsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(detailsPanelLayout.createSequentialGroup()
                        .addGroup(detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(detailsPanelLayout.createSequentialGroup()
                                .addGroup(detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(dateLabel)
                                    .addComponent(sanctionAmountLabel))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(detailsPanelLayout.createSequentialGroup()
                                        .addComponent(sanctionAmountField, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                                    .addGroup(GroupLayout.Alignment.TRAILING, detailsPanelLayout.createSequentialGroup()
                                        .addComponent(dateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addGap(5, 5, 5))))
                            .addGroup(detailsPanelLayout.createSequentialGroup()
                                .addGroup(detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(interestRateLabel)
                                    .addComponent(emiLabel)
                                    .addComponent(remarksLabel))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                    .addComponent(emiField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                                    .addComponent(interestRateField, GroupLayout.Alignment.LEADING)
                                    .addComponent(remarksField, GroupLayout.Alignment.LEADING))
                                .addGap(19, 19, 19)))
                        .addComponent(lendingPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())
                    .addGroup(detailsPanelLayout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(maxLoanAmountField, GroupLayout.PREFERRED_SIZE, 260, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(submitButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)
                        .addGap(27, 27, 27))))
        );
        // Gives all five labels the same width so their fields start in one column.
        detailsPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {dateLabel, remarksLabel, sanctionAmountLabel, interestRateLabel, emiLabel});
        detailsPanelLayout.setVerticalGroup(
            detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, detailsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(detailsPanelLayout.createSequentialGroup()
                        .addComponent(lendingPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addGroup(detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(submitButton)
                            .addComponent(cancelButton)))
                    .addGroup(detailsPanelLayout.createSequentialGroup()
                        .addGroup(detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(dateLabel)
                            .addComponent(dateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(sanctionAmountLabel)
                            .addComponent(sanctionAmountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(interestRateLabel)
                            .addComponent(interestRateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(emiLabel)
                            .addComponent(emiField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(6, 6, 6)
                        .addGroup(detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(remarksLabel)
                            .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(maxLoanAmountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Gives labels and their fields one shared height so each row lines up.
        detailsPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {dateLabel, remarksLabel, sanctionAmountLabel, interestRateLabel, emiLabel, emiField, dateField, interestRateField, remarksField, sanctionAmountField});

        // The content pane holds only the details panel, at its preferred width.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(detailsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(detailsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Size comes from the layouts, and a null reference centres the dialog on screen. The
        // dialog is visible as soon as construction ends, before showSanction has filled anything.
        pack();
        setLocationRelativeTo(null);
        setTitle("Sanction Laon");
        setVisible(true);
        
        monthlyTakeAwayField.setActive(false);
        easyLendingField.setActive(false);
        hardLendingField.setActive(false);
        maxLoanAmountField.setActive(false);
    }

    /**
     * Fills the dialog from an application, and a null application changes nothing. The sanction
     * amount starts as the application's amount. When the account has a cached loan, the border
     * names the borrower and the applied amount, the take-away is computed and the lending figures
     * are refreshed. Without a cached loan, those figures keep their previous values.
     */
    public final void showSanction(final com.as.common.messages.LoanApplication loanApplication) {
        if (loanApplication != null) {
            application = loanApplication;
            sanctionAmountField.setText(String.valueOf(AdcNumberFormatter.getDefault().setAmount(loanApplication.getAmount())));
            // Looks the loan up by account id; when that gives null, the border, take-away and
            // lending figures are left alone.
            loan = ClientContext.getInstance().getLoanCache().get(loanApplication.getAccountId());
            
            if (loan != null) {
                detailsPanel.setBorder(PayrollContext.createBorder("Sanction Laon ( " + TextUtils.format(loan.getName())
                        + " ) Applies for: " + AdcNumberFormatter.getDefault().setAmount(loanApplication.getAppliedAmount())));
                
                // Take-away is the loan's monthly pay plus the PayCalculator amount for that loan;
                // for example, 30,000 pay and 5,000 calculated give 35,000.
                BigDecimal monthlyTakeAway = Calc.sum(loan.getMonthlyPay(),
                        PayCalculator.getInstance().calculate(loan).getAmount());
                
                // Must be set before updateLendingAmounts runs, since that method reads this field
                // rather than the local value.
                monthlyTakeAwayField.setValue(AdcNumberFormatter.getDefault().setAmount(monthlyTakeAway).toString());
                updateLendingAmounts();
            }
        }
    }
    
    /**
     * Derives the easy, hard and maximum lending figures from the take-away field and the EMI
     * field and writes each into its disabled field. It is called from showSanction, the EMI focus
     * listener and onEmiKey, so the loan may be null; then the tier stays 1 and no date is
     * appended.
     */
    final void updateLendingAmounts() {
        // The easy and hard amounts differ only in the figure handed to Calc.evaluate, 25 against
        // 35, with the same take-away and EMI field.
        BigDecimal easyLendingAmount = Calc.evaluate(monthlyTakeAwayField.getValue(), "%", 25, "*", emiField);
        easyLendingField.setValue(AdcNumberFormatter.getDefault().setAmount(easyLendingAmount).toString());

        BigDecimal hardLendingAmount = Calc.evaluate(monthlyTakeAwayField.getValue(), "%", 35, "*", emiField);
        hardLendingField.setValue(AdcNumberFormatter.getDefault().setAmount(hardLendingAmount).toString());
        // multiplier grows with the days passed since the start date
        int tier = 1;
        if (loan != null) {
            // Days from the loan start to today. Under 180 gives tier 1, 180 to 359 gives 2, and
            // 360 or more gives 3; for example, 200 days gives tier 2.
            long days = DateUtils.getInstance().difference(loan.getStartDate(), new Date(), "D");
            tier = days < 180L ? 1 : days < 360L ? 2 : 3;
        }
        // Take-away times tier; for example, 35,000 with tier 2 gives 70,000.
        final BigDecimal maxAmount = Calc.multiply(monthlyTakeAwayField.getValue(), tier);
        // Reads the easy amount back from the field written above, so the easy field must be
        // filled before this line.
        final BigDecimal maxLoan = Calc.toDecimal(easyLendingField.getValue());
        // Keeps the smaller of the two and takes the tiered amount on a tie; for example, 70,000
        // against an easy amount of 12,000 gives 12,000.
        final BigDecimal maxLoanAmount = Calc.compare(maxAmount, maxLoan) <= 0 ? maxAmount : maxLoan;
        StringBuilder builder = new StringBuilder();
        builder.append(AdcNumberFormatter.getDefault().setAmount(maxLoanAmount).toString());
        // The start date is appended only when a loan is known, so without one the field shows
        // just the amount.
        if(loan != null)
            builder.append(" (").append(DateUtils.getInstance().format(loan.getStartDate(), null)).append(" )");
        maxLoanAmountField.setValue(builder.toString());
    }

    /**
     * Recomputes the lending figures for each key event passed in.
     */
    void onEmiKey(KeyEvent event) {
        updateLendingAmounts();
    }

    /**
     * Rejects a sanction amount of zero or less. It shows an error, then puts focus back on the
     * field with its text selected for retyping. Otherwise it sends the sanction through the
     * context and closes.
     */
    void onSubmit(ActionEvent event) {
        // The field text is parsed here and again when stored, so both reads see the same value.
        // The else branch needs showSanction to have stored an application first.
        if (amountParser.parse(sanctionAmountField.getText()).doubleValue() <= 0.0) {
            Dialogs.showError(ClientContext.getInstance().getMainFrame(), "Sanction Amount Can not be Zero");
            sanctionAmountField.selectAll();
            sanctionAmountField.requestFocus();
        } else {
            application.setMsg_key("SANCTION_LOAN");
            application.setSanctionAmount(amountParser.parse(sanctionAmountField.getText()));
            application.setSanctionDate(dateField.getDate());
            // Interest rate and EMI go through Calc.toDecimal, not the amount parser used for the
            // sanction amount.
            application.setInterestRate(Calc.toDecimal(interestRateField.getText()));
            application.setEmi(Calc.toDecimal(emiField.getText()));
            application.setRemarks(remarksField.getText());
            // Sends the application and copies only the status from the reply, which is cast back
            // to LoanApplication.
            application.setStatus(((com.as.common.messages.LoanApplication) context.send(application)).getStatus());
            // Disposing fires windowClosed, so the shared instance is cleared after a successful
            // submit.
            dispose();
        }
    }

    /**
     * Closes only when Dialogs.confirm returns 0. Any other answer leaves the dialog and its data
     * as they are. Closing clears the shared instance through the window listener.
     */
    void onCancel(ActionEvent event) {
        if (Dialogs.confirm(this, "Do you want to Close this Dialog. ", "Cancel") == 0) {
            dispose();
        }
    }
}

/*
 * Table model for a salary sheet. It computes each employee's pay figures when a
 * SalarySheetMessage arrives and then displays them in 17 columns. onMessage takes the heading
 * from the message and the rows from the shared data store. For each row that has both an employee
 * and an advance entry, it writes the calculated salary, overtime, total, allowances, deductions,
 * advance or arrears, and payable into the row and its local data. getValueAt only reads these
 * stored values. computeSchemeAmount sums the employee's scheme items for the sheet month, split
 * into allowances and deductions. A double click opens a breakdown of the employee's scheme, and
 * action 0 sends the selected rows to the Excel exporter.
 */
package com.app.payroll;

import adcnumberformatter.AdcNumberFormatter;

import com.as.client.asui.common.AmountConverter;
import com.as.client.asui.common.ClientSession;
import com.as.client.asui.common.DepartmentNames;
import com.as.client.asui.common.Dialogs;
import com.as.client.asui.common.LabelLookup;
import com.as.client.asui.common.SharedDataStore;
import com.as.client.asui.common.TableMessageBuilder;
import com.as.common.BaseMessage;
import com.as.common.messages.AdvanceMessage;
import com.as.common.messages.AllowanceMessage;
import com.as.common.messages.Employee;
import com.as.common.messages.SalarySheetMessage;
import com.as.common.messages.SchemeItem;
import com.as.common.messages.SchemeMessage;
import com.as.common.utils.MathUtils;
import com.as.common.utils.ValueUtils;
import com.as.interfaces.UiFiles.ReportTableModel;
import com.as.interfaces.cellRenderer.SerialNumberRenderer;

import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Vector;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

public final class SalarySheetReport implements ReportTableModel {

    private final PayrollContext dataSource;
    private final com.as.client.asui.common.ReportView view;
    /**
     * Shared with the view's table. onMessage clears and refills it in place.
     */
    private Vector<SalarySheetMessage> rows;
    /**
     * Taken once from the session and used for amounts and percentages.
     */
    private final AmountConverter converter;
    private String reportTitle = "Salary Sheet";

    /**
     * Last SalarySheetMessage received. Only its heading is used.
     */
    private SalarySheetMessage currentRecord;

    public SalarySheetReport(final PayrollContext context,
            final com.as.client.asui.common.ReportView view) {
        super();
        this.dataSource = context;
        this.view = view;
        this.rows = new Vector<SalarySheetMessage>();
        // The converter must be available from the session before any cell or scheme amount is
        // computed.
        this.converter = ClientSession.getInstance().getAmountConverter();
        view.getTable().setModel(this);
        view.getFilterPanel().setVisible(false);
        view.getTable().setRows(rows);
    }

    @Override
    public boolean showTotalForColumn(final int column) {
        // Totals are shown for columns 0, 9 (OT Amt) and 15 (Arrears).
        return column == 0 || column == 9 || column == 15;
    }

    @Override
    public Vector getRows() {
        return rows;
    }

    /**
     * Rows change only through onMessage, so there is nothing to reload here.
     */
    @Override
    public void refreshTable() {
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    @Override
    public int getVisibleColumnCount() {
        return getColumnNames().length;
    }

    @Override
    public String[] getColumnNames() {

        return new String[] { "S.No", "Employee Name", "Department", "Salary",

                "Attended",
                "Weekly Off",
                "Days",
                "OT(Hrs)",

                "Calc Salary", "OT Amt", "Total Salary",
                "Loan",

                "Allowances", "Deductions",
                "Advance",
                "Arrears",
                "Payable" };

    }


    @Override
    public void reset() {
    }

    @Override
    public void getAddBtnAction() {
    }

    @Override
    public Class getcolumnClass(final int columnIndex) {
        // There is one class per column name, 17 in all, in the same order.
        final Class[] types = new Class[] {
                SerialNumberRenderer.class, String.class, String.class, BigDecimal.class,
                BigDecimal.class, BigDecimal.class,
                Long.class, Long.class, BigDecimal.class, BigDecimal.class,

                BigDecimal.class, BigDecimal.class, BigDecimal.class,

                BigDecimal.class, BigDecimal.class, BigDecimal.class,

                BigDecimal.class };
        return types[columnIndex];
    }

    @Override
    public Object getValueAt(int row, int column) {
        Object value = "";
        // The employee is looked up for every cell. Columns 1 and 2 stay empty for a row whose
        // employee is not in the context.
        final SalarySheetMessage r = rows.elementAt(row);
        Employee emp = dataSource.getEmployee(Long.valueOf(r.getEmployeeId()));
        switch (column) {
            case 0:
                value =
                        row + 1;
                break;
            case 1:
                value =
                        emp == null ? "" : emp.getName();
                break;
            case 2:
                value =
                        emp == null ? "" : dataSource.getDepartment(Long.valueOf(emp.getDepartmentId())).getName();
                break;
            case 3:
                value =
                        converter.toAmount(r.getLocalData().getOrDefault("Salary",
                                "0.00").toString());
                break;
            case 4:
                value =
                        r.getLocalData().get("paid");
                break;

            case 5:
                value =
                        r.getLocalData().getOrDefault("WEEK_OFF", BigDecimal.ZERO);
                break;
            case 6:
                value =
                        r.getDays();
                break;
            case 7:
                value =
                        r.getLocalData().get("OT_H");
                break;
            case 8:

                // Columns 8, 9, 10, 14 and 16 read the values set in onMessage and pass them
                // through the default formatter each time.
                BigDecimal salCal = r.getCalcSalary();
                value =
                        AdcNumberFormatter.getDefault().setAmount(salCal);
                break;
            case 9:
                final BigDecimal otAmt = r.getOtAmount();
                value =
                        AdcNumberFormatter.getDefault().setAmount(otAmt);
                break;
            case 10:
                final BigDecimal salTotal = r.getTotalSalary();
                value = AdcNumberFormatter.getDefault().setAmount(salTotal);
                break;
            case 11:
                // The Loan column never reads the row, so every row shows the same converter
                // result.
                value =
                        converter.toAmount("");
                break;
            case 12:
                // Allowances and deductions are already formatted when onMessage stores them. Rows
                // that were skipped show zero.
                value =
                        r.getLocalData().getOrDefault("allowances", BigDecimal.ZERO);
                break;

            case 13:
                value =
                        r.getLocalData().getOrDefault("deductions", BigDecimal.ZERO);
                break;
            case 14:
                final BigDecimal advTotal = r.getAdvance();
                value = AdcNumberFormatter.getDefault().setAmount(advTotal);
                break;
            case 15:
                value =
                        r.getLocalData().getOrDefault("ARREARS_AMT", BigDecimal.ZERO);
                break;
            case 16:
                final BigDecimal payable = r.getPayable();
                value = AdcNumberFormatter.getDefault().setAmount(payable);
                break;
            default:
                break;

        }
        return value;
    }

    @Override
    public void onMessage(BaseMessage message) {
        // The rows are cleared before the type check, so any other message type leaves the table
        // empty.
        rows.clear();
        if (message instanceof SalarySheetMessage) {
            this.currentRecord = (SalarySheetMessage) message;
            this.view.setHeading(
                    currentRecord.getHeading());
            // The row data comes from the shared store under "DATA" and is removed after it is
            // copied, so each stored batch is consumed by one message.
            final Vector data = SharedDataStore.getInstance().get("DATA");
            this.rows.addAll(data);
            SharedDataStore.getInstance().remove("DATA");
            for (SalarySheetMessage r : rows) {
                final Employee emp = dataSource.getEmployee(Long.valueOf(r.getEmployeeId()));
                AdvanceMessage advance = ClientSession.getInstance()
                        .getAdvances().get(r.getEmployeeId());
                // Rows without an advance entry or a known employee stay in the table, but none of
                // their computed values are set.
                if (advance != null && emp != null) {
                    r.getLocalData().put("Salary",
                            AdcNumberFormatter.getDefault()
                                    .setAmount(emp.getSalary()));

                    // cal salary
                    final BigDecimal paid = ValueUtils.toDecimal(
                            r.getLocalData().get("paid")
                                    .toString());
                    // The calculated salary is salary × paid / month, rounded HALF_UP to 2 places.
                    // For example, 30000 × 26 / 30 = 26000.00, and 10000 × 7 / 30 = 2333.33.
                    final BigDecimal calSalary =
                            emp.getSalary().multiply(paid).divide(ValueUtils.toDecimal(
                                    r.getLocalData().get("month").toString()),
                                    2,
                                    RoundingMode.HALF_UP);
                    r.setCalcSalary(calSalary);

                    // ot amt

                    final BigDecimal otHrs =
                            new BigDecimal(r.getLocalData().get("OT_H")
                                    .toString());
                    // The OT amount is the formatted OT hours times the employee's OT rate. For
                    // example, 4 hours at a rate of 150 gives 600, within the formatter's scale.
                    final BigDecimal otAmt =
                            AdcNumberFormatter.getDefault().setAmount(otHrs)
                                    .multiply(emp.getOtRate());
                    r.setOtAmount(otAmt);

                    // total
                    final BigDecimal total = r.getCalcSalary().add(r.getOtAmount());
                    r.setTotalSalary(total);
                    // allowance
                    final BigDecimal allowances =
                            computeSchemeAmount(r, emp, true);

                    final BigDecimal formattedAllowances =
                            AdcNumberFormatter.getDefault().setAmount(allowances);

                    r.getLocalData().put("allowances",
                            formattedAllowances);

                    // deductions

                    final BigDecimal deductions =
                            computeSchemeAmount(r, emp, false);
                    final BigDecimal formattedDeductions =
                            AdcNumberFormatter.getDefault().setAmount(deductions);

                    r.getLocalData().put("deductions",
                            formattedDeductions);

                    // advances amount

                    if (AmountConverter
                            .compare(advance.getAmount(),
                                    null) > 0) {

                        r.setAdvance(advance.getAmount());

                    } else {
                        r.getLocalData().put("ARREARS_AMT",
                                advance.getAmount());
                    }

                    // payable

                    final BigDecimal payable = r.getTotalSalary();
                    // Payable is total + allowances − deductions − the advance amount, and the
                    // advance is subtracted in both branches above. For example, 26600 + 2000 −
                    // 1500 − 1000 = 26100.
                    r.setPayable(MathUtils.calculate(payable,
                            "+", formattedAllowances, "-", formattedDeductions, "-", advance.getAmount()));
                }

            }
        }
        // The same vector is handed to the table again after it has been filled and computed.
        view.getTable().setRows(rows);
    }

    /**
     * The sum starts at zero, which is also the result when the scheme is missing or has no items.
     */
    private BigDecimal computeSchemeAmount(final SalarySheetMessage r, final Employee emp,
            final boolean allowance) {
        BigDecimal amount = BigDecimal.ZERO;

        final SchemeMessage scheme =
                dataSource.getSchemes().get(emp.getSchemeId());
        if (scheme != null && !ValueUtils.isEmpty(scheme.getItems())) {
            for (final SchemeItem item : scheme.getItems()) {
                final AllowanceMessage head =
                        dataSource.getAllowance(Long.valueOf(item.getAllowanceId()));

                // Items whose head is not found add nothing.
                if (head != null) {
                    boolean canInsertAmt = true;
                    // The sheet month is read from the row's MONTH_SHEET value and compared with
                    // the month lists below.
                    int salMonth =
                            MathUtils.toNumber(r.getLocalData()
                                    .get("MONTH_SHEET")).intValue();

                    List<Integer> monthList = null;
                    // recurrence type decides in which salary months the amount applies
                    switch ((int) head.getRecurrence()) {
                        // Recurrence 1 applies in every month. Any value not handled here also
                        // leaves canInsertAmt true, so it applies every month as well.
                        case 1:
                            canInsertAmt = true;
                            break;
                        case 3:
                            // Both lists hold the same four months, 1, 4, 7 and 10, so the
                            // financial year type does not change the result for recurrence 3.
                            switch ((int) ClientSession.getInstance().getCompanySettings()
                                    .getFinancialYearType()) {

                                case 99:
                                    monthList =
                                            Arrays.asList(4, 7, 10, 1);
                                    break;

                                case 13:
                                    monthList =
                                            Arrays.asList(7, 10, 1, 4);
                                    break;
                                default:
                                    monthList =
                                            Arrays.asList(4, 7, 10, 1);
                                    break;

                            }
                            canInsertAmt = monthList.contains(salMonth);
                            break;
                        case 6:
                            // For recurrence 6 the type matters: 13 allows months 7 and 1, and any
                            // other type allows 4 and 10. A sheet month of 7 qualifies only under
                            // type 13.
                            switch ((int) ClientSession.getInstance().getCompanySettings()
                                    .getFinancialYearType()) {

                                case 99:
                                    monthList =
                                            Arrays.asList(4, 10);
                                    break;

                                case 13:
                                    monthList =
                                            Arrays.asList(7, 1);
                                    break;
                                default:
                                    monthList =
                                            Arrays.asList(4, 10);
                                    break;

                            }
                            canInsertAmt = monthList.contains(salMonth);
                            break;
                        case 12:
                            // For recurrence 12 a single month qualifies: 7 under type 13 and 4
                            // otherwise.
                            switch ((int) ClientSession.getInstance().getCompanySettings()
                                    .getFinancialYearType()) {

                                case 99:
                                    monthList =
                                            Arrays.asList(4);
                                    break;

                                case 13:
                                    monthList =
                                            Arrays.asList(7);
                                    break;
                                default:
                                    monthList =
                                            Arrays.asList(4);
                                    break;

                            }
                            canInsertAmt = monthList.contains(salMonth);
                            break;
                    }
                    if (canInsertAmt) {

                        BigDecimal payAmt = item.getAmount();
                        // A zero fixed amount means the item is a percentage of the employee's
                        // salary, computed by the converter.
                        if (MathUtils.isZero(item.getAmount())) {
                            payAmt =
                                    converter.percentOf(emp.getSalary(),
                                            item.getPercentage());
                        }
                        // Each item counts toward only one sum: allowance heads when allowance is
                        // true, and deduction heads when it is false.
                        if (allowance && head.isAllowance()) {
                            amount = MathUtils.sum(amount, payAmt);
                        } else if (!allowance && !head.isAllowance()) {
                            amount = MathUtils.sum(amount, payAmt);
                        }

                    }
                }
            }
        }
        return amount;
    }

    @Override
    public void tableMouseClickedAction(MouseEvent ev) {
        // Only a double click with the left button opens the breakdown.
        if (ev.getClickCount() == 2 && ev.getButton() == MouseEvent.BUTTON1) {
            System.out.println("Clicked");
            Vector msgs = view.getTable().getSelectedRows();

            if (ValueUtils.isEmpty(msgs)) {
                return;
            }

            // Only the first selected row is shown.
            SalarySheetMessage r = (SalarySheetMessage) msgs.get(0);
            Employee emp = dataSource.getEmployee(Long.valueOf(r.getEmployeeId()));
            if (emp == null) {
                Dialogs.showError(null, "No Employee Found");
                return;
            }
            final SchemeMessage scheme =
                    dataSource.getSchemes().get(emp.getSchemeId());
            // An error is shown, and no dialog opens, when the scheme is missing or empty.
            if (scheme == null || ValueUtils.isEmpty(scheme.getItems())) {
                Dialogs.showError(null, "No Scheme Found");
                return;
            }
            Vector<SchemeItem> schemeDetail = scheme.getItems();

            Vector<AllowanceMessage> schemeDetailsData = schemeDetail.stream()
                    .map(e -> dataSource.getAllowance(Long.valueOf(e.getAllowanceId())))
                    .filter(Objects::nonNull) // skip heads that are not found
                    .sorted(Comparator.comparing(
                            AllowanceMessage::isAllowance)) // deductions before allowances
                    .collect(Collectors.toCollection(Vector::new));

            StringBuilder innerMessage =
                    new StringBuilder("<b>Employee Name: </b>")
                            .append(emp.getName())
                            .append("\n")
                            .append("<b>Department:</b> ")
                            .append(DepartmentNames.getInstance()
                                    .getName(emp.getDepartmentId(),
                                            null));
            // The breakdown lists every head of the scheme, with deduction rows highlighted,
            // regardless of the sheet month.
            Dialogs
                    .showMessage(
                            null,
                            TableMessageBuilder
                                    .create()
                                    .message(innerMessage.toString())
                                    .columns(new String[] { "Name", "Amount",
                                            "Per %", "Type", "Reccuring" })
                                    .rows(schemeDetailsData)
                                    .highlightRows(item -> !item.isAllowance(),
                                            "FF9966")
                                    .columnValues(new Function[] {
                                            (Function<AllowanceMessage, Object>) AllowanceMessage::getName,
                                            (Function<AllowanceMessage, Object>) AllowanceMessage::getAmount,
                                            (Function<AllowanceMessage, Object>) AllowanceMessage::getPercentage,
                                            (Function<AllowanceMessage, Object>) item -> {
                                                return item
                                                        .isAllowance()
                                                                ? "Allowence"
                                                                : "Deduction";
                                            }, (Function<AllowanceMessage, Object>) item -> {
                                                return LabelLookup.recurrenceName(item.getRecurrence());
                                            } })
                                    .build());
        }
    }

    @Override
    public void setValueAt(Object object, int row, int column) {
    }

    @Override
    public void setTableAttributes() {
        // Only the serial-number column gets a fixed width.
        view.getTable().setColumnWidth(0, 45, 45);
    }

    @Override
    public String getReportTitle() {
        return reportTitle;
    }

    @Override
    public String getParentName() {
        return this.getClass().getName();
    }

    @Override
    public void performAction(int actionType) {
        // Action 0 is the only entry that getActionModel offers. When no rows are selected,
        // nothing is exported.
        switch (actionType) {
            case 0:
                Vector rows = view.getTable().getSelectedRows();
                if (!ValueUtils.isEmpty(rows)) {
                    ExcelExporter exporter = ExcelExporter.getInstance();
                    exporter.setRows(rows);
                    exporter.export("generateExcelForBank");
                }
                break;
            default:
                break;

        }
    }

    @Override
    public ComboBoxModel getActionModel() {
        final DefaultComboBoxModel model =
                new DefaultComboBoxModel(
                        new String[] { "Generate Excel for Bank" });
        return model;
    }

    @Override
    public void setState(Boolean state) {
    }
}

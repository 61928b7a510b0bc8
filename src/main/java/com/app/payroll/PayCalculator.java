package com.app.payroll;

import com.as.client.asui.common.ClientSession;
import com.as.common.messages.AllowanceMessage;
import com.as.common.messages.Employee;
import com.as.common.messages.LoanAccount;
import com.as.common.messages.SchemeItem;
import com.as.common.messages.SchemeMessage;
import com.as.common.utils.MathUtils;

import java.math.BigDecimal;

/**
 * The account holder's other monthly pay: the monthly items (recurrence 1) of the employee's
 * scheme, allowances less deductions, each item valued as the salary sheet values it.
 */
final class PayCalculator {

    private static final PayCalculator INSTANCE = new PayCalculator();

    static PayCalculator getInstance() {
        return INSTANCE;
    }

    Pay calculate(LoanAccount account) {
        PayrollContext context = PayrollContext.getInstance();
        Employee employee = context.getEmployee(account.getEmployeeId());
        SchemeMessage scheme = employee == null ? null : context.getSchemes().get(employee.getSchemeId());
        BigDecimal amount = BigDecimal.ZERO;
        if (scheme != null && scheme.getItems() != null) {
            for (SchemeItem item : scheme.getItems()) {
                AllowanceMessage head = context.getAllowance(item.getAllowanceId());
                if (head != null && head.getRecurrence() == 1) {
                    // A zero fixed amount means the item's percentage of the salary.
                    BigDecimal pay = MathUtils.isZero(item.getAmount())
                            ? ClientSession.getInstance().getAmountConverter().percentOf(employee.getSalary(), item.getPercentage())
                            : item.getAmount();
                    amount = head.isAllowance() ? amount.add(pay) : amount.subtract(pay);
                }
            }
        }
        return new Pay(amount);
    }

    /** The computed amount. */
    static final class Pay {
        private final BigDecimal amount;

        Pay(BigDecimal amount) {
            this.amount = amount;
        }

        BigDecimal getAmount() {
            return amount;
        }
    }
}

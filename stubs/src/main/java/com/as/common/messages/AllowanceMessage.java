/*
 * Stand-in for the maker's platform message model (com.as.common.messages), written from its callers.
 */
package com.as.common.messages;

import java.math.BigDecimal;

/** An allowance or deduction head; recurrence is in months (1, 3, 6, 12). */
public class AllowanceMessage extends MessageRecord {
    private String name;
    private boolean allowance;
    private int recurrence;
    private BigDecimal amount;
    private BigDecimal percentage;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isAllowance() {
        return allowance;
    }

    public void setAllowance(boolean allowance) {
        this.allowance = allowance;
    }

    public int getRecurrence() {
        return recurrence;
    }

    public void setRecurrence(int recurrence) {
        this.recurrence = recurrence;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getPercentage() {
        return percentage;
    }

    public void setPercentage(BigDecimal percentage) {
        this.percentage = percentage;
    }

    @Override
    public String toString() {
        return name;
    }
}

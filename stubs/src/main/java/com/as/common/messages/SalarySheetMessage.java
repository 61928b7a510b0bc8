/*
 * Stand-in for the maker's platform message model (com.as.common.messages), written from its callers.
 */
package com.as.common.messages;

import com.as.common.BaseMessage;
import java.math.BigDecimal;

/** One employee's salary sheet line. */
public class SalarySheetMessage extends BaseMessage {
    private String heading;
    private long days;
    private BigDecimal calcSalary;
    private BigDecimal otAmount;
    private BigDecimal totalSalary;
    private BigDecimal advance;
    private BigDecimal payable;

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public long getDays() {
        return days;
    }

    public void setDays(long days) {
        this.days = days;
    }

    public BigDecimal getCalcSalary() {
        return calcSalary;
    }

    public void setCalcSalary(BigDecimal calcSalary) {
        this.calcSalary = calcSalary;
    }

    public BigDecimal getOtAmount() {
        return otAmount;
    }

    public void setOtAmount(BigDecimal otAmount) {
        this.otAmount = otAmount;
    }

    public BigDecimal getTotalSalary() {
        return totalSalary;
    }

    public void setTotalSalary(BigDecimal totalSalary) {
        this.totalSalary = totalSalary;
    }

    public BigDecimal getAdvance() {
        return advance;
    }

    public void setAdvance(BigDecimal advance) {
        this.advance = advance;
    }

    public BigDecimal getPayable() {
        return payable;
    }

    public void setPayable(BigDecimal payable) {
        this.payable = payable;
    }
}

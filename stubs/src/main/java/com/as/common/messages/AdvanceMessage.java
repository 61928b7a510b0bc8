/*
 * Stand-in for the maker's platform message model (com.as.common.messages), written from its callers.
 */
package com.as.common.messages;

import java.math.BigDecimal;

/** An employee's salary advance. */
public class AdvanceMessage extends MessageRecord {
    private BigDecimal amount;

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }
}

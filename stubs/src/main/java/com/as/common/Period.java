/*
 * Stand-in for the maker's platform message model (com.as.common), written from its callers.
 */
package com.as.common;

import java.io.Serializable;

/** A date range, such as the current pay period. */
public class Period implements Serializable {
    private java.util.Date fromDate;
    private java.util.Date toDate;

    public java.util.Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(java.util.Date fromDate) {
        this.fromDate = fromDate;
    }

    public java.util.Date getToDate() {
        return toDate;
    }

    public void setToDate(java.util.Date toDate) {
        this.toDate = toDate;
    }
}

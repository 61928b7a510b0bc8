/*
 * Stand-in for the maker's platform message model (com.as.common.messages), written from its callers.
 */
package com.as.common.messages;

import java.util.Vector;

/** A batch of attendance rows for a month; entries are the records. */
public class AttendanceBatch extends BatchMessage {
    private java.sql.Date date;

    public java.sql.Date getDate() {
        return date;
    }

    public void setDate(java.sql.Date date) {
        this.date = date;
    }

    public Vector getEntries() {
        return getRecords();
    }

    public void setEntries(Vector value) {
        setRecords(value);
    }
}

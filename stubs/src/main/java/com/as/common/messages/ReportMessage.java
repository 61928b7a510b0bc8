/*
 * Stand-in for the maker's platform message model (com.as.common.messages), written from its callers.
 */
package com.as.common.messages;

import com.as.common.BaseMessage;
import java.util.Vector;

/** Asks for a report by type; the reply carries its records. */
public class ReportMessage extends BaseMessage {
    private Vector records;
    private java.sql.Date date;

    public Vector getRecords() {
        return records;
    }

    public void setRecords(Vector records) {
        this.records = records;
    }

    public java.sql.Date getDate() {
        return date;
    }

    public void setDate(java.sql.Date date) {
        this.date = date;
    }
}

/*
 * Stand-in for the maker's platform message model (com.as.common.messages), written from its callers.
 */
package com.as.common.messages;

import com.as.common.BaseMessage;
import java.util.Vector;

/** Asks for the works assigned in a period. */
public class WorkReportRequest extends BaseMessage {
    private java.util.Date fromDate;
    private java.util.Date toDate;
    private String userType;
    private Vector<AssignWork> works;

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

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public Vector<AssignWork> getWorks() {
        return works;
    }

    public void setWorks(Vector<AssignWork> works) {
        this.works = works;
    }
}

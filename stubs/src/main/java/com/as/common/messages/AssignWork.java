/*
 * Stand-in for the maker's platform message model (com.as.common.messages), written from its callers.
 */
package com.as.common.messages;

import java.sql.Timestamp;

/** A work assigned to an employee (userType "E") or a user ("U"); status "C" = completed. */
public class AssignWork extends MessageRecord {
    private Timestamp fromDate;
    private java.sql.Date toDate;
    private String work;
    private String workDetail;
    private GeoLocation location;
    private String status;
    private String remarks;
    private String userType;

    public Timestamp getFromDate() {
        return fromDate;
    }

    public void setFromDate(Timestamp fromDate) {
        this.fromDate = fromDate;
    }

    public java.sql.Date getToDate() {
        return toDate;
    }

    public void setToDate(java.sql.Date toDate) {
        this.toDate = toDate;
    }

    public String getWork() {
        return work;
    }

    public void setWork(String work) {
        this.work = work;
    }

    public String getWorkDetail() {
        return workDetail;
    }

    public void setWorkDetail(String workDetail) {
        this.workDetail = workDetail;
    }

    public GeoLocation getLocation() {
        return location;
    }

    public void setLocation(GeoLocation location) {
        this.location = location;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}

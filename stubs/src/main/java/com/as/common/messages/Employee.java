/*
 * Stand-in for the maker's platform message model (com.as.common.messages), written from its callers.
 */
package com.as.common.messages;

import java.math.BigDecimal;

/** An employee; state or status 1 means inactive. */
public class Employee extends MessageRecord {
    private String code;
    private String name;
    private long personId;
    private long departmentId;
    private long shiftId;
    private long linkedId;
    private int state;
    private int status;
    private long workingHours;
    private long allowedLeaves;
    private java.util.Date joiningDate;
    private long unitId;
    private BigDecimal salary;
    private BigDecimal otRate;
    private long schemeId;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getPersonId() {
        return personId;
    }

    public void setPersonId(long personId) {
        this.personId = personId;
    }

    public long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(long departmentId) {
        this.departmentId = departmentId;
    }

    public long getShiftId() {
        return shiftId;
    }

    public void setShiftId(long shiftId) {
        this.shiftId = shiftId;
    }

    public long getLinkedId() {
        return linkedId;
    }

    public void setLinkedId(long linkedId) {
        this.linkedId = linkedId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getWorkingHours() {
        return workingHours;
    }

    public void setWorkingHours(long workingHours) {
        this.workingHours = workingHours;
    }

    public long getAllowedLeaves() {
        return allowedLeaves;
    }

    public void setAllowedLeaves(long allowedLeaves) {
        this.allowedLeaves = allowedLeaves;
    }

    public java.util.Date getJoiningDate() {
        return joiningDate;
    }

    public void setJoiningDate(java.util.Date joiningDate) {
        this.joiningDate = joiningDate;
    }

    public long getUnitId() {
        return unitId;
    }

    public void setUnitId(long unitId) {
        this.unitId = unitId;
    }

    public BigDecimal getSalary() {
        return salary;
    }

    public void setSalary(BigDecimal salary) {
        this.salary = salary;
    }

    public BigDecimal getOtRate() {
        return otRate;
    }

    public void setOtRate(BigDecimal otRate) {
        this.otRate = otRate;
    }

    public long getSchemeId() {
        return schemeId;
    }

    public void setSchemeId(long schemeId) {
        this.schemeId = schemeId;
    }

    @Override
    public String toString() {
        return name;
    }
}

/*
 * Stand-in for the maker's platform message model (com.as.common.messages.payroll), written from its callers.
 */
package com.as.common.messages.payroll;

/** The state of one day's attendance. */
public enum AttendanceStatus {
    PUNCH_IN, PUNCH_OUT, ABSENT, APPROVE_IN, APPROVE_OUT;

    public String getLabel() {
        return name();
    }
}

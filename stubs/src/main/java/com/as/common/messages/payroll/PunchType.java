/*
 * Stand-in for the maker's platform message model (com.as.common.messages.payroll), written from its callers.
 */
package com.as.common.messages.payroll;

/** Whether a machine punch record has only a punch-in or both punches. */
public enum PunchType {
    IN, IN_OUT;

    public String getValue() {
        return name();
    }
}

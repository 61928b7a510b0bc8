/*
 * Stand-in for the maker's platform message model (com.as.common.messages.payroll), written from its callers.
 */
package com.as.common.messages.payroll;

import com.as.common.messages.MessageRecord;
import java.sql.Timestamp;

/** A punch as the attendance sheet reads it; time is the punch-in. */
public class AttendanceLog extends MessageRecord {
    private long machineUserId;
    private Timestamp punchIn;

    public long getMachineUserId() {
        return machineUserId;
    }

    public void setMachineUserId(long machineUserId) {
        this.machineUserId = machineUserId;
    }

    public Timestamp getPunchIn() {
        return punchIn;
    }

    public void setPunchIn(Timestamp punchIn) {
        this.punchIn = punchIn;
    }

    public Timestamp getTime() {
        return getPunchIn();
    }
}

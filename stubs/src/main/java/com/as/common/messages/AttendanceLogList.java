/*
 * Stand-in for the maker's platform message model (com.as.common.messages), written from its callers.
 */
package com.as.common.messages;

import com.as.common.BaseMessage;
import com.as.common.messages.payroll.AttendanceLog;
import java.util.Vector;

/** The attendance logs shown for one employee. */
public class AttendanceLogList extends BaseMessage {
    private Vector<AttendanceLog> logs;

    public Vector<AttendanceLog> getLogs() {
        return logs;
    }

    public void setLogs(Vector<AttendanceLog> logs) {
        this.logs = logs;
    }
}

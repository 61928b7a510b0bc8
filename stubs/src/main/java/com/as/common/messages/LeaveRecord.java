/*
 * Stand-in for the maker's platform message model (com.as.common.messages), written from its callers.
 */
package com.as.common.messages;

import com.as.common.BaseMessage;

/** The leave an employee has taken. */
public class LeaveRecord extends BaseMessage {
    private long leaveTaken;

    public long getLeaveTaken() {
        return leaveTaken;
    }

    public void setLeaveTaken(long leaveTaken) {
        this.leaveTaken = leaveTaken;
    }
}

/*
 * Stand-in for the maker's platform message model (com.as.common.messages), written from its callers.
 */
package com.as.common.messages;

import com.as.common.BaseMessage;
import java.util.Vector;

/** A batch of records sent in one message. */
public class BatchMessage extends BaseMessage {
    private Vector records;

    public Vector getRecords() {
        return records;
    }

    public void setRecords(Vector records) {
        this.records = records;
    }
}

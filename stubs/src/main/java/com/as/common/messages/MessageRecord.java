/*
 * Stand-in for the maker's platform message model (com.as.common.messages), written from its callers.
 */
package com.as.common.messages;

import com.as.common.BaseMessage;

/** A message that is a stored record with an id. */
public class MessageRecord extends BaseMessage {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}

/*
 * Stand-in for the maker's platform message model (com.as.common.messages), written from its callers.
 */
package com.as.common.messages;

import java.util.Vector;

/** A salary scheme and its items. */
public class SchemeMessage extends MessageRecord {
    private String name;
    private Vector<SchemeItem> items;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Vector<SchemeItem> getItems() {
        return items;
    }

    public void setItems(Vector<SchemeItem> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return name;
    }
}

/*
 * Stand-in for the maker's client platform (com.as.client.asui.common), written from its callers.
 */
package com.as.client.asui.common;

import com.as.common.messages.Shift;
import java.util.Vector;

/** Deduction slabs of the session's shifts. */
public class ShiftCache {
    private static final ShiftCache INSTANCE = new ShiftCache();

    public static ShiftCache getInstance() {
        return INSTANCE;
    }

    /** The slabs of shift shiftId, or null for a shift the session does not know. */
    public Vector<Shift> getSlabs(long shiftId) {
        return ClientSession.getInstance().slabs.get(shiftId);
    }
}

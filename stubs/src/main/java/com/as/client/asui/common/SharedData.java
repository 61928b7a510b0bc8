/*
 * Stand-in for the maker's client platform (com.as.client.asui.common), written from its callers.
 */
package com.as.client.asui.common;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/** One store by key through which one report hands rows to another. SharedDataStore is this store. */
public class SharedData {
    private static final SharedData INSTANCE = new SharedData();
    private final Map<String, Vector> values = new HashMap<>();

    SharedData() {
    }

    public static SharedData getInstance() {
        return INSTANCE;
    }

    public void put(String key, Vector value) {
        values.put(key, value);
    }

    public Vector get(String key) {
        return values.get(key);
    }

    public void remove(String key) {
        values.remove(key);
    }
}

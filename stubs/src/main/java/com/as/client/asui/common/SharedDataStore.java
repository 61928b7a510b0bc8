/*
 * Stand-in for the maker's client platform (com.as.client.asui.common), written from its callers.
 */
package com.as.client.asui.common;

/** The shared store under another name: the same instance as SharedData. */
public class SharedDataStore extends SharedData {
}

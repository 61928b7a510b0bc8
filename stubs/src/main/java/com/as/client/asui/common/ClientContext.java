/*
 * Stand-in for the maker's client platform (com.as.client.asui.common), written from its callers.
 */
package com.as.client.asui.common;

/** The client session under another name. */
public class ClientContext extends ClientSession {
}

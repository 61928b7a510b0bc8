/*
 * Stand-in for the maker's client platform (com.as.client.asui.common), written from its callers.
 */
package com.as.client.asui.common;

/** Rights of the logged-in user. */
public class UserRights {
    public static boolean isAdministrator() {
        return ClientSession.getInstance().getCurrentUser().isAdministrator();
    }
}

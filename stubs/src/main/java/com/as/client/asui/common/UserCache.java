/*
 * Stand-in for the maker's client platform (com.as.client.asui.common), written from its callers.
 */
package com.as.client.asui.common;

import com.as.common.User;

/** Users of the session by id. */
public class UserCache {
    private static final UserCache INSTANCE = new UserCache();

    public static UserCache getInstance() {
        return INSTANCE;
    }

    public User getUser(long userId) {
        return ClientSession.getInstance().getUsers().get(userId);
    }
}

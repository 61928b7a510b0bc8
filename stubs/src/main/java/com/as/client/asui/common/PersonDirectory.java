/*
 * Stand-in for the maker's client platform (com.as.client.asui.common), written from its callers.
 */
package com.as.client.asui.common;

import com.as.common.messages.Person;

/** Persons of the session by id. */
public class PersonDirectory {
    private static final PersonDirectory INSTANCE = new PersonDirectory();

    public static PersonDirectory getInstance() {
        return INSTANCE;
    }

    public Person findPerson(long personId) {
        return ClientSession.getInstance().getPersons().get(personId);
    }
}

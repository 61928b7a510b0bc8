/*
 * Stand-in for the maker's client platform (com.as.client.asui.common), written from its callers.
 */
package com.as.client.asui.common;

import com.as.common.User;
import com.as.common.messages.Employee;
import com.as.common.messages.Person;

/** Finds an employee of the session by name. */
public class EmployeeNameIndex {
    private static final EmployeeNameIndex INSTANCE = new EmployeeNameIndex();

    public static EmployeeNameIndex getInstance() {
        return INSTANCE;
    }

    /**
     * The id of the first employee whose own, person or user name equals name, ignoring case and
     * surrounding spaces; 0 when none does.
     */
    public long findEmployeeId(String name) {
        ClientSession session = ClientSession.getInstance();
        for (Employee employee : session.getEmployees().values()) {
            Person person = session.getPersons().get(employee.getPersonId());
            User user = session.getUsers().get(employee.getUserId());
            if (same(name, employee.getName()) || person != null && same(name, person.getName())
                    || user != null && same(name, user.getName())) {
                return employee.getId();
            }
        }
        return 0;
    }

    private static boolean same(String a, String b) {
        return b != null && a.trim().equalsIgnoreCase(b.trim());
    }
}

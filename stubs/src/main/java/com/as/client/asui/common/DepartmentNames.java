/*
 * Stand-in for the maker's client platform (com.as.client.asui.common), written from its callers.
 */
package com.as.client.asui.common;

import com.as.common.messages.Department;

/** Department names of the session by id. */
public class DepartmentNames {
    private static final DepartmentNames INSTANCE = new DepartmentNames();

    public static DepartmentNames getInstance() {
        return INSTANCE;
    }

    /** The name of department deptId, or dflt when the session has no such department. */
    public String getName(long deptId, String dflt) {
        Department department = ClientSession.getInstance().getDepartments().get(deptId);
        return department != null ? department.getName() : dflt;
    }
}

/*
 * Stand-in for the maker's client platform (com.as.client.asui.common), written from its callers.
 */
package com.as.client.asui.common;

import com.as.common.messages.Employee;
import java.util.Vector;

/** Employee lists from the session; EmployeeDirectory lists through here too. */
public class EmployeeRepository {
    private static final EmployeeRepository INSTANCE = new EmployeeRepository();

    public static EmployeeRepository getInstance() {
        return INSTANCE;
    }

    /** Employees of department deptId (0 = all); activeOnly leaves out those whose state or status is 1. */
    public Vector<Employee> getEmployees(long deptId, boolean activeOnly) {
        return select(deptId, 0, activeOnly);
    }

    static Vector<Employee> select(long deptId, long companyId, boolean activeOnly) {
        Vector<Employee> list = new Vector<>();
        for (Employee employee : ClientSession.getInstance().getEmployees().values()) {
            if ((deptId == 0 || employee.getDepartmentId() == deptId)
                    && (companyId == 0 || employee.getCompanyId() == companyId)
                    && (!activeOnly || employee.getState() != 1 && employee.getStatus() != 1)) {
                list.add(employee);
            }
        }
        return list;
    }
}

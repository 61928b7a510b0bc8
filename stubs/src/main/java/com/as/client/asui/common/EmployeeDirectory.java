/*
 * Stand-in for the maker's client platform (com.as.client.asui.common), written from its callers.
 */
package com.as.client.asui.common;

import com.as.common.messages.Employee;
import java.util.Vector;

/** Employee lists by company (0 = all); the work is EmployeeRepository's. */
public class EmployeeDirectory {
    public static Vector<Employee> getEmployees(long companyId, boolean activeOnly) {
        return EmployeeRepository.select(0, companyId, activeOnly);
    }
}

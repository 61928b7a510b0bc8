/*
 * Turns an employee id into display values through PayrollContext's session lookups. A department
 * name is found through the employee's department id. A missing employee or department gives an
 * empty string, never null, so table and export cells stay filled. getName and getEmployeeName
 * return the same value. The holiday and weekly-off lists come from EmployeeLookup, which takes a
 * 0-based month and a year counted from 1900.
 */
package com.app.payroll;

import com.as.common.messages.Department;
import com.as.common.messages.Employee;

import java.util.ArrayList;

/**
 * Names by employee id from the session caches, and the month's holidays and weekly offs
 * (computed once, in EmployeeLookup).
 */
final class DepartmentLookup {

    private static final DepartmentLookup INSTANCE = new DepartmentLookup();

    static DepartmentLookup getInstance() {
        return INSTANCE;
    }

    /** The employee's name. */
    Object getName(long employeeId) {
        return getEmployeeName(employeeId);
    }

    Object getEmployeeName(long employeeId) {
        Employee employee = PayrollContext.getInstance().getEmployee(employeeId);
        return employee == null ? "" : employee.getName();
    }

    Object getEmployeeCode(long employeeId) {
        Employee employee = PayrollContext.getInstance().getEmployee(employeeId);
        return employee == null ? "" : employee.getCode();
    }

    Object getDepartmentName(long employeeId) {
        Employee employee = PayrollContext.getInstance().getEmployee(employeeId);
        // Chains two lookups: an unknown employee skips the department lookup, and either missing
        // gives the empty string below.
        Department department = employee == null ? null : PayrollContext.getInstance().getDepartment(employee.getDepartmentId());
        return department == null ? "" : department.getName();
    }

    ArrayList<Integer> getHolidays(int month, int year) {
        return EmployeeLookup.getHolidays(month, year);
    }

    ArrayList<Integer> getWeekOffDays(int month, int year) {
        return EmployeeLookup.getWeeklyOffDays(month, year);
    }
}

package com.app.payroll;

import com.as.common.BaseMessage;
import com.as.common.messages.AttendanceBatch;
import com.as.common.messages.Department;
import com.as.common.messages.Employee;

/**
 * What the attendance sheet needs from the module: employee and department lookups, the dialogs,
 * and saving a month's attendance. PayrollContext is the one implementation.
 */
public interface AttendanceService {

    Employee getEmployee(long employeeId);

    Department getDepartment(long departmentId);

    PayrollContext getDialogs();

    BaseMessage save(AttendanceBatch batch);
}

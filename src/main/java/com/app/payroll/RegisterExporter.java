package com.app.payroll;

/** The accident register's name for ExcelExporter. */
final class RegisterExporter extends ExcelExporter {
    static RegisterExporter getInstance() { return new RegisterExporter(); }
}

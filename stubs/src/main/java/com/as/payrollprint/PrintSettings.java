/*
 * Stand-in for the maker's print platform (com.as.payrollprint), written from its callers: where
 * printed reports go. A printer is a device, so the output is a folder: the system property
 * payroll.print.dir, by default the user's home.
 */
package com.as.payrollprint;

import java.io.File;

public class PrintSettings {

    private static final PrintSettings INSTANCE = new PrintSettings();

    public static PrintSettings getInstance() {
        return INSTANCE;
    }

    /** The folder printed reports are written to. */
    public File getFolder() {
        return new File(System.getProperty("payroll.print.dir", System.getProperty("user.home")));
    }
}

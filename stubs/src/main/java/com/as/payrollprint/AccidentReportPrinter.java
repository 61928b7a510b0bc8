/*
 * Stand-in for the maker's print platform (com.as.payrollprint), written from its callers. A printer
 * is a device, so this "prints" the accident report as plain text to accident-<id>.txt in the
 * PrintSettings folder and tells the user where.
 */
package com.as.payrollprint;

import com.as.client.asui.common.ClientSession;
import com.as.client.asui.common.Dialogs;
import com.as.client.asui.common.LabelLookup;
import com.as.common.messages.AccidentMessage;
import com.as.common.messages.Employee;
import com.as.common.messages.Witness;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class AccidentReportPrinter {

    private final PrintSettings settings;

    public AccidentReportPrinter(PrintSettings settings) {
        this.settings = settings;
    }

    /** Prints the accident with its witnesses (Witness entries). */
    public void print(AccidentMessage accident, Vector witnesses) {
        File file = new File(settings.getFolder(), "accident-" + accident.getId() + ".txt");
        Employee employee = ClientSession.getInstance().getEmployees().get(accident.getEmployeeId());
        LabelLookup labels = LabelLookup.getInstance();
        try (PrintWriter out = new PrintWriter(file, "UTF-8")) {
            out.println("ACCIDENT REPORT No. " + accident.getId());
            out.println("Employee:           " + (employee != null ? employee.getCode() + " " + employee.getName()
                    : String.valueOf(accident.getEmployeeId())));
            out.println("Wages:              " + labels.wagesLabel(accident.getWages()));
            out.println("Location of injury: " + accident.getInjuryLocation());
            out.println("Description:        " + accident.getDescription());
            out.println("Nature of injury:   " + labels.injuryLabel(accident.getInjuryNature()));
            out.println("Accident date:      " + date(accident.getAccidentDate()));
            out.println("Accident time:      " + time(accident.getAccidentTime()));
            out.println("Reporting time:     " + time(accident.getReportingTime()));
            out.println("Date of death:      " + date(accident.getDeathDate()));
            out.println("Under section:      " + (accident.isUnderSection() ? "Yes" : "No"));
            out.println();
            out.println("WITNESSES");
            if (witnesses != null) {
                int n = 0;
                for (Object o : witnesses) {
                    Witness witness = (Witness) o;
                    out.println(++n + ". " + witness.getName());
                    out.println("   Address:   " + witness.getAddress());
                    out.println("   Statement: " + witness.getStatement());
                }
            }
        } catch (IOException e) {
            Dialogs.showMessage(null, "Could not print to " + file + ": " + e.getMessage());
            return;
        }
        Dialogs.showMessage(null, "Accident report printed to " + file.getAbsolutePath());
    }

    private static String date(Date date) {
        return date == null ? "" : new SimpleDateFormat("dd/MM/yyyy").format(date);
    }

    /** An HHMM time as HH:mm. */
    private static String time(long hhmm) {
        return String.format("%02d:%02d", hhmm / 100, hhmm % 100);
    }
}

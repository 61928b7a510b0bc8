/*
 * Builds a one-sheet workbook and saves it as name.xlsx. The sheet has a header row, then one row
 * per entry in rows, with the columns chosen by the export name. A message dialog then reports the
 * saved path, or an error dialog shows the IO failure. getInstance gives a new exporter each call,
 * so rows set on one never reach another. Entries are cast to AccidentMessage for the diary export
 * and to SalarySheetMessage otherwise.
 */
package com.app.payroll;

import com.as.client.asui.common.Dialogs;
import com.as.common.messages.AccidentMessage;
import com.as.common.messages.SalarySheetMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Writes the given rows to <name>.xlsx in the folder of the system property payroll.export.dir
 * (default: the user's home): salary sheet rows for the bank ("generateExcelForBank") or accident
 * rows by diary number ("Dairy_Number").
 */
class ExcelExporter {

    private Vector rows = new Vector();

    static ExcelExporter getInstance() {
        return new ExcelExporter();
    }

    void setRows(Vector rows) {
        this.rows = rows;
    }

    void export(String name) {
        boolean accidents = "Dairy_Number".equals(name);
        // FileOutputStream replaces any earlier file of the same name in that folder.
        File file = new File(System.getProperty("payroll.export.dir", System.getProperty("user.home")), name + ".xlsx");
        // try-with-resources closes both the workbook and the stream, including when writing
        // fails.
        try (XSSFWorkbook book = new XSSFWorkbook(); OutputStream out = new FileOutputStream(file)) {
            Sheet sheet = book.createSheet(name);
            addRow(sheet, 0, accidents ? new Object[] {"Dairy Number", "Employee Name", "Accident Date", "Description"}
                    : new Object[] {"Employee Code", "Employee Name", "Payable"});
            for (int i = 0; i < rows.size(); i++) {
                // Data rows start at index 1, under the header at 0.
                addRow(sheet, i + 1, accidents ? accidentValues((AccidentMessage) rows.get(i)) : bankValues((SalarySheetMessage) rows.get(i)));
            }
            book.write(out);
            Dialogs.showMessage(null, "Exported to " + file.getAbsolutePath());
        } catch (IOException e) {
            Dialogs.showError(null, "Export failed: " + e.getMessage());
        }
    }

    private static Object[] accidentValues(AccidentMessage accident) {
        // The diary number column holds the accident's id.
        return new Object[] {accident.getId(), DepartmentLookup.getInstance().getName(accident.getEmployeeId()),
            accident.getAccidentDate(), accident.getDescription()};
    }

    private static Object[] bankValues(SalarySheetMessage row) {
        return new Object[] {DepartmentLookup.getInstance().getEmployeeCode(row.getEmployeeId()),
            DepartmentLookup.getInstance().getEmployeeName(row.getEmployeeId()), row.getPayable()};
    }

    private static void addRow(Sheet sheet, int index, Object[] values) {
        Row row = sheet.createRow(index);
        for (int i = 0; i < values.length; i++) {
            Cell cell = row.createCell(i);
            // Numbers become numeric cells, dates become dd-MM-yyyy text (the 5th of March shows
            // as 05-03- and the year), and null becomes an empty string.
            if (values[i] instanceof Number) {
                cell.setCellValue(((Number) values[i]).doubleValue());
            } else if (values[i] instanceof Date) {
                cell.setCellValue(new SimpleDateFormat("dd-MM-yyyy").format((Date) values[i]));
            } else {
                cell.setCellValue(values[i] == null ? "" : values[i].toString());
            }
        }
    }
}

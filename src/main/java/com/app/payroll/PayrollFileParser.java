/*
 * Turns an attendance text file into attendance records, one record per matched punch, then pairs
 * each employee's punches per day. Each data line is split on whitespace: the name sits between
 * three leading numbers and two trailing numbers, and the date and time come last. Lines whose
 * name matches an employee become IN punches with company, branch and head-office ids when those
 * can be found. The punches are grouped by date, name and id, and consecutive pairs are merged
 * into IN_OUT records. Unknown names and any exception are reported in dialogs, and whatever list
 * has been built is still returned.
 */
package com.app.payroll;

import com.as.client.asui.common.ClientSession;
import com.as.client.asui.common.Dialogs;
import com.as.client.asui.common.EmployeeNameIndex;
import com.as.common.messages.Employee;
import com.as.common.messages.UnitMessage;
import com.as.common.messages.payroll.AttendanceMessage;
import com.as.common.messages.payroll.PunchType;
import com.as.common.utils.DateUtils;
import com.as.common.utils.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;
import java.util.stream.Collectors;

final class PayrollFileParser {

    /**
     * Returns null only for a null file. Any other call returns a list, which may be empty.
     */
    static Vector<AttendanceMessage> parsePayrollFile(final File file) {
        if (file == null)
            return null;

        Vector<AttendanceMessage> list = new Vector<>();
        // The TreeMap orders the groups by their key string, which begins with the date text, so
        // the output is in that textual order.
        Map<String,Vector<AttendanceMessage>> records = new TreeMap<>();
        // The TreeSet drops duplicate unknown names and sorts them for the message.
        Set<String> unknownNames = new TreeSet<>();
        try (BufferedReader br =
                    new BufferedReader(new FileReader(file))) {
            // skip first line
            boolean firstLine = true;
            String data;
            // read file
            while ((data = br.readLine()) != null) {
                // The first line is skipped as a header, whatever it contains.
                if (firstLine) {
                    firstLine = false;
                    continue;
                }
                AttendanceMessage msg =
                        new AttendanceMessage();
                // split data by whitespace
                String[] tokens = data.split("\\s+");

                // These parse results are discarded. A non-numeric token throws
                // NumberFormatException, which ends the whole read through the catch below.
                Integer.parseInt(tokens[0]);
                Integer.parseInt(tokens[1]);

                Integer.parseInt(tokens[2]);
                StringBuilder name = new StringBuilder();
                // The name is made of tokens 3 to length-5. For example, "1 2 3 John Smith 4 5 D
                // T" has 9 tokens, so x runs over 3 and 4 and the name is "John Smith". A line
                // with fewer than 4 tokens throws on the index below.
                for (int x = 3; x < tokens.length - 4; x++) {
                    name.append(tokens[x] + " ");
                }
                String empName = name.toString().trim();

                Integer.parseInt(tokens[tokens.length - 4]);
                Integer.parseInt(tokens[tokens.length - 3]);

                String date = tokens[tokens.length - 2];
                String time = tokens[tokens.length - 1];

                long empId =
                        EmployeeNameIndex.getInstance().findEmployeeId(empName);
                // an id of 1 or less means no match; collect that employee name
                if (empId > 1) {
                    msg.setEmployeeId(empId);

                    Employee emp =
                            ClientSession.getInstance().getEmployeeCache()
                                    .find(Long.valueOf(empId));
                    UnitMessage unit = null;
                    // Company, branch and head-office ids are set only when both the employee and
                    // its unit are found. Otherwise they stay unset.
                    if (emp != null && (unit = PayrollContext.getInstance()
                            .getUnit(emp.getUnitId())) != null) {
                        msg.setCompanyId(Long.valueOf(unit.getCompanyId()));
                        msg.setBranchId(Long.valueOf(unit.getBranchId()));
                        msg.setHo_id(unit.getHoId());
                    }
                    // Every punch starts as IN, with its time parsed from the date and time
                    // tokens.
                    msg.setPunchType(PunchType.IN);
                    msg.setInTime(DateUtils.getInstance().parseDateTime(date, time));

                    // Because the date is part of the key, punches are paired per employee per
                    // day, and they keep file order within a group.
                    records.computeIfAbsent(date + "#" + empName + "#" + empId,
                                            e -> new Vector()).add(msg);
                } else {
                    unknownNames.add(empName);
                }

            }
            for (Map.Entry<String,Vector<AttendanceMessage>> entry : records
                    .entrySet()) {
                String key =
                        entry.getKey();
                Vector<AttendanceMessage> punch =
                        entry.getValue();
                // Punches pair by position: (0,1), (2,3) and so on. With 5 punches, 0-1 and 2-3
                // pair and index 4 is left over. The second record of each pair only lends its
                // time and is dropped.
                for (int i = 0; i < punch.size() - 1; i += 2) {
                    AttendanceMessage in =
                            punch.get(i);
                    AttendanceMessage out =
                            punch.get(i + 1);

                    in.setOutTime(out.getInTime());
                    in.setPunchType(PunchType.IN_OUT);
                    list.add(in);
                }
                // For an odd count, the last punch is kept alone as IN.
                if ((punch.size() & 1) != 0) {
                    list.add(punch.lastElement());
                }
            }
        } catch (Exception e) {
            // An exception while reading lines leaves the list empty, because pairing only runs
            // after the whole file has been read.
            Dialogs.showError(null, "Something wrong!\n" + TextUtils.safeText(e.getMessage()));
        }

        // Unknown names are reported even after an error, listing those collected before it.
        if (!unknownNames.isEmpty()) {
            Dialogs.showMessage(null, "Below employee(s) not found!\n"
                    + unknownNames.stream().collect(Collectors.joining("\n")));
        }

        return list;
    }

}

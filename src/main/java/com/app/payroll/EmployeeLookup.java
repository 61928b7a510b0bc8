package com.app.payroll;

import com.as.client.asui.common.ClientSession;
import com.as.common.messages.AttendanceRow;
import com.as.common.messages.Holiday;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

/**
 * Day arithmetic of the attendance sheet. Months are 0-based and years count from 1900, as in
 * java.util.Date. Day types: 0 present, 1 holiday, 2 absent, 3 weekly off, 12 leave, 55 paid leave.
 */
final class EmployeeLookup {

    private static final EmployeeLookup INSTANCE = new EmployeeLookup();

    static EmployeeLookup getInstance() {
        return INSTANCE;
    }

    static int daysInMonth(int year, int month) {
        return YearMonth.of(year + 1900, month + 1).lengthOfMonth();
    }

    /** Days of the month that are session holidays; a new list each call. */
    static ArrayList<Integer> getHolidays(int month, int year) {
        ArrayList<Integer> days = new ArrayList<>();
        for (Holiday holiday : ClientSession.getInstance().getHolidays()) {
            if (holiday.getDate().getMonth() == month && holiday.getDate().getYear() == year) {
                days.add(holiday.getDate().getDate());
            }
        }
        return days;
    }

    /** Days of the month whose weekday is one of the company's weekly offs; a new list each call. */
    static ArrayList<Integer> getWeeklyOffDays(int month, int year) {
        ArrayList<Integer> days = new ArrayList<>();
        String offs = ClientSession.getInstance().getCompany().getWeeklyOffs();
        YearMonth yearMonth = YearMonth.of(year + 1900, month + 1);
        for (int day = 1; offs != null && day <= yearMonth.lengthOfMonth(); day++) {
            if (offs.toUpperCase().contains(yearMonth.atDay(day).getDayOfWeek().name())) {
                days.add(day);
            }
        }
        return days;
    }

    /** Weekly offs of the row's month. */
    static int countWeeklyOffs(AttendanceRow row) {
        return getWeeklyOffDays(row.getMonth(), row.getYear() - 1900).size();
    }

    /** Off days that are not holidays: the weekly offs of the row's month. */
    static int countOffDays(AttendanceRow row) {
        return countWeeklyOffs(row);
    }

    /** The row's overtime in minutes: the sum over its day rows, or its own figure without them. */
    static int computeOverTime(AttendanceRow row) {
        if (row.getDayRows() == null || row.getDayRows().isEmpty()) {
            return row.getOverTime();
        }
        int minutes = 0;
        for (AttendanceRow day : row.getDayRows()) {
            minutes += day.getOverTime();
        }
        return minutes;
    }

    static void setOverTime(AttendanceRow row, int hours) {
        row.setOverTime(hours * 60);
    }

    /** Day rows marked absent. */
    int countAbsent(AttendanceRow row) {
        int absent = 0;
        if (row.getDayRows() != null) {
            for (AttendanceRow day : row.getDayRows()) {
                absent += day.getDayType() == 2 ? 1 : 0;
            }
        }
        return absent;
    }

    /**
     * Gives dayType to the first days working days (not holidays or weekly offs) that are present
     * or already of that type, the first paidDays of them paid; the other days of that type become
     * present again. The row keeps the count: attended (0), absent (2) or public holiday (3), and
     * paid = attended + weekly off.
     */
    void applyDays(AttendanceRow row, int days, int paidDays, int dayType) {
        if (row.getDayRows() != null) {
            List<Integer> offs = getWeeklyOffDays(row.getMonth(), row.getYear() - 1900);
            offs.addAll(getHolidays(row.getMonth(), row.getYear() - 1900));
            int count = 0;
            for (AttendanceRow day : row.getDayRows()) {
                if (!offs.contains(day.getDate().getDate()) && (day.getDayType() == 0 || day.getDayType() == dayType)) {
                    day.setDayType(count < days ? dayType : 0);
                    day.setPaid(count < days && count >= paidDays ? 0 : 1);
                    count++;
                }
            }
        }
        if (dayType == 0) {
            row.setAttended(days);
        } else if (dayType == 2) {
            row.setHo_id(days);
        } else if (dayType == 3) {
            row.setUserId(days);
        }
        row.setPaid(row.getAttended() + row.getRows());
    }
}

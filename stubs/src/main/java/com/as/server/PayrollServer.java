/*
 * Stands in for the payroll server that did not come with this client module, written from the
 * module's callers: in-process, loaded from a seed file, holding its data in memory and answering
 * every request from that data.
 */
package com.as.server;

import com.as.client.asui.common.UiUtils;
import com.as.common.BaseMessage;
import com.as.common.Period;
import com.as.common.User;
import com.as.common.messages.AccidentMessage;
import com.as.common.messages.AdvanceMessage;
import com.as.common.messages.AllowanceMessage;
import com.as.common.messages.AssignWork;
import com.as.common.messages.AttendanceBatch;
import com.as.common.messages.AttendanceRequest;
import com.as.common.messages.AttendanceRow;
import com.as.common.messages.BatchMessage;
import com.as.common.messages.Company;
import com.as.common.messages.Department;
import com.as.common.messages.Employee;
import com.as.common.messages.Holiday;
import com.as.common.messages.LeaveRecord;
import com.as.common.messages.LoanAccount;
import com.as.common.messages.LoanApplication;
import com.as.common.messages.MessageRecord;
import com.as.common.messages.Person;
import com.as.common.messages.ReportMessage;
import com.as.common.messages.RequestMessage;
import com.as.common.messages.SchemeItem;
import com.as.common.messages.SchemeMessage;
import com.as.common.messages.Shift;
import com.as.common.messages.UnitMessage;
import com.as.common.messages.Witness;
import com.as.common.messages.WorkReportRequest;
import com.as.common.messages.payroll.Attendance;
import com.as.common.messages.payroll.AttendanceStatus;
import com.as.common.messages.payroll.PunchRecord;
import com.as.common.messages.payroll.PunchRequest;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * The payroll server. Every getter and reply hands out copies, so the client never shares the
 * server's objects; changes live in memory for the run.
 */
public class PayrollServer {

    /** The message class of each seed record kind. */
    private static final Map<String, Class<?>> KINDS = Map.ofEntries(
            Map.entry("company", Company.class), Map.entry("period", Period.class),
            Map.entry("department", Department.class), Map.entry("shift", Shift.class),
            Map.entry("slab", Shift.class), Map.entry("unit", UnitMessage.class),
            Map.entry("person", Person.class), Map.entry("user", User.class),
            Map.entry("employee", Employee.class), Map.entry("holiday", Holiday.class),
            Map.entry("attendance", Attendance.class), Map.entry("accident", AccidentMessage.class),
            Map.entry("witness", Witness.class), Map.entry("work", AssignWork.class),
            Map.entry("leave", LeaveRecord.class), Map.entry("advance", AdvanceMessage.class),
            Map.entry("allowance", AllowanceMessage.class), Map.entry("scheme", SchemeMessage.class),
            Map.entry("item", SchemeItem.class), Map.entry("loan", LoanAccount.class),
            Map.entry("application", LoanApplication.class));

    private static PayrollServer instance;

    /** The records of each kind, in seed order. */
    private final Map<String, Vector<Object>> data = new HashMap<>();
    private final Map<Long, Vector<Shift>> slabs = new HashMap<>();
    private final Map<Long, Set<Integer>> permissions = new HashMap<>();
    private Company company;
    private Period period;
    /** The highest record id so far; new records get the next one. */
    private long lastId;

    /** The first call loads /com/as/server/seed-data.txt from the classpath. */
    public static synchronized PayrollServer getInstance() {
        if (instance == null) {
            try (Reader seed = new InputStreamReader(PayrollServer.class.getResourceAsStream("seed-data.txt"),
                    StandardCharsets.UTF_8)) {
                instance = new PayrollServer(seed);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return instance;
    }

    public static synchronized void setInstance(PayrollServer server) {
        instance = server;
    }

    /** Loads the seed records (see seed-data.txt for the format). */
    public PayrollServer(Reader seed) throws IOException {
        SeedReader.read(seed, this::add);
    }

    private void add(String kind, Map<String, String> fields) {
        if (!KINDS.containsKey(kind)) {
            throw new IllegalArgumentException("Unknown seed record: " + kind);
        }
        // "of" ties a slab to its shift and an item to its scheme.
        String of = fields.remove("of");
        String userPermissions = fields.remove("permissions");
        Object record = SeedReader.build(KINDS.get(kind), fields);
        if (record instanceof MessageRecord) {
            lastId = Math.max(lastId, ((MessageRecord) record).getId());
        }
        switch (kind) {
            case "company" -> company = (Company) record;
            case "period" -> period = (Period) record;
            case "slab" -> slabs.computeIfAbsent(Long.valueOf(of), k -> new Vector<>()).add((Shift) record);
            case "item" -> this.<SchemeMessage>find("scheme", Long.parseLong(of)).getItems().add((SchemeItem) record);
            case "attendance" -> store((Attendance) record);
            default -> {
                if (record instanceof SchemeMessage) {
                    ((SchemeMessage) record).setItems(new Vector<>());
                }
                if (record instanceof User) {
                    Set<Integer> ids = new HashSet<>();
                    for (String id : userPermissions != null ? userPermissions.split(";") : new String[0]) {
                        ids.add(Integer.valueOf(id.trim()));
                    }
                    permissions.put(((User) record).getId(), ids);
                }
                list(kind).add(record);
            }
        }
    }

    /** unknown name -> IllegalArgumentException */
    public synchronized User login(String userName) {
        for (User user : this.<User>list("user")) {
            if (user.getName().equals(userName)) {
                return copy(user);
            }
        }
        throw new IllegalArgumentException("Unknown user: " + userName);
    }

    public synchronized Set<Integer> getPermissions(long userId) {
        return new HashSet<>(permissions.getOrDefault(userId, Set.of()));
    }

    public synchronized Company getCompany() {
        return copy(company);
    }

    public synchronized Period getCurrentPeriod() {
        return copy(period);
    }

    public synchronized Vector<Department> getDepartments() {
        return all("department");
    }

    public synchronized Vector<Shift> getShifts() {
        return all("shift");
    }

    /** The deduction slabs of a shift: late minutes startTime..toTime cost deductMinutes. */
    public synchronized Vector<Shift> getSlabs(long shiftId) {
        return copy(slabs.getOrDefault(shiftId, new Vector<>()));
    }

    public synchronized Vector<Employee> getEmployees() {
        return all("employee");
    }

    public synchronized Vector<Person> getPersons() {
        return all("person");
    }

    public synchronized Vector<User> getUsers() {
        return all("user");
    }

    public synchronized Vector<UnitMessage> getUnits() {
        return all("unit");
    }

    public synchronized Vector<Holiday> getHolidays() {
        return all("holiday");
    }

    public synchronized Vector<SchemeMessage> getSchemes() {
        return all("scheme");
    }

    public synchronized Vector<AllowanceMessage> getAllowances() {
        return all("allowance");
    }

    public synchronized Vector<AdvanceMessage> getAdvances() {
        return all("advance");
    }

    public synchronized Vector<LoanAccount> getLoanAccounts() {
        return all("loan");
    }

    public synchronized Vector<LoanApplication> getLoanApplications() {
        return all("application");
    }

    /** Answers a request from the data held; the reply is never null. */
    public synchronized BaseMessage handle(BaseMessage request) {
        if (request instanceof AttendanceRequest) {
            return attendance((AttendanceRequest) request);
        } else if (request instanceof WorkReportRequest) {
            return works((WorkReportRequest) request);
        }
        String key = request.getAction() != null ? request.getAction()
                : request.getType() != null ? request.getType() : String.valueOf(request.getMsg_key());
        return switch (key) {
            case "EMP_PUNCH", "APPROVE_ATTENDANCE", "MODIFY_PUNCH_IN", "MODIFY_PUNCH_OUT", "DELETE_ATTEND",
                    "MARK_ABSENT", "MARK_PRESENT", "MODIFY_REASON", "MODIFY_DED_MINS" ->
                    changeAttendance((RequestMessage) request, key);
            case "EMP_PUNCH_MONTHLY" -> importPunches((BatchMessage) request);
            case "EMPLOYEE_ATTENDANCE" -> saveMonth((AttendanceBatch) request);
            case "ACCIDENT_REPORT" -> {
                ((RequestMessage) request).setData(all("accident"));
                yield request;
            }
            case "WITNESS_INFO" -> witnesses((RequestMessage) request);
            case "SAVE_ACCIDENT" -> {
                AccidentMessage accident = copy((AccidentMessage) request);
                accident.setId(++lastId);
                list("accident").add(accident);
                yield copy(accident);
            }
            case "SAVE_ASSIGN_WORK", "PROCESS_ASSIGN_WORK", "DELETE_ASSIGN_WORK" -> assignWork((AssignWork) request, key);
            case "EARNED_LEAVE" -> {
                ((ReportMessage) request).setRecords(all("leave"));
                yield request;
            }
            case "DATE_WISE_ATTENDANCE" -> punchRecords((ReportMessage) request);
            case "SANCTION_LOAN" -> sanction((LoanApplication) request);
            default -> {
                request.setFailMessage("Unknown request: " + key);
                yield request;
            }
        };
    }

    /**
     * Stored punches of the department's employees (0 = all) whose punch-in day lies from the
     * from-date through the end of the to-date's month: the daily report fills each employee's days
     * through that month's end, so every day it shows comes from what is stored.
     */
    private BaseMessage attendance(AttendanceRequest request) {
        Vector<Attendance> rows = new Vector<>();
        for (Attendance row : this.<Attendance>list("attendance")) {
            Employee employee = find("employee", row.getEmployeeId());
            LocalDate day = day(row.getPunchIn());
            if (!day.isBefore(day(request.getFromDate()))
                    && !day.isAfter(YearMonth.from(day(request.getToDate())).atEndOfMonth())
                    && (request.getDepartmentId() == 0
                    || employee != null && employee.getDepartmentId() == request.getDepartmentId())) {
                rows.add(row);
            }
        }
        request.setAttendance(copy(rows));
        return request;
    }

    /**
     * The daily report's actions: PunchRequests (EMP_PUNCH, APPROVE_ATTENDANCE, MODIFY_PUNCH_IN/OUT)
     * or attendance ids (the rest). Records that are not stored are passed over. The reply carries
     * the changed records.
     */
    private BaseMessage changeAttendance(RequestMessage request, String action) {
        Vector<Attendance> stored = list("attendance");
        Vector<Attendance> changed = new Vector<>();
        for (Object item : request.getData()) {
            Attendance row;
            if (item instanceof PunchRequest) {
                PunchRequest punch = (PunchRequest) item;
                Timestamp time = Timestamp.valueOf(punch.getPunchTime());
                row = find("attendance", punch.getAttendanceId());
                if (action.equals("EMP_PUNCH") && punch.getStatus() == AttendanceStatus.PUNCH_IN) {
                    row = new Attendance();
                    row.setEmployeeId(punch.getEmployeeId());
                    row.setPunchIn(time);
                    row.setStatus(AttendanceStatus.PUNCH_IN);
                    store(row);
                } else if (row == null) {
                    continue;
                } else if (action.equals("EMP_PUNCH")) {
                    row.setPunchOut(time);
                    row.setStatus(AttendanceStatus.PUNCH_OUT);
                } else if (action.equals("APPROVE_ATTENDANCE")) {
                    row.setStatus(punch.getStatus() == AttendanceStatus.PUNCH_IN ? AttendanceStatus.APPROVE_IN
                            : punch.getStatus() == AttendanceStatus.PUNCH_OUT ? AttendanceStatus.APPROVE_OUT
                            : row.getStatus());
                    // the deducted minutes travel as text in oldName
                    row.setFailMessage(punch.getOldName());
                } else if (action.equals("MODIFY_PUNCH_IN")) {
                    row.setPunchIn(time);
                } else {
                    row.setPunchOut(time);
                }
            } else {
                row = find("attendance", ((Number) item).longValue());
                if (row == null) {
                    continue;
                }
                switch (action) {
                    case "DELETE_ATTEND" -> stored.remove(row);
                    case "MARK_ABSENT" -> {
                        row.setStatus(AttendanceStatus.ABSENT);
                        row.setOldName(request.getOldName());
                    }
                    case "MARK_PRESENT" -> {
                        row.setStatus(AttendanceStatus.APPROVE_OUT);
                        row.setOldName(request.getOldName());
                        // an approved row's deducted minutes must be a number
                        if (row.getFailMessage() == null) {
                            row.setFailMessage("0");
                        }
                    }
                    case "MODIFY_REASON" -> row.setOldName(request.getOldName());
                    default -> row.setFailMessage(request.getFailMessage());
                }
            }
            changed.add(row);
        }
        request.setData(copy(changed));
        return request;
    }

    /** An imported punch file: each record becomes a stored punch. */
    private BaseMessage importPunches(BatchMessage batch) {
        for (Object item : batch.getRecords()) {
            PunchRecord record = (PunchRecord) item;
            Attendance row = new Attendance();
            row.setEmployeeId(record.getEmployeeId());
            row.setPunchIn(record.getPunchInTime());
            row.setPunchOut(record.getPunchOutTime());
            row.setStatus(record.getPunchOutTime() != null ? AttendanceStatus.PUNCH_OUT : AttendanceStatus.PUNCH_IN);
            store(row);
        }
        return batch;
    }

    /** A saved attendance sheet replaces the rows stored earlier for the same employees and months. */
    @SuppressWarnings("unchecked")
    private BaseMessage saveMonth(AttendanceBatch batch) {
        Vector<AttendanceRow> entries = batch.getEntries();
        Set<String> months = new HashSet<>();
        entries.forEach(row -> months.add(month(row)));
        Vector<AttendanceRow> stored = list("month");
        stored.removeIf(row -> months.contains(month(row)));
        stored.addAll(copy(entries));
        return batch;
    }

    private static String month(AttendanceRow row) {
        return row.getEmployeeId() + "#" + row.getYear() + "#" + row.getMonth();
    }

    private BaseMessage witnesses(RequestMessage request) {
        Vector<Witness> witnesses = new Vector<>();
        for (Witness witness : this.<Witness>list("witness")) {
            if (witness.getAccidentId() == request.getRecordId()) {
                witnesses.add(witness);
            }
        }
        request.setType("WITNESS_INFO_FOR_ACCIDENT");
        request.setData(copy(witnesses));
        return request;
    }

    /** Works of the request's user type that overlap its period. */
    private BaseMessage works(WorkReportRequest request) {
        Vector<AssignWork> works = new Vector<>();
        for (AssignWork work : this.<AssignWork>list("work")) {
            if (!day(work.getFromDate()).isAfter(day(request.getToDate()))
                    && !day(work.getToDate()).isBefore(day(request.getFromDate()))
                    && (request.getUserType() == null || request.getUserType().equals(work.getUserType()))) {
                works.add(work);
            }
        }
        request.setWorks(copy(works));
        return request;
    }

    /** Saves (new when unknown), deletes or sets the status of a work; replies with the work. */
    private BaseMessage assignWork(AssignWork work, String key) {
        Vector<AssignWork> works = list("work");
        AssignWork stored = find("work", work.getId());
        if (key.equals("DELETE_ASSIGN_WORK")) {
            works.remove(stored);
        } else if (key.equals("PROCESS_ASSIGN_WORK")) {
            if (stored != null) {
                stored.setStatus(work.getStatus());
            }
        } else {
            AssignWork saved = copy(work);
            saved.getLocalData().clear();
            if (saved.getStatus() == null) {
                saved.setStatus("");
            }
            if (stored != null) {
                works.set(works.indexOf(stored), saved);
            } else {
                saved.setId(saved.getId() != 0 ? saved.getId() : ++lastId);
                works.add(saved);
            }
            return copy(saved);
        }
        return work;
    }

    /** The punches of the request's date: punch-in and punch-out as HHMM, the date in fy_from_date. */
    private BaseMessage punchRecords(ReportMessage request) {
        Vector<PunchRecord> records = new Vector<>();
        for (Attendance row : this.<Attendance>list("attendance")) {
            if (row.getStatus() != AttendanceStatus.ABSENT && day(row.getPunchIn()).equals(day(request.getDate()))) {
                PunchRecord record = new PunchRecord();
                record.setEmployeeId(row.getEmployeeId());
                record.setFromTime(hourMinute(row.getPunchIn()));
                record.setToTime(row.getPunchOut() != null ? hourMinute(row.getPunchOut()) : null);
                record.setFy_from_date(request.getDate());
                records.add(record);
            }
        }
        request.setRecords(records);
        return request;
    }

    private BaseMessage sanction(LoanApplication request) {
        LoanApplication application = find("application", request.getId());
        if (application == null) {
            return request;
        }
        application.setSanctionAmount(request.getSanctionAmount());
        application.setSanctionDate(request.getSanctionDate());
        application.setInterestRate(request.getInterestRate());
        application.setEmi(request.getEmi());
        application.setRemarks(request.getRemarks());
        application.setStatus("S");
        return copy(application);
    }

    /** Stores a punch: a new id when it has none, deletable, with the employee's machine id. */
    private void store(Attendance row) {
        if (row.getId() == 0) {
            row.setId(++lastId);
        }
        row.setDeletionRequest(true);
        Employee employee = find("employee", row.getEmployeeId());
        if (employee != null) {
            row.setMachineUserId(employee.getLinkedId());
        }
        list("attendance").add(row);
    }

    @SuppressWarnings("unchecked")
    private <T> Vector<T> list(String kind) {
        return (Vector<T>) data.computeIfAbsent(kind, k -> new Vector<>());
    }

    private <T> Vector<T> all(String kind) {
        return copy(this.<T>list(kind));
    }

    private <T extends MessageRecord> T find(String kind, long id) {
        for (T record : this.<T>list(kind)) {
            if (record.getId() == id) {
                return record;
            }
        }
        return null;
    }

    private static LocalDate day(Date date) {
        return new java.sql.Date(date.getTime()).toLocalDate();
    }

    private static Long hourMinute(Timestamp time) {
        LocalDateTime local = time.toLocalDateTime();
        return (long) (local.getHour() * 100 + local.getMinute());
    }

    /** A deep copy, the one UiUtils makes. */
    @SuppressWarnings("unchecked")
    private static <T> T copy(T value) {
        return (T) UiUtils.deepCopy(value);
    }
}

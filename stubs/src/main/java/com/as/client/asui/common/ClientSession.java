/*
 * Stand-in for the maker's client platform (com.as.client.asui.common), written from its callers.
 */
package com.as.client.asui.common;

import com.as.common.BaseMessage;
import com.as.common.Period;
import com.as.common.User;
import com.as.common.messages.AdvanceMessage;
import com.as.common.messages.AllowanceMessage;
import com.as.common.messages.Company;
import com.as.common.messages.Department;
import com.as.common.messages.Employee;
import com.as.common.messages.Holiday;
import com.as.common.messages.LoanAccount;
import com.as.common.messages.LoanApplication;
import com.as.common.messages.Person;
import com.as.common.messages.SchemeMessage;
import com.as.common.messages.Shift;
import com.as.common.messages.UnitMessage;
import com.as.server.PayrollServer;
import java.awt.Frame;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;
import java.util.function.ToLongFunction;
import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

/**
 * The client session: the logged-in user, copies of the server's reference data keyed by id, the
 * main frame and the open report screens. ClientApp, ClientContext and ClientCache are this session;
 * it is also the employee cache.
 */
public class ClientSession {
    private static final ClientSession INSTANCE = new ClientSession();

    private PayrollServer server;
    private User currentUser;
    private Map<Integer, Boolean> permissions;
    private Map<Long, Employee> employees;
    private Map<Long, Person> persons;
    private Map<Long, User> users;
    private Map<Long, Department> departments;
    private Map<Long, Shift> shifts;
    final Map<Long, Vector<Shift>> slabs = new HashMap<>();
    private Map<Long, SchemeMessage> schemes;
    private Map<Long, AllowanceMessage> allowances;
    private Map<Long, AdvanceMessage> advances;
    private Map<Long, LoanAccount> loanAccounts;
    private Map<Long, UnitMessage> units;
    private Company company;
    private Period currentPeriod;
    private Vector<Holiday> holidays;
    private Vector<LoanApplication> loanApplications;
    private Frame mainFrame;
    private final Map<String, Object> topComponents = new HashMap<>();
    private final DateTimeHelper dateTimeHelper = new DateTimeHelper();
    private final CalendarHelper calendarHelper = new CalendarHelper();
    private final AmountConverter amountConverter = new AmountConverter();
    private final AmountParser amountParser = new AmountParser();
    private final DisplayHelper displayHelper = new DisplayHelper();

    ClientSession() {
    }

    public static ClientSession getInstance() {
        return INSTANCE;
    }

    /** Logs userName in to the server and fills every cache with the server's copies. */
    public void login(String userName) {
        server = PayrollServer.getInstance();
        currentUser = server.login(userName);
        permissions = new HashMap<>();
        for (Integer permission : server.getPermissions(currentUser.getId())) {
            permissions.put(permission, Boolean.TRUE);
        }
        employees = byId(server.getEmployees(), Employee::getId);
        persons = byId(server.getPersons(), Person::getId);
        users = byId(server.getUsers(), User::getId);
        departments = byId(server.getDepartments(), Department::getId);
        shifts = byId(server.getShifts(), Shift::getId);
        slabs.clear();
        for (Long shiftId : shifts.keySet()) {
            slabs.put(shiftId, server.getSlabs(shiftId));
        }
        schemes = byId(server.getSchemes(), SchemeMessage::getId);
        allowances = byId(server.getAllowances(), AllowanceMessage::getId);
        advances = byId(server.getAdvances(), AdvanceMessage::getEmployeeId);
        loanAccounts = byId(server.getLoanAccounts(), LoanAccount::getId);
        units = byId(server.getUnits(), UnitMessage::getId);
        company = server.getCompany();
        currentPeriod = server.getCurrentPeriod();
        holidays = server.getHolidays();
        loanApplications = server.getLoanApplications();
    }

    private static <T> Map<Long, T> byId(Collection<T> items, ToLongFunction<T> key) {
        Map<Long, T> map = new LinkedHashMap<>();
        for (T item : items) {
            map.put(key.applyAsLong(item), item);
        }
        return map;
    }

    /** Sends a copy of the request to the server and returns a copy of its reply. */
    public BaseMessage send(BaseMessage request) {
        return (BaseMessage) UiUtils.deepCopy(server.handle((BaseMessage) UiUtils.deepCopy(request)));
    }

    /** The employee cache is the session itself. */
    public ClientSession getEmployeeCache() {
        return this;
    }

    public Employee findById(Long employeeId) {
        return employees.get(employeeId);
    }

    public Employee find(Long employeeId) {
        return findById(employeeId);
    }

    public User getCurrentUser() {
        return currentUser;
    }

    public Map<Integer, Boolean> getPermissions() {
        return permissions;
    }

    public Map<Long, Employee> getEmployees() {
        return employees;
    }

    public Map<Long, Person> getPersons() {
        return persons;
    }

    public Map<Long, User> getUsers() {
        return users;
    }

    public Map<Long, Department> getDepartments() {
        return departments;
    }

    public Map<Long, Shift> getShifts() {
        return shifts;
    }

    public Map<Long, SchemeMessage> getSchemes() {
        return schemes;
    }

    public Map<Long, AllowanceMessage> getAllowances() {
        return allowances;
    }

    /** Advances keyed by employee id. */
    public Map<Long, AdvanceMessage> getAdvances() {
        return advances;
    }

    public Map<Long, LoanAccount> getLoanCache() {
        return loanAccounts;
    }

    public Map<Long, UnitMessage> getUnits() {
        return units;
    }

    public Company getCompany() {
        return company;
    }

    public Company getCompanySettings() {
        return company;
    }

    public Company getSettings() {
        return company;
    }

    public Period getCurrentPeriod() {
        return currentPeriod;
    }

    public Vector<Holiday> getHolidays() {
        return holidays;
    }

    public Vector<LoanApplication> getLoanApplications() {
        return loanApplications;
    }

    public Frame getMainFrame() {
        return mainFrame;
    }

    public void setMainFrame(Frame frame) {
        mainFrame = frame;
    }

    public TitledBorder createTitledBorder(String title) {
        return BorderFactory.createTitledBorder(title);
    }

    /** Remembers an open report screen under its name. */
    public void registerTopComponent(String name, Object component) {
        topComponents.put(name, component);
    }

    public Object findTopComponent(String name) {
        return topComponents.get(name);
    }

    public Object findComponent(String name) {
        return findTopComponent(name);
    }

    public DateTimeHelper getDateTimeHelper() {
        return dateTimeHelper;
    }

    public CalendarHelper getCalendarHelper() {
        return calendarHelper;
    }

    public AmountConverter getAmountConverter() {
        return amountConverter;
    }

    public AmountParser getAmountParser() {
        return amountParser;
    }

    public DisplayHelper getDisplayHelper() {
        return displayHelper;
    }
}

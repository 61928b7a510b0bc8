/*
 * Turns a payroll period's attendance rows into a monthly attendance table for a ReportPanel.
 * applyParameters with a PayrollPeriod computes the month length, weekly offs, holidays and the
 * days still ahead, then calls buildRows, which copies the period's rows, derives the per-employee
 * counts and fills the shared rows vector. Cell edits go through EmployeeLookup helpers, the
 * action menu opens an overtime dialog built from machine logs, and runAction either hands
 * salary-sheet rows to a report component or saves the day rows as one batch. The static day lists
 * are shared by every instance, so a PayrollPeriod must be applied before refreshTable,
 * setValueAt, the action handler or a day-row parameter uses them.
 */
package com.app.payroll;

import com.as.client.asui.common.ActionRegistry;
import com.as.client.asui.common.AsuiReportPanelTopComponent;
import com.as.client.asui.common.AttendanceTypes;
import com.as.client.asui.common.CalendarHelper;
import com.as.client.asui.common.ClientCache;
import com.as.client.asui.common.ClientContext;
import com.as.client.asui.common.EmployeeDirectory;
import com.as.client.asui.common.MessageBox;
import com.as.client.asui.common.ReportPanel;
import com.as.client.asui.common.SharedData;
import com.as.client.asui.common.UiUtils;
import com.as.common.BaseMessage;
import com.as.common.messages.AttendanceBatch;
import com.as.common.messages.AttendanceLogList;
import com.as.common.messages.AttendanceRow;
import com.as.common.messages.Employee;
import com.as.common.messages.PayrollPeriod;
import com.as.common.messages.SalarySheetRow;
import com.as.common.messages.payroll.AttendanceLog;
import com.as.common.utils.CollectionUtils;
import com.as.common.utils.NumberUtils;
import com.as.common.utils.TextUtils;
import com.as.interfaces.UiFiles.ReportTableModel;
import com.as.interfaces.cellRenderer.SerialNumberCell;

import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.sql.Date;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

public final class AttendanceSheetTable implements ReportTableModel {

	private AttendanceService controller;
	private CalendarHelper calendarHelper;
	private ReportPanel view;
	private Vector<AttendanceRow> rows;
	private PayrollPeriod period;
	/**
	 * Days in the period month; set in applyParameters and used as the upper bound for edited day
	 * counts.
	 */
	private int monthDays = 0;
	/**
	 * Days of the period month still after today, or 0 once the month has ended; subtracted from
	 * monthDays wherever only elapsed days count.
	 */
	private int futureDays = 0;
	/**
	 * Static and shared by all instances; buildRows puts each built row under its employee id,
	 * replacing any row from an earlier build.
	 */
	protected static Hashtable<Long, AttendanceRow> rowsByEmployee = new Hashtable<>();
	/**
	 * Day-of-month numbers; set from EmployeeLookup in applyParameters and rebuilt from day rows
	 * by applyParameters with an AttendanceRow.
	 */
	private static List<Integer> holidays = null;
	/**
	 * Day-of-month numbers; buildRows appends the period's own weekly-off indexes, so refreshTable
	 * reloads the month's list first.
	 */
	private static List<Integer> weeklyOffDays = null;
	/**
	 * Recreated on each buildRows as the set of ordinary working days and trimmed when a day
	 * becomes a holiday.
	 */
	protected static List<Integer> absentDays = null;
	private String reportTitle = "Attandance Sheet";

	/**
	 * Both menu commands do the same work: build one day row per calendar day for the first
	 * selected employee and open the overtime dialog on it.
	 */
	private final ActionListener actionListener = event -> {
		if (TextUtils.isEmpty(event.getActionCommand())) {
			return;
		}
		switch (event.getActionCommand().trim()) {
		case "Manual Attendence":
		case "Enter Days Detail":
			if (this.view.getTable().getSelectedRows().isEmpty()) {
				MessageBox.showInfo(null, "Select at least one row.");
				return;
			}
			var row = (AttendanceRow) this.view.getTable().getSelectedRows().elementAt(0);
			// Keeps only the logs stored under ALL_ATTENDENCE in the period's local data whose
			// machine user id matches the selected row.
			Vector<AttendanceLog> attendenceRecords = CollectionUtils.filter(
					(Vector<AttendanceLog>) this.period.getLocalData().get("ALL_ATTENDENCE"), entry -> {
						if (entry.getMachineUserId() == row.getMachineUserId()) {
							return true;
						}
						return false;
					}, null, Vector::new);
			// Keys are the day of month from each log's timestamp; of two logs on one day the first is kept.
			Map<Integer, AttendanceLog> daysRows = attendenceRecords.stream()
					.collect(Collectors.toMap(entry -> entry.getTime().getDate(), entry -> entry, (first, second) -> first));

			// The period month is zero-based, hence the +1; month 1 gives February, and the loop
			// lists its 1st through its last day.
			var start = LocalDate.of(this.period.getYear(), this.period.getMonth() + 1, 1);
			var end = start.withDayOfMonth(start.lengthOfMonth());
			var dates = new ArrayList<LocalDate>();
			var tempDate = start;
			while (!tempDate.isAfter(end)) {
				dates.add(tempDate);
				tempDate = tempDate.plusDays(1);
			}

			var vec = new Vector<AttendanceRow>(dates.size());
			AttendanceRow newRow = null;
			var employee = this.controller.getEmployee(row.getEmployeeId());
			// With no employee found, vec stays empty and the row is given an empty day list.
			if (employee != null) {
				for (LocalDate date : dates) {
					// The lookup key is only the day of month, so when a log matches, the log's
					// own date replaces the calendar date.
					AttendanceLog attendence = daysRows.get(date.getDayOfMonth());
					if (attendence != null) {
						date = attendence.getTime().toLocalDateTime().toLocalDate();
					}
					newRow = new AttendanceRow();
					newRow.setYear(date.getYear());
					newRow.setMonth(date.getMonthValue() - 1);
					newRow.setAttended(date.getDayOfMonth());
					newRow.setDate(Date.valueOf(date));
					int day = newRow.getAttended();
					// Weekly off is checked first, so a day in both lists is type 3; otherwise 1
					// for a holiday, 2 for a day with no log and 0 for a day with a log.
					int dayOff = (weeklyOffDays.contains(day)) ? 3
							: (holidays.contains(day)) ? 1
									: (attendence == null ? 2 : 0);
					newRow.setDayType(dayOff);
					int present = (AttendanceTypes.isPaid(newRow.getDayType())) ? 1 : 0;
					newRow.setPaid(present);
					// Days without a log get overtime 0.
					newRow.setOverTime((attendence == null) ? 0 : (int) attendence.getUser_machine());
					newRow.setCompanyId(employee.getCompanyId());
					newRow.setEmployeeId(employee.getId());
					vec.add(newRow);
				}
			}

			// Replaces the row's day list; saveAttendance later groups exactly this list.
			row.setDayRows(vec);
			var data = new AttendanceLogList();
			data.setLogs(attendenceRecords);
			EmployeeOvertimeDialog dlg = this.controller.getDialogs().createOvertimeDialog(true);
			// The dialog receives the filtered logs and a one-element vector holding the selected
			// row.
			dlg.setData(data, Stream.of(row).collect(Collectors.toCollection(Vector::new)));
			dlg.setLocation(UiUtils.compCenter(dlg.getSize()));
			dlg.setVisible(true);
			break;
		}
	};

	/**
	 * The table is given the same rows vector this model keeps, and buildRows clears and refills
	 * that vector rather than replacing it, so both stay in step; the listener is registered under
	 * code 391 on the table's action menu.
	 */
	public AttendanceSheetTable(AttendanceService controller, ReportPanel view) {
		super();
		this.controller = controller;
		this.view = view;
		rows = new Vector<>();
		this.calendarHelper = ClientContext.getInstance().getCalendarHelper();
		view.getTable().setHandler(this);
		view.getTable().setRows(rows);
		view.getShowAllButton().setVisible(true);
		view.getShowAllButton().setText("Show All Employee");
		view.getProceedButton().setText("Proceed");
		ActionRegistry.getInstance().register(391, view.getTable().getActionMenu(), actionListener);
	}

	@Override
	public boolean showTotalForColumn(int column) {
		if (column == 0) {
			return true;
		}
		return false;
	}

	@Override
	public String[] getColumnNames() {
		final String[] names = new String[] { "S.No", "Department", "Employee Code", "Employee Name", "Over Time(hrs)",
				"Attended", "Paid Leave", "Leaves", "Weekly off", "Absent", "Paid", "Public Holiday", "Over Time(days)",
				"Off Working", "Total Days", "Attended %" };
		return names;
	}

	@Override
	public Vector getRows() {
		return rows;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		switch (column) {
		case 6:
		case 7:
		case 9:
		case 11:
		case 4:
			return true;
		}
		return false;
	}

	@Override
	public int getVisibleColumnCount() {
		// Matches the 16 column names and the 16 column classes.
		return 16;
	}

	@Override
	public Class getcolumnClass(int columnIndex) {
		// An index above 15 throws ArrayIndexOutOfBoundsException.
		Class[] classes = new Class[] { SerialNumberCell.class, String.class, String.class, String.class, Long.class, Long.class, Long.class, Long.class, Long.class, Long.class,
				Long.class, Long.class, Long.class, Long.class, Long.class, Long.class };
		return classes[columnIndex];
	}

	@Override
	public Object getValueAt(int rowNo, int colNo) {
		Object value = "";
		AttendanceRow row = rows.elementAt(rowNo);
		switch (colNo) {
		case 0:
			value = rowNo + 1;
			break;
		case 1:
			value = row.getEmployeeId() > 0
					? controller.getDepartment(controller.getEmployee(row.getEmployeeId()).getDepartmentId()).getName()
					: "";
			break;
		case 2:
			value = controller.getEmployee(row.getEmployeeId()).getCode();
			break;
		case 3:
			value = (controller.getEmployee(row.getEmployeeId()) != null)
					? ClientCache.getInstance().getPersons()
							.get(controller.getEmployee(row.getEmployeeId()).getPersonId()).getName()
					: "";
			break;
		case 4:
			// Integer division by 60, so 150 gives 2.
			value = row.getOverTime() / 60;
			break;
		case 5:
			value = row.getAttended();
			break;
		case 6: // PAID LEAVE
			value = 0;
			break;
		case 7: // LEAVES
			value = 0;
			break;
		case 8: // Weekly Off
			value = row.getRows();
			break;
		case 9: // Absent
			value = row.getHo_id();
			break;
		case 10: // Paid
			value = row.getPaid();
			break;
		case 11: // PUBLIC HOLIDAYS
			value = row.getUserId();
			break;
		case 12: // OVER TIME DAYS
			value = getOverTimeDays(row);
			break;
		case 13: // OFF WORKING DAYS
			// Falls back to zero when WEEK_OFF is absent; columns 14 and 15 show whatever
			// buildRows stored, or null for rows it never built.
			value = row.getLocalData().getOrDefault("WEEK_OFF", BigDecimal.ZERO);
			break;
		case 14: // TOTAL DAYS
			value = row.getLocalData().get("TOTAL_DAYS");
			break;
		case 15: // ATTENDED %
			value = row.getLocalData().get("ATT_PER");
			break;
		}
		return value;
	}

	/**
	 * Divides overtime/60 hours by the employee's working hours, falling back to the settings
	 * default and then to 8; with 1200 overtime that is 20 hours over 8 hours, divided at scale 0.
	 */
	private long getOverTimeDays(AttendanceRow row) {
		long value;
		if (row.getOverTime() != 0) {
			long otHrs = row.getOverTime() / 60;
			var emp = controller.getEmployee(row.getEmployeeId());
			long workingHrs = emp.getWorkingHours();
			if (workingHrs == 0) {
				workingHrs = ClientContext.getInstance().getSettings()
						.getDefaultWorkingHours();
			}
			workingHrs = (workingHrs == 0) ? 8 : workingHrs;
			value = NumberUtils.divide(otHrs, workingHrs, 0).longValue();
		} else {
			value = 0L;
		}
		return value;
	}

	@Override
	public void tableMouseClickedAction(MouseEvent event) {
		// Only a left-button double-click is handled.
		if (event.getClickCount() != 2 || event.getButton() != MouseEvent.BUTTON1) {
			return;
		}
		int colNo = view.getTable().getJTable().columnAtPoint(event.getPoint());
		// No row is selected after a double-click below the rows, and then nothing opens.
		final AttendanceRow row = view.getTable().getSelectedRows().isEmpty() ? null
				: (AttendanceRow) view.getTable().getSelectedRows().elementAt(0);
		// Columns 0 to 4 open nothing; any later column opens the detail dialog for the first
		// selected row.
		if (colNo > 4 && row != null) {
			AttendanceDetailDialog dlg = controller.getDialogs().createAttendanceDetailDialog(true);
			dlg.setTimes(null);
			dlg.setRow(row);
			dlg.setLocation(UiUtils.compCenter(dlg.getSize()));
			dlg.setVisible(true);
		}
	}

	@Override
	public void setTableAttributes() {
		// Only the serial-number column gets a fixed width.
		view.getTable().setColumnWidth(0, 45, 45);
	}

	@Override
	public void refreshTable() {
		// buildRows adds the period's own weekly offs, so the list starts again from the month's.
		weeklyOffDays = EmployeeLookup.getWeeklyOffDays(period.getMonth(), period.getYear() - 1900);
		buildRows(period);
	}

	@Override
	public String getReportTitle() {
		return reportTitle;
	}

	@Override
	public void setValueAt(Object value, int row, int col) {
		// Only Long values are applied; the rows are pushed back to the table in every case so the
		// view repaints.
		if (value != null && value instanceof Long) {
			try {
				AttendanceRow currRow = rows.elementAt(row);
				// A Long outside int range fails to parse and lands in the NumberFormatException
				// message.
				int enteredVal = Integer.parseInt(value.toString());
				switch (col) {
				case 4: // OVER TIME
					int otHrs = Integer.parseInt(value.toString());
					EmployeeLookup.setOverTime(currRow, otHrs);
					break;
				case 5: // PRESENT
					// CHECK TOTAL DAYS AS LESS THAN MONTH
					int monDays = monthDays;
					monDays -= holidays.size();
					int workingDays = monDays - EmployeeLookup.countOffDays(currRow);
					if (enteredVal > workingDays) {
						MessageBox.showError(view, "Days more than month limit.");
					} else if (enteredVal < workingDays) {
						int leaves = workingDays - enteredVal;
						EmployeeLookup.getInstance().applyDays(currRow,
								leaves + EmployeeLookup.getInstance().countAbsent(currRow), 0, 2);
					}
					EmployeeLookup.getInstance().applyDays(currRow, enteredVal, enteredVal, 0);
					break;
				case 6:
					// Paid leave is applied as day type 55.
					EmployeeLookup.getInstance().applyDays(currRow, enteredVal, enteredVal, 55);
					break;
				case 7:
					// CHECK TOTAL DAYS AS LESS THAN MONTH
					monDays = monthDays;
					monDays -= holidays.size();
					workingDays = monDays - EmployeeLookup.countOffDays(currRow);
					if (enteredVal > workingDays) {
						MessageBox.showError(view, "Days more than month limit.");
					} else {
						EmployeeLookup.getInstance().applyDays(currRow, enteredVal, 0, 12);
					}
					break;
				case 9:
					// CHECK TOTAL DAYS AS LESS THAN MONTH
					monDays = monthDays;
					monDays -= holidays.size();
					workingDays = monDays - EmployeeLookup.countOffDays(currRow);
					if (enteredVal > workingDays) {
						MessageBox.showError(view, "Days more than month limit.");
					} else if (enteredVal < workingDays) {
						EmployeeLookup.getInstance().applyDays(currRow, enteredVal, 0, 2);
					}
					break;
				case 11:
					// CHECK TOTAL DAYS AS LESS THAN MONTH
					monDays = monthDays;
					monDays -= holidays.size();
					workingDays = monDays - EmployeeLookup.countOffDays(currRow);
					// The holiday limit is working days minus current absents; 24 working days
					// with 3 absents allow up to 21, applied as type 3 only when strictly below.
					int leaves = workingDays - EmployeeLookup.getInstance().countAbsent(currRow);
					if (enteredVal > leaves) {
						MessageBox.showError(view, "Days more than month limit.");
					} else if (enteredVal < leaves) {
						EmployeeLookup.getInstance().applyDays(currRow, enteredVal, enteredVal, 3);
					}
					break;
				}
			} catch (NumberFormatException e) {
				MessageBox.showError(null, "The Entered value is not valid");
			}
		}
		view.getTable().setRows(rows);
	}

	@Override
	public String getParentName() {
		return getClass().getName();
	}

	@Override
	public void runAction(int buttonCode) {
		switch (buttonCode) {
		case 0:
			// show report
			if (view.getTable().getSelectedRows().isEmpty()) {
				MessageBox.showError(view, "No data to process!");
				return;
			}
			Vector selectedRows = view.getTable().getSelectedRows();
			Vector paySheetRows = new Vector<>();
			SalarySheetRow response = new SalarySheetRow();
			for (Object selectedRow : selectedRows) {
				AttendanceRow row = (AttendanceRow) selectedRow;
				SalarySheetRow payrollRow = new SalarySheetRow();
				payrollRow.setEmployeeId(row.getEmployeeId());
				// Paid days are weekly offs plus the row's paid count plus its WEEK_OFF value; 4 +
				// 22 + 1 gives 27.
				int paid = NumberUtils.sum(weeklyOffDays.size(), row.getPaid(),
						row.getLocalData().get("WEEK_OFF")).intValue();
				payrollRow.setPaidDays(paid);
				payrollRow.getLocalData().put("paid", payrollRow.getPaidDays());
				int otHours = (row.getOverTime() != 0) ? row.getOverTime() / 60 : 0;
				payrollRow.getLocalData().put("OT_H", otHours);
				// Only elapsed days count; a 31-day month with 11 days still ahead stores 20.
				payrollRow.getLocalData().put("month", (monthDays - futureDays));
				payrollRow.getLocalData().put("WEEK_OFF", row.getLocalData().getOrDefault("WEEK_OFF", 0));
				// Stored one-based for the salary sheet.
				payrollRow.getLocalData().put("MONTH_SHEET", row.getMonth() + 1);
				payrollRow.getLocalData().put("YEAR_SHEET", row.getYear());
				payrollRow.setOverTimeDays(getOverTimeDays(row));
				paySheetRows.add(payrollRow);
			}
			String message = "Salary Sheet of " + CalendarHelper.monthName(period.getMonth() + 1) + " - "
					+ period.getYear();
			response.setTitle(message);
			// The rows travel through SharedData under DATA, while the response carries only the
			// title; an open component named PayRoll Salary Sheet is reused, otherwise a new one
			// is created.
			SharedData.getInstance().put("DATA", paySheetRows);
			AsuiReportPanelTopComponent reportComp = (AsuiReportPanelTopComponent) ClientContext.getInstance()
					.findComponent("PayRoll Salary Sheet");
			if (reportComp == null) {
				reportComp = new AsuiReportPanelTopComponent();
				reportComp.setReportType("PayRoll Salary Sheet");
			}
			reportComp.setResponse(response);
			reportComp.open();
			reportComp.requestActive();
			reportComp.setVisible(true);
			break;
		case 1:
			saveAttendance();
			break;
		}
	}

	@Override
	public void updateAllEmployees(Boolean state) {
		if (state) {
			// Employee ids already in the table, so no employee is added twice.
			HashMap<Long, Boolean> hmp = new HashMap<Long, Boolean>();
			for (AttendanceRow row : rows) {
				hmp.put(row.getEmployeeId(), true);
			}
			Vector vct = EmployeeDirectory.getEmployees(period.getCompanyId(), true);
			Vector emps = UiUtils.toVector(vct);
			System.out.println("Employees = " + emps);
			for (Object emp : emps) {
				Employee employee = (Employee) emp;
				if (!hmp.getOrDefault(employee.getId(), false)) {
					AttendanceRow dRow = new AttendanceRow();
					// Placeholders carry only the employee id, so their local-data columns show
					// defaults.
					dRow.setEmployeeId(employee.getId());
					dRow.setDuplicateRequest(true);
					rows.add(dRow);
				}
			}
		} else {
			Iterator<AttendanceRow> itr = rows.iterator();
			while (itr.hasNext()) {
				AttendanceRow row = itr.next();
				if (row.isDuplicateRequest()) {
					itr.remove();
				}
			}
		}
		view.getTable().setRows(rows);
	}

	@Override
	public void onDataChanged() {

	}

	@Override
	public ComboBoxModel getReportTypeModel() {
		// Offers a single report type.
		return new DefaultComboBoxModel<>(new String[] { "Salary Sheet" });
	}

	@Override
	public void applyParameters(BaseMessage parameter) {
		// Rebuilds holidays from the day rows of type 1 and drops those days from absentDays; both
		// lists must already exist, so a PayrollPeriod and a buildRows run come first.
		if (parameter instanceof AttendanceRow) {
			AttendanceRow parameterRow = (AttendanceRow) parameter;
			Vector parameterRows = parameterRow.getDayRows();
			holidays.clear();
			for (Object param : parameterRows) {
				AttendanceRow day = (AttendanceRow) param;
				if (day.getDayType() == 1) {
					int date = day.getDate().getDate();
					holidays.add(date);
					if (absentDays.contains(date)) {
						// Integer.valueOf makes remove take the element; remove with an int would
						// remove by index.
						absentDays.remove(Integer.valueOf(date));
					}
				}
			}
		}
		if (parameter instanceof PayrollPeriod) {
			period = (PayrollPeriod) parameter;
			// java.util.Date and EmployeeLookup here take years counted from 1900.
			int year = period.getYear() - 1900;
			int month = period.getMonth();
			monthDays = EmployeeLookup.daysInMonth(year, month);
			weeklyOffDays = EmployeeLookup.getWeeklyOffDays(month, year);
			holidays = EmployeeLookup.getHolidays(month, year);
			// Working days are month days minus weekly offs and holidays; 30 − (8 + 1) gives 21.
			reportTitle = "Attandance Monthly for " + CalendarHelper.monthName(month + 1) + " - "
					+ period.getYear() + " [ Month Days: " + monthDays + " ] Working Days: "
					+ (monthDays - (weeklyOffDays.size() + holidays.size()));
			// This is the last day of the period month. When it is still ahead, futureDays counts
			// the days after today, e.g. a 31-day month on the 20th gives 11; otherwise none.
			java.util.Date dt = new java.util.Date(year, month, monthDays);
			// The Date is midnight at the start of the last day, so on that day itself it is
			// already earlier than now and futureDays becomes 0.
			if (dt.compareTo(new java.util.Date()) == 1)
				futureDays = (monthDays - (new java.util.Date().getDate()));
			else
				futureDays = 0;
			// Rows are built only after month days, day lists and futureDays are set, because
			// buildRows reads all of them.
			buildRows(period);
			view.setTitle(reportTitle);
		}
	}

	@Override
	public void getAddBtnAction() {
	}

	private void buildRows(PayrollPeriod period) {
		calendarHelper = ClientContext.getInstance().getCalendarHelper();
		// Counted before the period's weekly offs are appended below, so those appended days are
		// not included.
		int totalHolidays = weeklyOffDays.size() + holidays.size();
		absentDays = new ArrayList<>();
		if (this.period.getWeeklyOffs() != null) {
			// Weekly offs are a semicolon-separated list; each name is turned into a day index by
			// the calendar helper.
			String[] splits = this.period.getWeeklyOffs().split(";");
			for (String day : splits) {
				weeklyOffDays.add(calendarHelper.dayIndex(day));
			}
		}
		if (rows == null) {
			rows = new Vector<>();
		} else {
			rows.clear();
		}
		Calendar c = Calendar.getInstance();
		// The zero-based period month matches Calendar.MONTH, so no adjustment is needed.
		c.set(period.getYear(), period.getMonth(), 1);
		// Copies, so a rebuild (Refresh) starts again from the rows the period brought.
		Vector<AttendanceRow> emps = (Vector<AttendanceRow>) UiUtils.deepCopy(UiUtils.toVector(period.getAttendanceRows()));
		for (AttendanceRow emp : emps) {
			emp.setYear(c.get(Calendar.YEAR));
			emp.setMonth(c.get(Calendar.MONTH));
			Employee employee = controller.getEmployee(emp.getEmployeeId());
			// Employees with status 1 are skipped and never reach the table.
			if (employee.getStatus() != 1) {
				// Rows with no paid days get a generated schedule for the elapsed days, each
				// attended and paid; holidays are type 1, weekly offs type 3 and the rest type 0,
				// and those type-0 days are collected once each into absentDays.
				if (emp.getPaid() == 0) {
					Vector<AttendanceRow> workingSchedule = new Vector<>();
					for (int count = 1; count <= (monthDays - futureDays); count++) {
						c.set(Calendar.DAY_OF_MONTH, count);
						AttendanceRow workingEntry = new AttendanceRow();
						workingEntry.setEmployeeId(employee.getId());
						workingEntry.setCompanyId(employee.getCompanyId());
						workingEntry.setYear(emp.getYear());
						workingEntry.setMonth(emp.getMonth());
						workingEntry.setAttended(1);
						workingEntry.setPaid(1);
						workingEntry.setDate(CalendarHelper.toSqlDate(c.getTime()));
						if (holidays.contains(count)) {
							workingEntry.setDayType(1);
						} else if (weeklyOffDays.contains(count)) {
							workingEntry.setDayType(3);
						} else {
							workingEntry.setDayType(0);
							if (!absentDays.contains(count)) {
								absentDays.add(count);
							}
						}
						workingSchedule.add(workingEntry);
					}
					emp.setOverTime(EmployeeLookup.computeOverTime(emp));
					emp.setRows(EmployeeLookup.countWeeklyOffs(emp));
					emp.setHo_id(EmployeeLookup.getInstance().countAbsent(emp));
					emp.setDayRows(workingSchedule);
				} else {
					// Otherwise attended loses the WEEK_OFF value, and absent is month days minus
					// offs and holidays minus attended; 30 − 5 − 22 gives 3.
					emp.setAttended(NumberUtils.subtract(
							emp.getAttended(), emp.getLocalData().get("WEEK_OFF")).intValue());
					emp.setHo_id((monthDays - totalHolidays) - emp.getAttended());
					// Counts holidays falling after the row's day of month; a row without a date
					// counts none.
					int leaves = (int) holidays.stream().filter(h -> {
						if (emp.getDate() != null) {
							return h > emp.getDate().getDate();
						}
						return false;
					}).count();
					emp.setRows(leaves);
				}
				emp.setUserId(weeklyOffDays.size());
				// Paid days are attended plus the count stored in rows just above.
				emp.setPaid(emp.getAttended() + emp.getRows());
				// total days
				Object totalDays = NumberUtils.sum(weeklyOffDays.size(), emp.getPaid(),
						getOverTimeDays(emp), emp.getLocalData().get("WEEK_OFF"));
				emp.getLocalData().put("TOTAL_DAYS", totalDays);
				// Attendence %
				BigDecimal value = NumberUtils.toBigDecimal(totalDays);
				BigDecimal percent = NumberUtils.percent(value, new BigDecimal(monthDays));
				emp.getLocalData().put("ATT_PER", percent);
				rows.add(emp);
				rowsByEmployee.put(emp.getEmployeeId(), emp);
			}
		}
		view.getTable().setRows(rows);
	}

	/**
	 * Sums attended over a group of day rows for the saved summary.
	 */
	private static int sumAttended(List<AttendanceRow> rows) {
		int attended = 0;
		for (AttendanceRow rw : rows) {
			attended += rw.getAttended();
		}
		return attended;
	}

	/**
	 * Sums paid over a group of day rows for the saved summary.
	 */
	private static int sumPaid(List<AttendanceRow> rows) {
		int paid = 0;
		for (AttendanceRow rw : rows) {
			paid += rw.getPaid();
		}
		return paid;
	}

	/**
	 * Sums raw overtime over a group of day rows for the saved summary.
	 */
	private static int sumOverTime(List<AttendanceRow> rows) {
		int overtime = 0;
		for (AttendanceRow rw : rows) {
			overtime += rw.getOverTime();
		}
		return overtime;
	}

	/**
	 * Groups each selected row's day rows by employee id and day type, turns each group into one
	 * summary row dated on the last day of the period month, and sends all summaries to
	 * controller.save as one batch.
	 */
	private void saveAttendance() {
		Vector allList = new Vector();
		for (Object p : view.getTable().getSelectedRows()) {
			AttendanceRow rw = (AttendanceRow) p;
			List<AttendanceRow> dayList = rw.getDayRows();
			Hashtable<String, List<AttendanceRow>> ht = new Hashtable<>();
			for (AttendanceRow dayRow : dayList) {
				// Keys look like 17-3, so every day type of an employee gets its own group.
				if (ht.get(dayRow.getEmployeeId() + "-" + dayRow.getDayType()) != null) {
					List<AttendanceRow> innerList = ht.get(dayRow.getEmployeeId() + "-" + dayRow.getDayType());
					innerList.add(dayRow);
				} else {
					Vector<AttendanceRow> innerList = new Vector<>();
					innerList.add(dayRow);
					ht.put(dayRow.getEmployeeId() + "-" + dayRow.getDayType(), innerList);
				}
			}
			// Hashtable order is unspecified, so the order of the summaries is too.
			Enumeration enu = ht.elements();
			while (enu.hasMoreElements()) {
				List<AttendanceRow> empList = (List<AttendanceRow>) enu.nextElement();
				AttendanceRow empRow = empList.get(0);
				AttendanceRow dataEntityAttendanceRow = new AttendanceRow();
				dataEntityAttendanceRow.setEmployeeId(empRow.getEmployeeId());
				dataEntityAttendanceRow.setDayType(empRow.getDayType());
				dataEntityAttendanceRow.setYear(empRow.getYear());
				// Taken from the period rather than the day row, so every summary carries the
				// period month.
				dataEntityAttendanceRow.setMonth(period.getMonth());
				// day 0 of the following month is the last day of this month
				dataEntityAttendanceRow.setDate(CalendarHelper.toDbDate(new java.util.Date(
						dataEntityAttendanceRow.getYear() - 1900, dataEntityAttendanceRow.getMonth() + 1, 0)));
				dataEntityAttendanceRow.setAttended(sumAttended(empList));
				dataEntityAttendanceRow.setPaid(sumPaid(empList));
				dataEntityAttendanceRow.setOverTime(sumOverTime(empList));
				dataEntityAttendanceRow.setDayRows((Vector) empList);
				allList.add(dataEntityAttendanceRow);
			}
		}
		AttendanceBatch eb = new AttendanceBatch();
		// The batch uses the same day-0 rule, so it shares the summaries' date.
		eb.setDate(CalendarHelper.toDbDate(new java.util.Date(period.getYear() - 1900, period.getMonth() + 1, 0)));
		eb.setEntries(allList);
		eb.setType("EMPLOYEE_ATTENDANCE");
		eb.setModuleName("PAYROLL");
		controller.save(eb);
	}

}

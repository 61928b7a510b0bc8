/*
 * Backs a daily attendance table. loadData takes an AttendanceRequest reply and pads each
 * employee's rows with absent days. It then adds a blank row for each remaining active employee,
 * applies shift times, late and early flags, punch distances, deductions and overtime, marks
 * duplicate days, and binds the rows to the ReportPanel table. getValueAt, getCellColor and the
 * renderers set in setTableAttributes read those rows and their local data, while the popup menu
 * listener and the private action methods turn selected rows into requests sent through the
 * PayrollContext or open edit dialogs. openReport(0) folds selected approved rows into
 * per-employee monthly summaries shown in a separate report component, and loadData must run first
 * because attendanceRequest and weekOffDays stay null until then.
 */
package com.app.payroll;

import com.as.client.asui.common.AsuiReportPanelTopComponent;
import com.as.client.asui.common.ClientSession;
import com.as.client.asui.common.DateTimeHelper;
import com.as.client.asui.common.EmployeeRepository;
import com.as.client.asui.common.MenuManager;
import com.as.client.asui.common.MessageDialogs;
import com.as.client.asui.common.PersonDirectory;
import com.as.client.asui.common.ReportPanel;
import com.as.client.asui.common.ShiftCache;
import com.as.client.asui.common.UiUtils;
import com.as.common.BaseMessage;
import com.as.common.messages.AttendanceRequest;
import com.as.common.messages.AttendanceSummary;
import com.as.common.messages.ColorLegend;
import com.as.common.messages.Employee;
import com.as.common.messages.MessageRecord;
import com.as.common.messages.MonthlyAttendanceReport;
import com.as.common.messages.RequestMessage;
import com.as.common.messages.Shift;
import com.as.common.messages.payroll.Attendance;
import com.as.common.messages.payroll.AttendanceStatus;
import com.as.common.messages.payroll.PunchRequest;
import com.as.common.utils.CollectionHelper;
import com.as.common.utils.DateMath;
import com.as.common.utils.NumberHelper;
import com.as.common.utils.TextHelper;
import com.as.interfaces.ReportActionHandler;
import com.as.interfaces.UiFiles.ReportTableModel;
import com.as.interfaces.cellRenderer.ColorCellRenderer;
import com.as.interfaces.cellRenderer.DateCellRenderer;
import com.as.interfaces.cellRenderer.RowNumberCell;
import com.as.interfaces.cellRenderer.TimeCellRenderer;
import com.as.interfaces.utilities.ColorScheme;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.sql.Timestamp;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.stream.Collectors;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JMenuItem;

/**
 * Serves as both the table handler and the report handler of the same ReportPanel table; the
 * constructor registers it for both roles.
 */
final class AttendanceReportTable implements ReportTableModel, ReportActionHandler
{
  /**
   * Supplies departments, shifts, employees and dialogs, and carries every outgoing RequestMessage
   * built here.
   */
  private final PayrollContext service;
  
  private final ReportPanel view;
  
  /**
   * Holds the Attendance rows of the table; loadData replaces this vector with the request's own
   * attendance vector and binds that same vector to the table.
   */
  private Vector rows;
  
  /**
   * Last request given to loadData; its dates and department drive refreshTable, the default punch
   * dates, approvals and openReport.
   */
  private AttendanceRequest attendanceRequest;
  
  private String reportTitle = null;
  
  /**
   * Day-of-month numbers of both holidays and week-off days for the month of the request's from
   * date, filled by loadData and read by openReport and getCellColor.
   */
  private ArrayList<Integer> weekOffDays;
  
  private final DateTimeHelper dateFormatter;
  
  /**
   * Per-row working value of computeDurations, reset to zero for each row before it is stored as
   * that row's flag id.
   */
  private long deductionMinutes = 0L;
  
  /**
   * True for S.No, Deducted Time, DED Punch In Time, OT and Punch In Dist., the columns for which
   * the table reports totals.
   */
  public final boolean showTotalForColumn(final int columnIndex) {
    return columnIndex == 0
      || columnIndex == 12
      || columnIndex == 13
      || columnIndex == 14
      || columnIndex == 15;
  }
  
  public Vector getRows() {
    return this.rows;
  }
  
  /**
   * Only Shift From and Shift To can be edited; setValueAt parses the typed text back into the
   * row.
   */
  public boolean isCellEditable(final int rowIndex, final int columnIndex) {
    return (columnIndex == 6) || (columnIndex == 5);
  }
  
  public int getVisibleColumnCount() {
    return 20;
  }
  
  /**
   * Types line up index by index with getColumnNames, twenty entries to match
   * getVisibleColumnCount.
   */
  public Class getcolumnClass(final int columnIndex) {
    return new Class[] { RowNumberCell.class, String.class, String.class, String.class,
        String.class, String.class, String.class, String.class, Timestamp.class,
        Timestamp.class, Date.class, String.class, Long.class, String.class, Long.class, String.class, String.class, Boolean.class, Boolean.class, Boolean.class }[columnIndex];
  }
  
  public String[] getColumnNames() {
    return new String[] { "S.No", "Department", "Employee Name",
        "Employe Code", "Attendance Status", "Shift From", "Shift To", "Shift",
        "Punch In Time", "Punch Out Time", "Date", "Reason", "Deducted Time",
        "DED Punch In Time", "OT", "Punch In Dist.", "Punch Out Dist.", "Late Coming", "Early Going", "Efficient" };
  }
  
  /**
   * The first switch answers from the attendance row alone; only the columns left over need the
   * employee from the client cache.
   */
  public Object getValueAt(final int row, final int column)
  {
    final Attendance att = (Attendance)this.rows
        .elementAt(row);
    switch (column)
    {
    // Row numbers are one-based, so row 0 shows 1.
    case 0:
      return row + 1;
    // Several Attendance fields are reused as report columns: old name holds the reason, flag id
    // the deduction minutes, flag message the deducted punch-in time and user machine the overtime
    // minutes, the last three written by computeDurations.
    case 11:
      return att.getOldName();
    case 12:
      return Long.valueOf(att.getFlag_id());
    case 13:
      return att.getFlagMessage();
    case 14:
      return Long.valueOf(att.getUser_machine());
    case 5:
      return 
        ClientSession.getInstance().getDateTimeHelper().formatTime(att.getShiftFrom());
    case 6:
      return 
        ClientSession.getInstance().getDateTimeHelper().formatTime(att.getShiftTo());
    case 8:
      return att.getPunchIn();
    case 9:
      return att.getPunchOut();
    // The Date column shows the punch-in timestamp again, formatted by the DateCellRenderer set in
    // setTableAttributes.
    case 10:
      return att.getPunchIn();
    // Distances and the late and early flags come from local data written by computeDurations and
    // applyShiftRules; a row that never passed through them gives null here.
    case 15:
      return att.getLocalData().get("PUNCH_IN");
    case 16: 
      return att.getLocalData().get("PUNCH_OUT");
    case 17: 
      return att.getLocalData().get("Late Coming");
    case 18: 
      return att.getLocalData().get("Early Going");
    // Efficient is true when the overtime minutes are above zero, so zero or negative overtime
    // shows false.
    case 19: 
      return Boolean.valueOf(att.getUser_machine() > 0L);
    }
    final Employee employee = ClientSession.getInstance().getEmployeeCache()
        .findById(Long.valueOf(att.getEmployeeId()));
    
	switch (column) {

	// The name is looked up in the person directory only when a person id is linked; otherwise the
	// cell is blank, and department and shift follow the same pattern.
	case 2:
		return employee.getPersonId() > 0L  
				? PersonDirectory.getInstance().findPerson(employee.getPersonId()).getName()
				: "";
	case 3:
		return employee.getCode();
	case 1:
		return employee.getDepartmentId() > 0L
			? this.service.getDepartment(Long.valueOf(employee.getDepartmentId())).getName()
			: "";
	case 7:
	    return employee.getShiftId() > 0L 
	    		? ((Shift)this.service.getShifts().get(Long.valueOf(employee.getShiftId()))).getName()
	    				: "";
	// Underscores in the status label become spaces, the form the colour and marking code compares
	// against, such as "APPROVE OUT".
	case 4:
		    return att.getStatus() != null ? att.getStatus().getLabel().replace("_", " ") : "";

	}

    // Columns not handled by either switch show an empty string.
    return "";
  }
  
  public void tableMouseClickedAction(final MouseEvent event) {}
  
  /**
   * Columns 2, 4 and 14 get a ColorCellRenderer backed by this model, so their colours come from
   * getCellColor.
   */
  public void setTableAttributes() {
    this.view.getTable().setColumnWidth(0, 45, 45);
    this.view.getTable().setCellRenderer(2, 
      new ColorCellRenderer(this));
    this.view.getTable().setCellRenderer(4, 
      new ColorCellRenderer(this));
    this.view.getTable().setCellRenderer(5, 
      new TimeCellRenderer());
    this.view.getTable().setCellRenderer(6, 
      new TimeCellRenderer());
    this.view.getTable().setCellRenderer(8, 
      new TimeCellRenderer("HH:mm a", true));
    this.view.getTable().setCellRenderer(9, 
      new TimeCellRenderer("HH:mm a", true));
    this.view.getTable().setCellRenderer(10, 
      new DateCellRenderer());
    this.view.getTable().setCellRenderer(14, 
      new ColorCellRenderer(this));

  }
  
  /**
   * Drops the attendance held by the stored request and sends the same dates and department again;
   * it needs an earlier loadData, since attendanceRequest is null before that.
   */
  public void refreshTable() {
    this.attendanceRequest.setAttendance(null);
    
    this.service.requestAttendance(this.attendanceRequest);
  }
  
  public String getReportTitle() {
    return "Daily Attendence Report";
  }
  
  /**
   * Text typed into Shift From or Shift To is parsed by DateMath.parseHourMinute into the row's
   * shift time; null values are ignored, a NumberFormatException leaves the row unchanged, and the
   * table is refreshed either way.
   */
  public void setValueAt(final Object value, final int rowIndex,
      final int columnIndex)
  {
    try
    {
      if (columnIndex == 5)
      {
        if (value != null) {
          final Attendance att = (Attendance)this.rows
              .elementAt(rowIndex);
          
          att.setShiftFrom(Long.valueOf(DateMath.parseHourMinute(value.toString())));
        }
      } else if (columnIndex == 6) {
        if (value != null) {
          final Attendance att = (Attendance)this.rows
              .elementAt(rowIndex);
          
          att.setShiftTo(Long.valueOf(DateMath.parseHourMinute(value.toString())));
        }
      }
    }
    catch (final NumberFormatException e) {}
    this.view.getTable().refresh();
  }
  
  public String getParentName() {
    return getClass().getName();
  }
  
  /**
   * The table is bound to an empty vector until loadData supplies rows, and the report action
   * button is hidden.
   */
  public AttendanceReportTable(final PayrollContext service, final ReportPanel panel)
  {
    this.service = service;
    
    this.view = panel;
    
    this.rows = new Vector();
    
    this.dateFormatter = ClientSession.getInstance().getDateTimeHelper();
    
    this.view.getTable().setTableHandler(this);
    
    this.view.getTable().setReportHandler(this);
    
    this.view.getTable().setData(this.rows);
    
    this.view.getActionButton().setVisible(false);
    
    // menuListener is a field initializer, so it is already assigned when the constructor body
    // attaches it to the popup target.
    MenuManager.getInstance().attachMenu(662, 
      this.view.getTable().getPopupTarget(), this.menuListener);
  }
  
  /**
   * Only report id 0 is handled; any other id does nothing.
   */
  public void openReport(final int reportId)
  {
    switch (reportId)
    {
    case 0:
      final Hashtable employeeList = new Hashtable();
      
      // allRows keeps every selected row and is passed on unfiltered in the response's local data.
      final Vector allRows = UiUtils.toVector(this.view.getTable().getSelectedRows());
      
      Vector<Attendance> filteredAttendanceRows = (Vector<Attendance>) allRows
        .stream()
        .filter(selected -> {                
        	final Attendance row =  (Attendance)selected;
	          
	          // A row qualifies only with a punch-in in the same month and year as the request's
	          // from date and a status whose text is "APPROVE_OUT".
	          if(row.getPunchIn() != null &&
	            		this.attendanceRequest.getFromDate().getMonth() == row.getPunchIn().getMonth() //Month
	            		&& this.attendanceRequest.getFromDate().getYear() == row.getPunchIn().getYear() //Year
	            		&& TextHelper.asText(row.getStatus()).equals("APPROVE_OUT")){

	            return true;
	          }
	          return false;
	        }).collect(Collectors.toCollection(Vector::new));
        
      // With no qualifying row a message is shown and no report is opened.
      if(filteredAttendanceRows.isEmpty()){
        MessageDialogs.showMessage(this.view, "No data to process!");
        return;
      }
      		
        
        // After merging to one row per employee and day, rows are ordered by punch-in date and
        // then employee id, so each employee's summary is started by that employee's earliest day.
        List<Attendance> sortedAttendance = this.mergeDuplicates(filteredAttendanceRows)
            .stream()
            .sorted(//Get into ascending order of date, then employee
            			Comparator.comparing(Attendance::getPunchIn, (Timestamp t1, Timestamp t2) -> {
            				return DateMath.compareDates(t1, t2);
            			})
            			.thenComparingLong(Attendance::getEmployeeId)
            			)
            .collect(Collectors.toCollection(Vector::new));
        
        
        for(Attendance row : sortedAttendance){
          AttendanceSummary summaryRow = (AttendanceSummary)employeeList.get(Long.valueOf(row.getEmployeeId()));
          
          // An employee's first row starts a summary dated at its punch-in, with one work day and
          // that row's overtime minutes.
          if (summaryRow == null)
          {
            summaryRow = new AttendanceSummary();
            
            summaryRow.setDate(new java.sql.Date(row.getPunchIn() != null ? row.getPunchIn().getTime() : 0));
            
            summaryRow.setKeyId(row.getEmployeeId());
            
            summaryRow.setWorkDays(1);
            
            summaryRow.setOvertime((int)row.getUser_machine());
            
            if (weekOffDays.contains(row.getPunchIn().getDate())) {
              summaryRow.getLocalData().put("WEEK_OFF", 1);
            }
            
          }
          else
          {
            summaryRow.setOvertime(summaryRow.getOvertime() + (int)row.getUser_machine());
            
            // The summary date stays at the first day and merging left one row per employee and
            // day, so each later row adds one work day; rows on the 3rd, 5th and 7th give 3 work
            // days.
            if (DateMath.compareDates(summaryRow.getDate(), new java.sql.Date(
                              row.getPunchIn() != null ? row.getPunchIn().getTime() : 0)) != 0) {
              summaryRow.setWorkDays(summaryRow.getWorkDays() + 1);
            }
            
            // WEEK_OFF counts worked days whose day of month is a holiday or week-off number of
            // the report month.
            if (weekOffDays.contains(row.getPunchIn().getDate())) {
              summaryRow.getLocalData().put("WEEK_OFF",
                  NumberHelper.add(summaryRow.getLocalData().get("WEEK_OFF"), 1).intValue());
            }
          }
          
          employeeList.put(Long.valueOf(row.getEmployeeId()), summaryRow);
        }
        
        Vector reportData = new Vector();
        
        // Summaries whose employee is missing from the client cache are left out of the report.
        for (Iterator entries = employeeList.entrySet().iterator(); entries.hasNext();)
        {
          Map.Entry entry = (Map.Entry)entries.next();
          
          AttendanceSummary emp = (AttendanceSummary)entry.getValue();
          
          Employee employee = ClientSession.getInstance().getEmployeeCache()
              .findById(Long.valueOf(emp.getKeyId()));
          
          if (employee != null)
          {
            emp.setEmployeeId(employee.getId());
            
            // The key id changes from the employee id to the linked id once the employee id has
            // been stored.
            emp.setKeyId(employee.getLinkedId());
            
            emp.setPresentDays(emp.getWorkDays());
            
            reportData.add(emp);
          }
        }
        MonthlyAttendanceReport response = new MonthlyAttendanceReport();
        
        response.setFromDate(this.attendanceRequest.getFromDate());
        response.setToDate(this.attendanceRequest.getToDate());
        response.setDepartmentId(this.attendanceRequest.getDepartmentId());
        
        // java.sql.Date years count from 1900, so 1900 is added back; the month is passed
        // zero-based as getMonth returns it.
        response.setYear(Integer.valueOf(this.attendanceRequest.getFromDate().getYear() + 1900));
        response.setMonth(Integer.valueOf(this.attendanceRequest.getFromDate().getMonth()));
        
        response.setRows(reportData);
        
        response.getLocalData().put("ALL_ATTENDENCE", allRows);
  
      
      // An already open attendance sheet component is reused; otherwise a new one is created for
      // that report type.
      AsuiReportPanelTopComponent rp = 
          (AsuiReportPanelTopComponent)ClientSession.getInstance()
          .findTopComponent(
          "PayRoll Attendance Sheet");
        if (rp == null)
        {
          rp = new AsuiReportPanelTopComponent();
          
          rp.setReportType("PayRoll Attendance Sheet");
        }
        
        rp.setResponse(response);
        
        rp.open();
        
        rp.requestActive();
        
        rp.setVisible(true);
      break;
    }
  }
  
  public void onBooleanChanged(final Boolean selected) {}
  
  public void onActivate() {}
  
  public ComboBoxModel getPeriodModel()
  {
    return new DefaultComboBoxModel(new String[] { "Monthly Attendance" });
  }
  
  /**
   * Any message other than an AttendanceRequest is ignored.
   */
  public void loadData(final BaseMessage response)
  {
    if ((response instanceof AttendanceRequest))
    {
      this.attendanceRequest = ((AttendanceRequest)response);
      
      if (this.rows == null) {
        this.rows = new Vector();
      } else {
        this.rows.clear();
      }
      // Week-off days are appended to the holiday list, so weekOffDays holds both kinds of day
      // numbers.
      this.weekOffDays = DepartmentLookup.getInstance().getHolidays(this.attendanceRequest.getFromDate().getMonth(), 
        this.attendanceRequest.getFromDate().getYear());
      this.weekOffDays.addAll(DepartmentLookup.getInstance().getWeekOffDays(this.attendanceRequest.getFromDate().getMonth(), 
        this.attendanceRequest.getFromDate().getYear()));
      
      // Department id 0 selects employees of every department.
      Vector allEmployees = this.attendanceRequest.getDepartmentId() == 0L ? 
        UiUtils.toVector(EmployeeRepository.getInstance().getEmployees(0L, true)) : 
        UiUtils.toVector(EmployeeRepository.getInstance().getEmployees(this.attendanceRequest.getDepartmentId(), true));
      
      Vector attendance = this.attendanceRequest.getAttendance();
      
      // fillMissingDays regroups the list by employee, so the sort that follows restores punch-in
      // order.
      fillMissingDays(attendance);
      
      this.dateFormatter.sortBy(attendance, t -> ((Attendance)t).getPunchIn());
      
      // Employees with state 1 are dropped; i is stepped back after each removal so the employee
      // shifted into slot i is not skipped.
      for (int i = 0; i < allEmployees.size(); i++)
      {
        Employee employee = (Employee)allEmployees.elementAt(i);
        if (employee.getState() == 1) {
          allEmployees.remove(i);
          i--;
          continue;
        }
        // employees that already have attendance rows are not added again
        for (Iterator attendanceIterator = attendance.iterator(); attendanceIterator.hasNext();)
        {
          Attendance attendanceRow = (Attendance)attendanceIterator.next();
          if (employee.getId() == attendanceRow.getEmployeeId())
          {
            allEmployees.remove(i);
            i--;
            break;
          }
        }
      }
      // From here rows is the request's vector itself, and the blank rows below are appended to
      // it.
      this.rows = attendance;
      // Each remaining employee gets a row with shift times but no punches, so it shows a blank
      // status.
      for (final Employee employee : (Vector<Employee>) allEmployees) {
          final Attendance attendanceRow = new Attendance();
          attendanceRow.setEmployeeId(employee.getId());
          this.applyShiftRules(ClientSession.getInstance().getEmployeeCache().findById(Long.valueOf(employee.getId())), attendanceRow);
          this.rows.add(attendanceRow);
      }
      
      // Every row, including those just added, gets shift rules from the service's employee
      // record, and rows with a punch-in get their sis id from DateMath.difference of the two
      // punches.
      for (Iterator rowIterator = this.rows.iterator(); rowIterator.hasNext();) { 
    	  final Attendance attendanceRow = (Attendance)rowIterator.next();

    	  this.applyShiftRules(this.service.getEmployee(Long.valueOf(attendanceRow.getEmployeeId())), attendanceRow);
          if (attendanceRow.getPunchIn() != null) {
        	attendanceRow.setSis_id(DateMath.difference(attendanceRow.getPunchOut(), attendanceRow.getPunchIn(), "TM"));
          }
      }

      // computeDurations reads the shift times and deduct minutes set just above.
      this.computeDurations();
      
      // Flags rows that share an employee and day so getCellColor highlights their name cell.
      hasDuplicates(this.rows);

      
      // The title shows the request's date range and the department name, or "All" when the
      // department id is not positive.
      this.reportTitle = ("Attendance Daily Punch In - Punch Out Report  " + this.dateFormatter.formatDate(this.attendanceRequest.getFromDate()) + " To " + 
        this.dateFormatter.formatDate(this.attendanceRequest.getToDate()) + " For Department { " + (
        this.attendanceRequest.getDepartmentId() > 0L ? 
        this.service.getDepartment(Long.valueOf(this.attendanceRequest.getDepartmentId()))
        .getName() : "All") + " }");
      
      this.view.setHeaderText(this.reportTitle);
      
      this.view.getTable().setData(this.rows);
    }
  }
  
  /**
   * Opens the import dialog in daily attendance mode.
   */
  public void getAddBtnAction()
  {
     ImportAttendanceDialog importAttendanceDialog = this.service.getDialogs().getImportDialog(true);
      
      importAttendanceDialog.setMode("DailyAttendance");
      
      importAttendanceDialog.setVisible(true);
  }
  
  /**
   * Menu items are matched by trimmed text ignoring case; any other text does nothing.
   */
  private final ActionListener menuListener = event -> {
    if ((event.getSource() instanceof JMenuItem))
    {
      AttendanceReportTable target = this;
      
      JMenuItem menuItem = (JMenuItem)event.getSource();
      if (menuItem.getText().trim().equalsIgnoreCase("Punch In"))
      {
        if (target.view.getTable().getSelectedRow() < 0)
        {
          MessageDialogs.showMessage(target.view, 
            "Please Select a row first");
          
          return;
        }
        Vector selectedRows = target.view.getTable().getSelectedRows();
        Attendance att;
        final Vector attendance = new Vector();
        // A row without a shift start stops the whole batch before anything is sent; the number in
        // the message is the row's position in the selection, not in the table.
        for (int i = 0; i < selectedRows.size(); i++)
        {
          att = (Attendance)selectedRows.elementAt(i);
          if (att.getShiftFrom().longValue() == 0L)
          {
            MessageDialogs.showMessage(
              target.view, 
              "Please Enter Shift From At Row No. " + 
              (i + 1));
            return;
          }
          final PunchRequest externalPunch = new PunchRequest();
          // Hour and minute come from the formatted shift start split at ":"; "9:30" sets 09:30 on
          // the row's punch-in date, or on the request's from date when the row has no punch-in.
          final String[] hrsMin = 
            (
              ClientSession.getInstance().getDateTimeHelper().formatTime(att.getShiftFrom())).split(":");
          
          final Date date = att.getPunchIn() != null ? att.getPunchIn() : target.attendanceRequest.getFromDate();
          
          final Calendar cal = Calendar.getInstance();
          
          cal.setTime(date);
          
          cal.set(Calendar.HOUR_OF_DAY, 
            ClientSession.getInstance().getDateTimeHelper().parseInt(hrsMin[0]));
          
          cal.set(Calendar.MINUTE, 
            ClientSession.getInstance().getDateTimeHelper().parseInt(hrsMin[1]));
          
          // The calendar time is turned into a LocalDateTime through epoch millis in the system
          // zone.
          final LocalDateTime punchIn = LocalDateTime
            .ofInstant(Instant.ofEpochMilli(cal.getTimeInMillis()), ZoneId.systemDefault());
          
          externalPunch.setPunchTime(punchIn);
          externalPunch.setEmployeeId(att.getEmployeeId());
          externalPunch.setStatus(AttendanceStatus.PUNCH_IN);
          
          attendance.add(externalPunch);
        }
        final RequestMessage request = new RequestMessage();
        
        request.setData(attendance);
        
        request.setAction("EMP_PUNCH");
        
        target.service.send(request);
      }
      else if (menuItem.getText().trim().equalsIgnoreCase("Punch Out"))
      {
        punchOut();
      }
      else if (menuItem.getText().trim().equalsIgnoreCase("Modify Punch In"))
      {
        modifyPunch(true);
      }
      else if (menuItem.getText().trim().equalsIgnoreCase("Modify Punch Out"))
      {
        modifyPunch(false);
      }
      else if (menuItem.getText().trim().equalsIgnoreCase("Mark Absent"))
      {
        markAttendance(true);
      }
      else if (menuItem.getText().trim().equalsIgnoreCase("Mark Present"))
      {
        markAttendance(false);
      }
      else if (menuItem.getText().trim().equalsIgnoreCase("Approve"))
      {
        approvePunches();
      }
      else if (menuItem.getText().trim().equalsIgnoreCase("Modify Reason"))
      {
        modifyReason();
      }
      else if (menuItem.getText().trim().equalsIgnoreCase("Delete Attendance"))
      {
        Vector<Attendance> atteList = ((Vector<Attendance>) target.view.getTable().getSelectedRows());
        
        // Selected rows go through CollectionHelper.filterAndMap with isDeletionRequest and getId;
        // only a non-empty result leads to the confirmation.
        Vector<Attendance> records = (Vector<Attendance>)CollectionHelper.filterAndMap(atteList, MessageRecord::isDeletionRequest, Attendance::getId, Vector::new);
        
        if (!records.isEmpty())
        {
          int option = MessageDialogs.confirm(
            target.view, 
            "The selected attendance data will be removed \n Do you want to continue ?", 
            "Delete Attendance");
          
          // Only option 0 of the confirmation sends the PAYROLL DELETE_ATTEND request; any other
          // answer returns without the "No Data" message.
          if (option == 0)
          {
            RequestMessage request = new RequestMessage();
            
            request.setModuleName("PAYROLL");
            
            request.setAction("DELETE_ATTEND");
            
            request.setData(records);
            
            target.service.send(request);
          }
          return;
        }
        MessageDialogs.showMessage(target.view, 
        "No Data to process.");
      }
      else if (menuItem.getText().trim().equalsIgnoreCase("Modify Ded Mins"))
      {
        modifyDedMins();
      }
    }  };
  
  // Adds an absent row for every working day without attendance between the report start and the last punch month end.
  private void fillMissingDays(final List<Attendance> atteList)
  {
    // An empty list is left as it is.
    if (CollectionHelper.isEmpty(atteList)) {
      return;
    }
    final Map<Long, List<Attendance>> filledData = new HashMap();
    final Map<Long, List<Attendance>> employeeAtteMap = atteList.stream()
        .collect(Collectors.groupingBy(Attendance::getEmployeeId));
    
    for (final  Map.Entry<Long, List<Attendance>> empRec : employeeAtteMap.entrySet())
    {
      final Long empId = empRec.getKey();
      final List<Attendance> rows = empRec.getValue();
      // Rows are keyed by their punch-in day at midnight, so every row needs a punch-in, because
      // truncateToDay cannot take null.
      final Map<Date, List<Attendance>> dateAtteMap = rows.stream()
          .collect(Collectors.groupingBy(row -> truncateToDay(row.getPunchIn())));
      
      final Calendar startCal = Calendar.getInstance();
      startCal.setTime(Collections.min(dateAtteMap.keySet()));
      
      final Calendar endCal = Calendar.getInstance();
      endCal.setTime(Collections.max(dateAtteMap.keySet()));
      
      final Calendar cursor = Calendar.getInstance();
      // The cursor starts at DateMath.later of the request's from date and the employee's earliest
      // punch day, and the walk ends at DateMath.later of the to date and the month end of the
      // latest punch day.
      cursor.setTime(DateMath.later(this.attendanceRequest.getFromDate(), Collections.min(dateAtteMap.keySet())));
      
      final Calendar lastPunch = Calendar.getInstance();
      lastPunch.setTime(DateMath.later(this.attendanceRequest.getToDate(), DateMath.monthEnd(endCal.get(Calendar.YEAR), endCal.get(Calendar.MONTH))));
      
      final List<Attendance> fullRange = new ArrayList();
      
      int lastMonth = -1;
      
      int lastYear = -1;
      final Set<Integer> weekOffDays = new HashSet();
      final Set<Integer> holidays = new HashSet();
      
      // Only days the cursor visits are copied back, so rows on days outside that walk leave the
      // list.
      while (!cursor.after(lastPunch))
      {
    	final int day = cursor.get(Calendar.DAY_OF_MONTH);
        
    	final int month = cursor.get(Calendar.MONTH);
    	final int year = cursor.get(Calendar.YEAR);
        
        // Week-off and holiday numbers are fetched once per calendar month, with the year made
        // 1900-based as java.util.Date counts it.
        if ((month != lastMonth) || (year != lastYear))
        {
          weekOffDays.clear();
          holidays.clear();
          
          weekOffDays.addAll(DepartmentLookup.getInstance().getWeekOffDays(month, year - 1900));
          holidays.addAll(DepartmentLookup.getInstance().getHolidays(month, year - 1900));
          
          lastMonth = month;
          lastYear = year;
        }
        // A day is kept when it has attendance, even on a week-off or holiday, or when it is
        // neither; with punches on the 2nd and 4th and the 3rd a working day, the 3rd gets an
        // ABSENT row.
        if ((dateAtteMap.containsKey(new Date(year - 1900, month, day))) || ((!weekOffDays.contains(Integer.valueOf(day))) && (!holidays.contains(Integer.valueOf(day)))))
        {
          final Date date = truncateToDay(cursor.getTime());
          

          final List<Attendance> values = dateAtteMap.get(date);
          
          if (values != null) {
            this.dateFormatter.sortBy(values, t -> ((Attendance)t).getPunchIn());
            fullRange.addAll(values);
          } else {
        	
        	// The absent row's punch-in is midnight of the missing day; a null cached employee
        	// leaves its shift times unset.
        	final Attendance d = 
        			new Attendance();
        	
            final Employee employee = ClientSession.getInstance().getEmployeeCache()
                .findById(empId);
        	
        	   d.setEmployeeId(empId.longValue());
	            d.setPunchIn(new Timestamp(date.getTime()));
	            	this.applyShiftRules(employee, d);
	            d.setStatus(AttendanceStatus.ABSENT);
	            
	            fullRange.add(d);
          }
        }
        cursor.add(Calendar.DAY_OF_MONTH, 1);
      }
      
      filledData.put(empId, fullRange);
    }
    
    // The caller's list is emptied and refilled employee by employee in HashMap order.
    atteList.clear();
    
    for (final Map.Entry<Long, List<Attendance>> entry : filledData.entrySet())
    {
      final List<Attendance> values = entry.getValue();
      atteList.addAll(values);
    }
  }
  
  /**
   * Zeroes the time fields in the default calendar, so any two times on the same local day map to
   * equal Dates usable as map keys.
   */
  private static Date truncateToDay(final Date date)
  {
    final Calendar cal = Calendar.getInstance();
    cal.setTime(date);
    cal.set(Calendar.HOUR_OF_DAY, 0);
    cal.set(Calendar.MINUTE, 0);
    cal.set(Calendar.SECOND, 0);
    cal.set(Calendar.MILLISECOND, 0);
    return cal.getTime();
  }
  
  private void computeDurations()
  {
    for (int i = 0; i < this.rows.size(); i++)
    {
      final Attendance attendanceRow = (Attendance)this.rows.elementAt(i);
      
      final Employee employee = ClientSession.getInstance().getEmployeeCache()
          .findById(Long.valueOf(attendanceRow.getEmployeeId()));
      
      // Distances are stored as text in local data, which getValueAt shows in the distance
      // columns.
      attendanceRow.getLocalData().put("PUNCH_IN", this.computeDistance(attendanceRow, "PUNCH_IN"));
      
      attendanceRow.getLocalData().put("PUNCH_OUT", this.computeDistance(attendanceRow, "PUNCH_OUT"));
      
      // Slabs come from the shift of the employee in the client cache.
      Vector slabs = ShiftCache.getInstance().getSlabs(employee.getShiftId());
		this.deductionMinutes = 0L;
		if (attendanceRow.getPunchIn() != null) {
			String status = attendanceRow.getStatus() != null ? 
		            attendanceRow.getStatus().getLabel().replace("_", " ") : "";
			// Rows whose status reads APPROVE IN or APPROVE OUT take their deduction from the fail
			// message, which must parse as a long; the others derive it from the slabs.
			boolean approvedIn = status.equalsIgnoreCase("APPROVE IN");
			boolean approvedOut = status.equalsIgnoreCase("APPROVE OUT");
			LocalDateTime punchInTime = attendanceRow.getPunchIn()
					.toLocalDateTime();
			if (!approvedIn && !approvedOut) {
				if (attendanceRow.getPunchIn() != null && slabs != null && slabs.size() >0  ) {
					// Punch-in is encoded as hour times 100 plus minute, so 9:45 becomes 945, then
					// DateMath.minutesBetween against the shift start turns it into late minutes.
					long inTime = punchInTime.getHour() * 100
							+ punchInTime.getMinute();
					
			          long shiftfrom = attendanceRow.getShiftFrom().longValue();

			          inTime = DateMath.minutesBetween(shiftfrom, inTime);
			          	
					
					// late minutes pick the deduction of the slab they fall into
					if(inTime > 0) {
					// Slabs are checked in order with both bounds inclusive and the first hit
					// wins; being 20 minutes late with slabs 1–15 and 16–30 takes the second
					// slab's deduct minutes, and no hit leaves zero.
					Iterator it = slabs.iterator();
					while (it.hasNext()) {
						Shift shift = (Shift) it.next();
						long fromTime = shift.getStartTime();
						long toTime = shift.getToTime();
						if (inTime >= fromTime && inTime <= toTime) {
							this.deductionMinutes = shift.getDeductMinutes();
							break;
						}
					}
					}
				}
			} else {
				this.deductionMinutes = Long.parseLong(attendanceRow
						.getFailMessage());
			}
			// When the first slab has mode 1 the deducted punch-in is counted from the actual
			// punch-in, otherwise from the shift start; a 9:00 shift with 15 deducted gives
			// "09:15".
			if (slabs != null && !slabs.isEmpty() && ((Shift) slabs.get(0)).getMode() == 1L) {
				attendanceRow.setFlagMessage(punchInTime
						.plusMinutes(this.deductionMinutes).toLocalTime()
						.toString());
			} else {
				attendanceRow.setFlagMessage(LocalTime.parse(
								DateTimeHelper.formatTime(attendanceRow.getShiftFrom()),
								DateTimeFormatter.ofPattern("H:mm"))
						.plusMinutes(this.deductionMinutes).toString());
			}
			if (attendanceRow.getPunchOut() != null) {
				Duration duration;
				// Without slabs overtime spans punch-in to punch-out; with slabs it starts at the
				// deducted time in the flag message, so only the time of day of the punch-out
				// counts.
				if (slabs == null) {
					duration = Duration.between(attendanceRow.getPunchIn().toLocalDateTime(),
							attendanceRow.getPunchOut().toLocalDateTime());
				} else {
					duration = Duration.between(
							LocalTime.parse(attendanceRow.getFlagMessage()),
							attendanceRow.getPunchOut().toLocalDateTime());
				}
				// The shift's deduct minutes, held in ho id by applyShiftRules, are subtracted;
				// 09:15 to 18:30 is 555 minutes, less 60 gives 495.
				attendanceRow.setUser_machine(duration.toMinutes() - attendanceRow.getHo_id());
			}
		} 
      // Rows without a punch-in store a deduction of zero.
      attendanceRow.setFlag_id(this.deductionMinutes);
    }
  }
  
  /**
   * A null employee or an unknown shift leaves the row unchanged, without late or early flags in
   * its local data.
   */
  private void applyShiftRules(final Employee employee, final Attendance attendanceRow)
  {
    if (employee == null) {
      return;
    }
    
    final Shift rule = this.service.getShift(employee.getShiftId());
    
    if (rule == null){
    	return;
    }
    
    attendanceRow.setShiftFrom(Long.valueOf(rule.getFromTime()));
    
    attendanceRow.setShiftTo(Long.valueOf(rule.getToTime()));
    
    // ho id carries the shift's deduct minutes into the overtime sum of computeDurations.
    attendanceRow.setHo_id(rule.getDeductMinutes());
    
    if (attendanceRow.getPunchIn() != null) {
      // Late coming is true when DateMath.minutesBetween from the shift start to the punch-in's
      // hour-minute value is positive; with no punch-in it is false.
      final long lateMinutes = DateMath
        .minutesBetween(rule.getFromTime(), DateMath.toHourMinute(attendanceRow.getPunchIn()));
      
      attendanceRow.getLocalData().put("Late Coming", Boolean.valueOf(Math.max(0L, lateMinutes) > 0L));
    }
    else {
      attendanceRow.getLocalData().put("Late Coming", Boolean.valueOf(false));
    }
    if (attendanceRow.getPunchOut() != null) {
      // Early going passes the punch-out and the shift end in the opposite order to the late
      // check.
      final long earlyMinutes = DateMath
        .minutesBetween(DateMath.toHourMinute(attendanceRow
        .getPunchOut()), rule.getToTime());
      
      attendanceRow.getLocalData().put("Early Going", Boolean.valueOf(Math.max(0L, earlyMinutes) > 0L));
    }
    else {
      attendanceRow.getLocalData().put("Early Going", Boolean.valueOf(false));
    }
  }
  
  /**
   * Every selected row needs a shift start and both punches; the first failing row stops the whole
   * batch.
   */
  private void approvePunches()
  {
    if (this.view.getTable().getSelectedRow() < 0)
    {
      MessageDialogs.showMessage(this.view, 
        "Please Select a row first");
      
      return;
    }
    final Vector selectedRows = this.view.getTable().getSelectedRows();
    Attendance att;
    final Vector attendance = new Vector();
    for (int i = 0; i < selectedRows.size(); i++)
    {
       att = (Attendance)selectedRows.elementAt(i);
      if (att.getShiftFrom().longValue() == 0L)
      {
        MessageDialogs.showMessage(
          this.view, 
          "Please Enter Shift From At Row No. " + 
          (i + 1));
        return;
      }
      if ((att.getPunchIn() == null) || (att.getPunchOut() == null))
      {
        MessageDialogs.showMessage(
          this.view, 
          "Invalid Punch In or Punch Out At Row No. " + 
          (i + 1));
        return;
      }
      final PunchRequest externalPunch = new PunchRequest();
     
      final String[] hrsMin = 
        (
          ClientSession.getInstance().getDateTimeHelper().formatTime(att.getShiftFrom())).split(":");
      
     // The punch time is built on the request's from date rather than the row's own date, using
     // the formatted shift start's hour and minute.
     final java.sql.Date date = this.attendanceRequest.getFromDate();
      
      final Calendar cal = Calendar.getInstance();
      
      cal.setTime(date);
      
      cal.set(Calendar.HOUR, 
        ClientSession.getInstance().getDateTimeHelper().parseInt(hrsMin[0]));
      
      cal.set(Calendar.MINUTE, 
        ClientSession.getInstance().getDateTimeHelper().parseInt(hrsMin[1]));
      
      final LocalDateTime punchIn = LocalDateTime
        .ofInstant(Instant.ofEpochMilli(cal.getTimeInMillis()), ZoneId.systemDefault());
      
      externalPunch.setPunchTime(punchIn);
      externalPunch.setEmployeeId(att.getEmployeeId());
      
      // Each approval carries the attendance id, the current status and the deduction minutes as
      // text in the old name.
      externalPunch.setAttendanceId((int)att.getId());
      
      externalPunch.setStatus(att.getStatus());
      externalPunch.setOldName(String.valueOf(att.getFlag_id()));
      attendance.add(externalPunch);
    }
    final RequestMessage request = new RequestMessage();
    
    request.setData(attendance);
    
    request.setAction("APPROVE_ATTENDANCE");
    
    this.service.send(request);
  }
  
  /**
   * With absent true the rows are marked absent, otherwise present.
   */
  private void markAttendance(final boolean absent)
  {
    if (this.view.getTable().getSelectedRow() < 0)
    {
      MessageDialogs.showMessage(this.view, 
        "Please Select a row first");
      
      return;
    }
    final StringBuilder empNames = new StringBuilder();
    
    final Vector attendanceIds = new Vector();
    final Vector<Attendance> selectedRows = this.view.getTable().getSelectedRows();
    
    // A row already in the target state, ABSENT or APPROVE OUT, is listed by person name; every
    // other row contributes its id.
    selectedRows.forEach(att -> {
      final String status = att.getStatus() != null ? 
       att.getStatus().getLabel().replace("_", " ") : "";
      final boolean alreadyAbsent = status.equalsIgnoreCase("ABSENT");
      final boolean alreadyPresent = status.equalsIgnoreCase("APPROVE OUT");
      
      final boolean alreadyMarked = absent ? alreadyAbsent : alreadyPresent;
      
      if (alreadyMarked)
      {
        final Employee employee = ClientSession.getInstance().getEmployeeCache()
            .findById(Long.valueOf(att.getEmployeeId()));
        
    	  empNames.append(
              (employee.getPersonId() > 0L ? 
                PersonDirectory.getInstance().findPerson(Long.valueOf(employee.getPersonId())).getName() : 
          "")).append("\n");
      }
      else
      {
        attendanceIds.add(Long.valueOf(att.getId()));
      }
    });
    // Skipped names are shown first; when no id is left the method stops without opening the
    // dialog.
    if (empNames.length() > 0)
    {
      String message = absent ? "Already absents list" : "Already presents list";
      
      message = attendanceIds.isEmpty() ? (absent ? "All are already absent" : "All are already present") : message;
      
      MessageDialogs.showInfo(this.view, 
        empNames.toString(), message);
      if (attendanceIds.isEmpty()) {
        return;
      }
    }
    final AttendanceUpdateDialog request = AttendanceUpdateDialog.getInstance();
    
    if (absent) {
      request.setAction("MARK_ABSENT");
    } else {
      request.setAction("MARK_PRESENT");
    }
    request.open(attendanceIds);
  }
  
  /**
   * Only the first selected row is handed to the edit dialog.
   */
  private void modifyPunch(final boolean punchIn)
  {
    if (this.view.getTable().getSelectedRow() < 0)
    {
      MessageDialogs.showMessage(this.view, 
        "Please Select a row first");
      
      return;
    }
    final Attendance attendanceRow = (Attendance)this.view.getTable().getSelectedRows().elementAt(0);
    
    final PunchEditDialog dialog = this.service.getDialogs().getPunchEditDialog(true);
    
    dialog.setAttendance(attendanceRow);
    if (punchIn) {
      dialog.setAction("MODIFY_PUNCH_IN");
    } else {
      dialog.setAction("MODIFY_PUNCH_OUT");
    }
    dialog.setLocation(UiUtils.centerOnScreen(dialog.getSize()));
    
    dialog.setVisible(true);
  }
  
  private void punchOut()
  {
    if (this.view.getTable().getSelectedRow() < 0)
    {
      MessageDialogs.showMessage(this.view, 
        "Please Select a row first");
      
      return;
    }
    final Vector selectedRows = this.view.getTable().getSelectedRows();
    Attendance row;
    final Vector attendance = new Vector();
    // Every selected row needs a shift end; the punch time takes its hour and minute on the row's
    // punch-in date or the request's from date, as the punch-in menu action does with the shift
    // start.
    for (int i = 0; i < selectedRows.size(); i++)
    {
       row = (Attendance)selectedRows.elementAt(i);
      if (row.getShiftTo().longValue() == 0L)
      {
        MessageDialogs.showMessage(
          this.view, 
          "Please Enter Shift To At Row No. " + 
          (i + 1));
        return;
      }
      final PunchRequest externalPunch = new PunchRequest();
      externalPunch.setAttendanceId((int)row.getId());
      
      final String[] hrsMin = 
        (
          ClientSession.getInstance().getDateTimeHelper().formatTime(row.getShiftTo())).split(":");
      
      final Date date = row.getPunchIn() != null ? row.getPunchIn() : this.attendanceRequest.getFromDate();
      
      final Calendar cal = Calendar.getInstance();
      
      cal.setTime(date);
      
      cal.set(Calendar.HOUR_OF_DAY, 
        ClientSession.getInstance().getDateTimeHelper().parseInt(hrsMin[0]));
      
      cal.set(Calendar.MINUTE, 
        ClientSession.getInstance().getDateTimeHelper().parseInt(hrsMin[1]));
      
      final LocalDateTime punchOut = 
        LocalDateTime.ofInstant(Instant.ofEpochMilli(cal.getTimeInMillis()), ZoneId.systemDefault());
      
      externalPunch.setPunchTime(punchOut);
      externalPunch.setEmployeeId(row.getEmployeeId());
      externalPunch.setStatus(AttendanceStatus.PUNCH_OUT);
      
      attendance.add(externalPunch);
    }
    final RequestMessage request = new RequestMessage();
    
    request.setData(attendance);
    
    // Unlike the punch-in batch, this request is sent with the duplicate request flag set.
    request.setDuplicateRequest(true);
    
    request.setAction("EMP_PUNCH");
    
    this.service.send(request);
  }
  
  // Merges rows of the same employee and day into the earliest one, summing the worked minutes.
  private Vector<Attendance> mergeDuplicates(Vector<Attendance> attendanceRows)
  {
    final Map<String, Vector<Attendance>> map = new HashMap<>();

    for (Attendance row : attendanceRows) {
        Timestamp punchIn = row.getPunchIn();
      
      // The key joins employee id and the day, month and year of the punch-in, so every row needs
      // a punch-in, which openReport's filter ensures.
      map.computeIfAbsent(row.getEmployeeId() + "#" + punchIn.getDate()
          + "#" + 
          punchIn.getMonth() + "#" + 
          punchIn.getYear(), k -> new Vector()).add(row);
      
    }

    final Vector<Attendance> result = new Vector();

    for (final  Map.Entry<String, Vector<Attendance>> entry : map.entrySet())
    {
      final Vector<Attendance> records = entry.getValue();
      
      // A single row is kept as the original object.
      if (records.size() == 1)
      {
        result.add(records.get(0));
      }
      else
      {
        this.dateFormatter.sortBy(records, t -> ((Attendance)t).getPunchIn());
        // A copy, so the daily report keeps the rows the server sent.
        Attendance firstRow = (Attendance)UiUtils.deepCopy(records.get(0));
        long workedMinutes = 0;
        for(Attendance row : records) {
        	
        	// Two rows 09:00–13:00 and 14:00–19:00 give 240 + 300 = 540 minutes; with a 9:00–18:00
        	// shift of 540 minutes overtime is 0 and punch-out becomes 18:00.
        	workedMinutes += DateMath.difference(row.getPunchIn(), row.getPunchOut(), "TM");
        	
        }
          
        long shiftMinutes = DateMath.minutesBetween(firstRow.getShiftFrom()
            .longValue(), firstRow.getShiftTo().longValue());
          
          firstRow.setUser_machine(workedMinutes - shiftMinutes);
          firstRow.setPunchOut(Timestamp.valueOf(firstRow.getPunchIn().toLocalDateTime().plusMinutes(workedMinutes)));
        result.add(firstRow);
      }
    }
    // Groups come out in HashMap order, which openReport re-sorts.
    return result;
  }
  
  /**
   * Uses the same key as mergeDuplicates; the first row per key stays in the map and each later
   * match flags both itself and that first row, rows without a punch-in are skipped, and the
   * result is true when any match was found.
   */
  private static boolean hasDuplicates(Vector<Attendance> attendanceRows)
  {
    Hashtable map = new Hashtable();
    List duplicates = new ArrayList();
    
    for (Attendance attendanceRow : attendanceRows) {
      if (attendanceRow.getPunchIn() != null)
      {
        String key = attendanceRow.getEmployeeId() + "#" + attendanceRow.getPunchIn().getDate() + 
          "#" + attendanceRow.getPunchIn().getMonth() + 
          "#" + attendanceRow.getPunchIn().getYear();
        Attendance d = (Attendance)map.get(key);
        if (d != null)
        {
          d.setDuplicateRequest(true);
          attendanceRow.setDuplicateRequest(true);
          System.out.print("," + attendanceRow.getId());
          System.out.print("," + d.getId());
          
          duplicates.add(attendanceRow);
        }
        else
        {
          map.put(key, attendanceRow);
        }
      }
    }
    System.out.println("DONE<<<>>>");
    if (duplicates.size() > 0) {
      return true;
    }
    return false;
  }
  
  public Color getCellColor(final int rowIndex, final int colIndex)
  {
    // rowIndex points into the displayed rows and the column is converted to the model index, so
    // colours follow sorting and reordered columns.
    int column = this.view.getTable().getJTable().convertColumnIndexToModel(colIndex);
    Attendance attendance = (Attendance)this.view.getTable().getDisplayedRows().elementAt(rowIndex);
    switch (column)
    {
    case 2: 
      if (attendance.isDuplicateRequest()) {
        return ColorScheme.getHighlightColor();
      }
      break;
    case 4: 
      String status = attendance.getStatus() != null ? 
       attendance.getStatus().getLabel().replace("_", " ") : "";
      
      boolean absent = status.equalsIgnoreCase("ABSENT");
      boolean approveOut = status.equalsIgnoreCase("APPROVE OUT");
      
      if (absent) {
        return ColorScheme.getAbsentColor();
      }
      if (approveOut) {
        return ColorScheme.getApprovedColor();
      }
      break;
    case 14: 
      if (attendance.getPunchIn() != null)
      {
        // The punch-in day of month is matched against the report month's week-off and holiday
        // numbers, whatever month the punch falls in.
        if (this.weekOffDays.contains(Integer.valueOf(attendance.getPunchIn().getDate()))) {
          return ColorScheme.getHighlightColor();
        }
      }
      break;
    }
    // Every other cell is white.
    return Color.white;
  }
  
  /**
   * One legend entry per colour case of getCellColor, tagged with the column it applies to.
   */
  public Vector getToolTipForColor()
  {
    Vector colors = new Vector();
    colors.add(new ColorLegend(14, 
      UiUtils.encodeColor(
      ColorScheme.getHighlightColor()), 
      "Weekly / OffDay Working"));
    
    colors.add(new ColorLegend(4, 
      UiUtils.encodeColor(
      ColorScheme.getAbsentColor()), 
      "Absent"));
    
    colors.add(new ColorLegend(4, 
      UiUtils.encodeColor(
      ColorScheme.getApprovedColor()), 
      "APPROVE OUT"));
    
    colors.add(new ColorLegend(2, 
      UiUtils.encodeColor(
      ColorScheme.getHighlightColor()), 
      "Duplicate Attendance"));
    
    return colors;
  }
  
  /**
   * There is no selection check; with nothing selected the dialog opens with an empty id list.
   */
  private void modifyReason() {
	  AttendanceUpdateDialog dialog = AttendanceUpdateDialog.getInstance();
	  
	  dialog.setAction("MODIFY_REASON");
	  
	  Vector<Long> attendanceIds = new Vector();
	  
	  Vector selectedRows = view.getTable().getSelectedRows();
	  
	  for (Iterator iterator = selectedRows.iterator(); iterator.hasNext();) {
		  Attendance att = (Attendance)iterator.next();
		  
		  attendanceIds.add(Long.valueOf(att.getId()));
		  }
	  
	  dialog.open(attendanceIds);
  }
  /**
   * Opens the shared update dialog for deduction minutes with the ids of all selected rows, with
   * the same empty-selection behaviour as modifyReason.
   */
  private void modifyDedMins() {
	  AttendanceUpdateDialog dialog = AttendanceUpdateDialog.getInstance();

	  dialog.setAction("MODIFY_DED_MINS");

	  Vector<Long> attendanceIds = new Vector();

	  Vector selectedRows = view.getTable().getSelectedRows();

	  for (Iterator iterator = selectedRows.iterator(); iterator.hasNext();) {
		  Attendance att = (Attendance)iterator.next();

		  attendanceIds.add(Long.valueOf(att.getId()));
	  }

	  dialog.open(attendanceIds);
  }
  
  // Haversine distance in metres between the punch location and the company location.
  private String computeDistance(Attendance attendanceRow  , String type)
  {
    double compLatitude = ClientSession.getInstance().getCompany().getLatitude();
    double compLongitude = ClientSession.getInstance().getCompany().getLongitude();
    
    double lat1 = 0.0;
    double lon1 = 0.0;
    // Blank type or no punch-in location gives an empty string; a punch-out distance also needs a
    // punch-out location.
    if ((!TextHelper.hasText(type)) || (attendanceRow.getPunchInLocation() == null))
      return "";
    switch (type)
    {
    case "PUNCH_IN": 
      lat1 = attendanceRow.getPunchInLocation().getLatitude();
      lon1 = attendanceRow.getPunchInLocation().getLongitude();
      break;
    case "PUNCH_OUT": 
      if (attendanceRow.getPunchOutLocation() == null)
        return "";
      lat1 = attendanceRow.getPunchOutLocation().getLatitude();
      lon1 = attendanceRow.getPunchOutLocation().getLongitude();
    }
    // A zero coordinate on either side gives "n/a", as does an unrecognised type, whose
    // coordinates stay zero.
    if ((lat1 == 0.0D) || (lon1 == 0.0D) || (compLatitude == 0.0D) || (compLongitude == 0.0D)) {
      return "n/a";
    }
    double lat2 = compLatitude;
    double lon2 = compLongitude;
    
    
    double earthRadius = 6371.0D;
    
    double dLat = Math.toRadians(lat1 - lat2);
    double dLon = Math.toRadians(lon1 - lon2);
    
    double a = Math.sin(dLat / 2.0D) * Math.sin(dLat / 2.0D) + 
      Math.cos(Math.toRadians(lat2)) * 
      Math.cos(Math.toRadians(lat1)) * 
      Math.sin(dLon / 2.0D) * 
      Math.sin(dLon / 2.0D);
    
    double c = 2.0D * Math.atan2(Math.sqrt(a), Math.sqrt(1.0D - a));
    
    // The radius is in kilometres, so multiplying by 1000 gives metres with two decimals; points
    // 0.001 degree of latitude apart give "111.19 m".
    double distance = earthRadius * c * 1000.0D;
    return String.format("%.2f", distance) + " m";
  }
}

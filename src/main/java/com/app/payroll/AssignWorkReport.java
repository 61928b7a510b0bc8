/*
 * Backs a report table of assigned work. The constructor registers this object as the table's
 * model, report listener and popup-menu handler. Later, setReportData fills the shared row vector
 * from a WorkReportRequest and keeps that request so refreshTable can resend it. Before display,
 * each work's local data gets an employee code and name, which getValueAt reads for columns 1 and
 * 2. Popup actions act on the selected row: Delete and Modify run only for works with no status,
 * while Complete and Reject go through processStatus. getCellColor and getToolTipForColor colour
 * the employee-name column by status and due date and supply a matching legend.
 */
package com.app.payroll;

import com.as.client.asui.common.ClientSession;
import com.as.client.asui.common.CodeFormatter;
import com.as.client.asui.common.DisplayHelper;
import com.as.client.asui.common.MenuBuilder;
import com.as.client.asui.common.MessageDialog;
import com.as.client.asui.common.TablePanel;
import com.as.client.asui.common.UiUtils;
import com.as.client.asui.common.UserRights;
import com.as.common.User;
import com.as.common.messages.AssignWork;
import com.as.common.messages.ColorLegend;
import com.as.common.utils.DateUtils;
import com.as.interfaces.utilities.ColorScheme;
import com.as.services.AssignWorkService;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JMenuItem;

final class AssignWorkReport implements com.as.interfaces.UiFiles.ReportTableModel, com.as.interfaces.ReportListener
{
	/**
	 * The same vector is handed to the table in the constructor; setReportData clears and refills
	 * it in place, and only creates a new one if it is null.
	 */
	private Vector<AssignWork> rows;
	private final DisplayHelper reportLinks;
	private final TablePanel view;
	private final PayrollContext workHandler;
	/**
	 * Holds the last request received by setReportData; it is null until then, and refreshTable
	 * resends whatever is held here.
	 */
	private com.as.common.messages.WorkReportRequest report;
	private String reportTitle;

	public AssignWorkReport(PayrollContext workHandler, TablePanel view)
	{
		this.workHandler = workHandler;
		reportLinks = ClientSession.getInstance().getDisplayHelper();
		this.view = view;
		rows = new Vector();
		this.view.getReportTable().setTableModel(this);
		this.view.getReportTable().setReportListener(this);
		this.view.getReportTable().setData(rows);
		// Popup entries are added with menuListener as their handler, which tells the items apart
		// by their label text.
		MenuBuilder.getInstance().addMenuItems(661, this.view.getReportTable().getPopupMenu(), menuListener);
	}

	/**
	 * Only the serial-number column gets a total.
	 */
	public final boolean showTotalForColumn(int column)
	{
		return column == 0;
	}

	public final Vector getRows()
	{
		return rows;
	}

	public final boolean isCellEditable(int row, int column)
	{
		return false;
	}

	public final int getVisibleColumnCount()
	{
		return 10;
	}

	public final Class getcolumnClass(int column)
	{
        return (new Class[]{
		com.as.interfaces.cellRenderer.SerialNumber.class, java.lang.String.class, java.lang.String.class, java.util.Date.class, java.util.Date.class,
		java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.Long.class
	})[column];
	}

	public final String[] getColumnNames()
	{
        return (new String[]{
		"S.No", "Employee Code", "Employee Name", "From Date", "To Date", "Work", "Work Detail", "Location", "Status", "Delay"
	});
	}

	public final Object getValueAt(int row, int column)
	{
        // The row index points into rows, and column 0 numbers rows from 1, so row 0 shows 1.
        AssignWork work = rows.elementAt(row);
		switch (column)
		{
        case 0:
            return row + 1;

        case 1:
        	// Code and name come from the local data filled in setReportData; for a user type
        	// other than "E" or "U" nothing is stored there, so these columns show an empty
        	// string.
        	return work.getLocalData().getOrDefault("EMP_CODE", "");

        case 2:
        	return work.getLocalData().getOrDefault("EMP_NAME", "");

        case 3:
            return work.getFromDate();

        case 4:
            return work.getToDate();

        case 5:
            return work.getWork();

        case 6:
            return work.getWorkDetail();

        case 7:
            return DisplayHelper.getLocationText(work.getLocation().getLatitude(), work.getLocation().getLongitude());

        case 8:
            String status = work.getStatus();
            // "C", "R" and "A" map to labels; any other code, or none, shows as Pending.
            if("C".equals(status))
                return "Complete";
            if("R".equals(status))
                return "Reject";
            else if("A".equals(status))
                return "Accepted";
            else return "Pending";

        case 9:
        	// Delay is the difference between the work's to-date and the current time, computed by
        	// DateUtils with unit flag "D"; it is recomputed on every call, so it grows as time
        	// passes.
        	DateUtils dateUtils = DateUtils.getInstance();
            java.sql.Date date = work.getToDate();
            java.util.Date now = new Date();
            return dateUtils.difference(date, now, "D");

        case 10:
            return work.getRemarks();
		}
		return "";
	}

	public final void tableMouseClickedAction(MouseEvent mouseevent)
	{
		// A click with no row selected (below the rows, or on an empty table) opens nothing.
		if(view.getReportTable().getSelectedValues().isEmpty())
			return;
		AssignWork work = (AssignWork)view.getReportTable().getSelectedValues().elementAt(0);
		// The selected view column is converted to its model index, so a click on the Location
		// column (model 7) opens the map even after the columns are reordered; a null location
		// text means there is nothing to show.
		if(view.getReportTable().getJTable().getSelectedColumn() > 0
				&& view.getReportTable().getJTable().convertColumnIndexToModel(view.getReportTable().getJTable().getSelectedColumn()) == 7
				&& DisplayHelper.getLocationText(work.getLocation().getLatitude(), work.getLocation().getLongitude()) != null)
			reportLinks.showLocation(work.getLocation().getLatitude(), work.getLocation().getLongitude());
	}

	public final void setValueAt(Object value, int row, int column)
	{
	}

	public final String getParentName()
	{
		return getClass().getName();
	}

	public final void setTableAttributes()
	{
		view.getReportTable().setColumnWidth(0, 45, 45);
		// The employee-name column gets a colour renderer given this model, Location gets a link
		// renderer, and both date columns show day, month, year, hours and minutes.
		view.getReportTable().setCellRenderer(2, new com.as.interfaces.cellRenderer.ColorCellRenderer(this));
		view.getReportTable().setCellRenderer(7, new com.as.interfaces.cellRenderer.LinkRenderer(1));
		view.getReportTable().setCellRenderer(3, new com.as.interfaces.cellRenderer.DateCellRenderer(new SimpleDateFormat("dd/MM/yyyy HH:mm")));
		view.getReportTable().setCellRenderer(4, new com.as.interfaces.cellRenderer.DateCellRenderer(new SimpleDateFormat("dd/MM/yyyy HH:mm")));
	}

	public final void setSelectedIndex(int index)
	{
	}

	public final void setBusy(Boolean flag)
	{
	}

	public final void refreshView()
	{
	}

	public final void refreshTable()
	{
		// Resends the request stored by the last setReportData call; before any such call the
		// stored request is null.
		workHandler.sendRequest(report);
	}

	public final ComboBoxModel getComboModel()
	{
        return null;
	}

	public final String getReportTitle()
	{
		return reportTitle;
	}

	public final void setReportData(com.as.common.Message message)
	{
        // Messages of any other type are ignored, leaving rows and title unchanged.
        if(message instanceof com.as.common.messages.WorkReportRequest)
        {
            report = (com.as.common.messages.WorkReportRequest)message;
            if(rows == null)
            {
                rows = new Vector();
            } else
            {
                rows.clear();
            }
            rows.addAll(report.getWorks());
            for(AssignWork work : rows)
            {
                // User type "E" looks up code and name through DepartmentLookup; "U" uses the
                // session's user map and builds the code from prefix and number.
                if("E".equals(report.getUserType()))
                {
                    work.getLocalData().put("EMP_CODE", DepartmentLookup.getInstance().getEmployeeCode(work.getEmployeeId()));
                    work.getLocalData().put("EMP_NAME",  DepartmentLookup.getInstance().getEmployeeName(work.getEmployeeId()));
                    
                } else
                if("U".equals(report.getUserType()))
                {
                    User user = ClientSession.getInstance().getUsers().get(work.getEmployeeId());
                    work.getLocalData().put("EMP_CODE", CodeFormatter.formatCode(user.getCodePrefix(), user.getCodeNumber()));
                    work.getLocalData().put("EMP_NAME", user.getName());
                }
            }
            reportTitle = "Assign Work Report from " + reportLinks.formatDate(report.getFromDate()) + " to " + reportLinks.formatDate(report.getToDate());
            view.setBorder(PayrollContext.createTitleBorder(reportTitle));
            // The refilled vector is passed to the table again only after every row's local data
            // has been set.
            view.getReportTable().setData(rows);
        }
	}

	public final void getAddBtnAction()
	{
		// Administrators, and users whose permission map contains key 659, get past this check;
		// everyone else sees an error dialog.
		if(!UserRights.isAdministrator() && !ClientSession.getInstance().getPermissions().containsKey(659))
			MessageDialog.showError(view, "Permission Required!");
		else
		AssignWorkService.getInstance();
	}

	private void processStatus(String status)
	{
		if(view.getReportTable().getSelectedRowIndex() < 0)
		{
			MessageDialog.showWarning(view, "Please Select a row First.");
			return;
		}
		AssignWork selected = rows.elementAt(view.getReportTable().getSelectedRowIndex());
		// The status is set on a deep copy, so the displayed row keeps its current status and only
		// the copy is sent. Example: choosing Complete on a row with status "A" sends a copy with
		// "C", while a row already at "R" gets a warning and nothing is sent.
		AssignWork copy = (AssignWork)UiUtils.deepCopy(selected);
		// A null status counts as not rejected.
		if(copy.getStatus() == null || !copy.getStatus().equals("R"))
		{
			copy.setStatus(status);
			copy.setMsg_key("PROCESS_ASSIGN_WORK");
			workHandler.sendRequest(copy);
		}else{
			MessageDialog.showWarning(view, "Work Rejected. Cannot Proceed");
		}
	}

	private final ActionListener menuListener = new ActionListener() {

		public final void actionPerformed(ActionEvent actionevent)
		{
            AssignWork work;
            if(!(actionevent.getSource() instanceof JMenuItem))
                return;
            JMenuItem menuitem = (JMenuItem)actionevent.getSource();
            // Items are told apart by their trimmed, case-insensitive label, so renaming a menu
            // label changes which branch runs.
            if(menuitem.getText().trim().equalsIgnoreCase("Delete"))
            {
                if(view.getReportTable().getSelectedRowIndex() < 0)
                {
                	MessageDialog.showWarning(view, "Please Select a row First.");
                    return;
                }
                work = rows.elementAt(view.getReportTable().getSelectedRowIndex());
                // Any non-empty status blocks deletion, including "A", "C" and "R"; only works
                // with a null or empty status can be deleted or modified.
                if(work.getStatus() != null && !work.getStatus().isEmpty()) 
                {
                	MessageDialog.showWarning(view, "Work In Progress. Cannot Proceed");
                	return;
                }
                // Unlike processStatus, this flags and sends the row object itself, so the change
                // also shows up in the table's vector.
                work.setDeletionRequest(true);
                work.setModuleName("PAYROLL");
                work.setMsg_key("DELETE_ASSIGN_WORK");
                workHandler.sendRequest(work);
            }else
            if(menuitem.getText().trim().equalsIgnoreCase("Modify"))
            {
                if(view.getReportTable().getSelectedRowIndex() < 0)
                {
                	MessageDialog.showWarning(view, "Please Select a row First.");
                    return;
                }
                work = rows.elementAt(view.getReportTable().getSelectedRowIndex());
                if(work.getStatus() != null && !work.getStatus().isEmpty()) 
                {
                	MessageDialog.showWarning(view, "Work In Progress. Cannot Proceed");
                	return;
                }
                AssignWorkService.getInstance().modify(work);
            }else
            if(menuitem.getText().trim().equalsIgnoreCase("Complete"))
            {
            	processStatus("C");
            }else if(menuitem.getText().trim().equalsIgnoreCase("Reject"))
            {
            	processStatus("R");
            }
		}
	};

	public final Color getCellColor(int rowIndex, int colIndex)
	{
        // Colour is decided by model column, so only Employee Name (model 2) is tinted wherever it
        // is dragged, and every other column stays white.
        int column = view.getReportTable().getJTable().convertColumnIndexToModel(colIndex);
        AssignWork work = (AssignWork)view.getReportTable().getData().elementAt(rowIndex);
        Color color = Color.white;
        if(column != 2) return color;
        
        else if(work.getStatus() != null && work.getStatus().equals("C"))
        {
            return ColorScheme.getCompletedColor();
        }
        else if(work.getStatus() != null && work.getStatus().equals("R"))
        {
            return ColorScheme.getRejectedColor();
        }
        else
        {
        	DateUtils dateUtils = DateUtils.getInstance();
            // For a work that is neither completed nor rejected, the cell turns yellow once the
            // current time is past the to-date by DateUtils.compare, and stays white otherwise.
            if(dateUtils.compare(new Date(), work.getToDate()) > 0)
            {
                return Color.YELLOW;
            }
            else
                return color;
        }
	}

	public final Vector getToolTipForColor()
	{
        Vector vector = new Vector();
        // These column-2 legend entries match the three non-white colours that getCellColor
        // returns.
        vector.add(new ColorLegend(2, UiUtils.colorToString(ColorScheme.getCompletedColor()), "Task Completed"));
        vector.add(new ColorLegend(2, UiUtils.colorToString(Color.YELLOW), "Task Over Due"));
        vector.add(new ColorLegend(2, UiUtils.colorToString(ColorScheme.getRejectedColor()), "Task Rejected by Employee"));
        return vector;
	}
}

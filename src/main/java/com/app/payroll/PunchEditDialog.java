package com.app.payroll;

import com.as.common.messages.RequestMessage;
import com.as.common.messages.payroll.Attendance;
import com.as.common.messages.payroll.PunchRequest;

import java.awt.BorderLayout;
import java.sql.Timestamp;
import java.text.ParseException;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * Edits the punch-in or punch-out time of one attendance row. OK sends MODIFY_PUNCH_IN or
 * MODIFY_PUNCH_OUT with one PunchRequest whose punch time is the row's day at the typed time.
 */
public class PunchEditDialog extends JDialog {

    private final PayrollContext context;
    private final JLabel label = new JLabel();
    private final JSpinner timeField = new JSpinner(new SpinnerDateModel());
    private Attendance attendance;
    private String action;

    public PunchEditDialog(final PayrollContext context, final boolean modal) {
        super(com.as.client.asui.common.ClientSession.getInstance().getMainFrame(), modal);
        this.context = context;
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        timeField.setEditor(new JSpinner.DateEditor(timeField, "HH:mm"));
        JPanel form = new JPanel();
        form.add(label);
        form.add(timeField);
        add(form, BorderLayout.CENTER);
        JButton ok = new JButton("OK");
        ok.addActionListener(e -> save());
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel();
        buttons.add(ok);
        buttons.add(cancel);
        add(buttons, BorderLayout.SOUTH);
        // the label keeps the width of the longer text, so the time field stays beside either
        label.setText("Punch Out (HH:mm)");
        label.setPreferredSize(label.getPreferredSize());
        setAction("MODIFY_PUNCH_IN");
        pack();
    }

    public void setAttendance(final Attendance attendance) {
        this.attendance = attendance;
        showTime();
    }

    /** "MODIFY_PUNCH_IN" or "MODIFY_PUNCH_OUT". */
    public void setAction(final String action) {
        this.action = action;
        boolean in = "MODIFY_PUNCH_IN".equals(action);
        setTitle(in ? "Modify Punch In" : "Modify Punch Out");
        label.setText(in ? "Punch In (HH:mm)" : "Punch Out (HH:mm)");
        showTime();
    }

    /** The punch being edited, or the punch-in (the row's day) when it has none. */
    private Timestamp punch() {
        if (attendance == null) {
            return null;
        }
        Timestamp out = "MODIFY_PUNCH_OUT".equals(action) ? attendance.getPunchOut() : null;
        return out != null ? out : attendance.getPunchIn();
    }

    private void showTime() {
        Timestamp time = punch();
        timeField.setValue(time != null ? new Date(time.getTime()) : new Date());
    }

    private void save() {
        try {
            // typed text counts, as when the field loses focus; text that is no time reverts
            timeField.commitEdit();
        } catch (ParseException e) {
            // the last valid time stays
        }
        LocalTime time = LocalTime.ofInstant(((Date) timeField.getValue()).toInstant(), ZoneId.systemDefault());
        Timestamp day = punch();
        LocalDateTime punchTime = (day != null ? day.toLocalDateTime().toLocalDate()
                : java.time.LocalDate.now()).atTime(time.withSecond(0).withNano(0));
        PunchRequest punch = new PunchRequest();
        punch.setAttendanceId((int) attendance.getId());
        punch.setEmployeeId(attendance.getEmployeeId());
        punch.setPunchTime(punchTime);
        Vector data = new Vector();
        data.add(punch);
        RequestMessage request = new RequestMessage();
        request.setAction(action);
        request.setData(data);
        dispose();
        context.send(request);
    }
}

package com.app.payroll;

import com.as.client.asui.common.ClientSession;
import com.as.client.asui.common.UiUtils;
import com.as.common.messages.RequestMessage;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

/**
 * Applies one action to attendance records: MARK_ABSENT, MARK_PRESENT and MODIFY_REASON ask for a
 * reason (sent in oldName), MODIFY_DED_MINS for the deducted minutes (sent as text in failMessage).
 */
public class AttendanceUpdateDialog extends JDialog {

    private static AttendanceUpdateDialog instance;

    private final JLabel label = new JLabel();
    private final JTextField reasonField = new JTextField(20);
    // Long objects: plain longs would pick the double constructor, and typed minutes would go as "45.0"
    private final JSpinner minutesField = new JSpinner(
            new SpinnerNumberModel(Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(1440L), Long.valueOf(1L)));
    private final CardLayout cards = new CardLayout();
    private final JPanel input = new JPanel(cards);
    private String action;
    private Vector<Long> ids;

    public static AttendanceUpdateDialog getInstance() {
        if (instance == null) {
            instance = new AttendanceUpdateDialog();
        }
        return instance;
    }

    private AttendanceUpdateDialog() {
        super(ClientSession.getInstance().getMainFrame(), true);
        input.add(reasonField, "reason");
        input.add(minutesField, "minutes");
        JPanel form = new JPanel();
        form.add(label);
        form.add(input);
        add(form, BorderLayout.CENTER);
        JButton ok = new JButton("OK");
        ok.addActionListener(e -> send());
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(e -> setVisible(false));
        JPanel buttons = new JPanel();
        buttons.add(ok);
        buttons.add(cancel);
        add(buttons, BorderLayout.SOUTH);
        pack();
    }

    public void setAction(final String action) {
        this.action = action;
        boolean minutes = "MODIFY_DED_MINS".equals(action);
        setTitle(action.replace('_', ' '));
        label.setText(minutes ? "Deducted Minutes" : "Reason");
        cards.show(input, minutes ? "minutes" : "reason");
    }

    /** Shows the dialog, centred, for these attendance ids. */
    public void open(final Vector<Long> attendanceIds) {
        this.ids = attendanceIds;
        reasonField.setText("");
        minutesField.setValue(0L);
        pack();
        setLocation(UiUtils.centerOnScreen(getSize()));
        setVisible(true);
    }

    private void send() {
        RequestMessage request = new RequestMessage();
        request.setAction(action);
        request.setData(ids);
        if ("MODIFY_DED_MINS".equals(action)) {
            try {
                // typed minutes count, as when the field loses focus; other text reverts
                minutesField.commitEdit();
            } catch (ParseException e) {
                // the last valid minutes stay
            }
            request.setFailMessage(minutesField.getValue().toString());
        } else {
            request.setOldName(reasonField.getText());
        }
        setVisible(false);
        PayrollContext.getInstance().send(request);
    }
}

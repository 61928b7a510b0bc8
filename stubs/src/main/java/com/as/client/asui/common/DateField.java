/*
 * Stand-in for the maker's client platform (com.as.client.asui.common), written from its callers:
 * a date input, "dd/MM/yyyy", today at first.
 */
package com.as.client.asui.common;

import java.util.Date;

import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

public class DateField extends JSpinner {

    public DateField() {
        super(new SpinnerDateModel());
        setEditor(new JSpinner.DateEditor(this, "dd/MM/yyyy"));
    }

    public Date getDate() {
        return (Date) getValue();
    }

    public void setDate(Date date) {
        setValue(date);
    }
}

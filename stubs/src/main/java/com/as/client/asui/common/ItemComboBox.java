/*
 * Stand-in for the maker's client platform (com.as.client.asui.common), written from its callers:
 * a combo box of texts.
 */
package com.as.client.asui.common;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class ItemComboBox extends JComboBox<String> {

    public void addSelectionListener(ActionListener listener) {
        addActionListener(listener);
    }

    /** The selected text, "" when nothing is selected. */
    public String getSelectedText() {
        return Objects.toString(getSelectedItem(), "");
    }

    /** Replaces the items; the first becomes selected. */
    public void setItems(ArrayList<String> items) {
        setModel(new DefaultComboBoxModel<>(new Vector<>(items)));
    }

    public void setSelectedText(String text) {
        setSelectedItem(text);
    }
}

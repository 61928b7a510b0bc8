/*
 * Stand-in for the maker's client platform (com.as.interfaces.UiFiles), written from its callers:
 * a text field that paints a placeholder while empty; inactive = not editable.
 */
package com.as.interfaces.UiFiles;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JTextField;
import javax.swing.UIManager;

public class PlaceholderTextField extends JTextField {

    private String placeholder;

    public void setActive(boolean active) {
        setEditable(active);
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
        repaint();
    }

    public void setValue(String value) {
        setText(value);
    }

    public String getValue() {
        return getText();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (placeholder != null && getText().isEmpty()) {
            Insets insets = getInsets();
            g.setColor(UIManager.getColor("textInactiveText"));
            g.drawString(placeholder, insets.left, insets.top + g.getFontMetrics().getAscent());
        }
    }
}

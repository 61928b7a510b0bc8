/*
 * Stand-in for the maker's client platform (com.as.interfaces.UiFiles), written from its callers:
 * painted icons.
 */
package com.as.interfaces.UiFiles;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;

public class IconFactory {

    /** A "clear" icon of the given size: an "x". */
    public static Icon getClearIcon(int width, int height) {
        return new Icon() {
            @Override
            public void paintIcon(Component c, Graphics g, int x, int y) {
                Graphics2D g2 = (Graphics2D) g.create();
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g2.setColor(c != null ? c.getForeground() : Color.DARK_GRAY);
                g2.setStroke(new BasicStroke(2f));
                g2.drawLine(x + 3, y + 3, x + width - 4, y + height - 4);
                g2.drawLine(x + width - 4, y + 3, x + 3, y + height - 4);
                g2.dispose();
            }

            @Override
            public int getIconWidth() {
                return width;
            }

            @Override
            public int getIconHeight() {
                return height;
            }
        };
    }
}

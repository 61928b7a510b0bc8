/*
 * Stand-in for the maker's client platform (com.as.interfaces.utilities), written from its callers:
 * the colours reports give their cells.
 */
package com.as.interfaces.utilities;

import java.awt.Color;

public class ColorScheme {

    public static Color getCompletedColor() {
        return new Color(0x90, 0xee, 0x90);
    }

    public static Color getRejectedColor() {
        return new Color(0xff, 0x99, 0x99);
    }

    public static Color getHighlightColor() {
        return new Color(0xff, 0xcc, 0x66);
    }

    public static Color getAbsentColor() {
        return new Color(0xff, 0x66, 0x66);
    }

    public static Color getApprovedColor() {
        return new Color(0x99, 0xcc, 0xff);
    }
}

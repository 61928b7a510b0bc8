/*
 * Stand-in for the maker's client platform (com.as.client.asui.common), written from its callers.
 * Centring on the screen; WindowPlacement and UiUtils reach it under their names.
 */
package com.as.client.asui.common;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

public class ScreenUtils {

    /** The top-left point that centres a window of this size on the screen. */
    public static Point centerLocation(Dimension size) {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        return new Point((screen.width - size.width) / 2, (screen.height - size.height) / 2);
    }
}

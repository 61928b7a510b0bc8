/*
 * Stand-in for the maker's client platform (com.as.client.asui.common): another name of ScreenUtils.
 */
package com.as.client.asui.common;

import java.awt.Dimension;
import java.awt.Point;

public class WindowPlacement extends ScreenUtils {

    public static Point centered(Dimension size) {
        return centerLocation(size);
    }
}

/*
 * Stand-in for the maker's client platform (com.as.client.asui.common), written from its callers.
 * Location text and dates for reports. There is no map service here: showLocation shows the
 * coordinates in a message box.
 */
package com.as.client.asui.common;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DisplayHelper {

    /** "lat, lon", or null when both are 0 (no location). */
    public static String getLocationText(double latitude, double longitude) {
        return latitude == 0 && longitude == 0 ? null : latitude + ", " + longitude;
    }

    public void showLocation(double latitude, double longitude) {
        Dialogs.showInfo(null, getLocationText(latitude, longitude), "Location");
    }

    public String formatDate(Date date) {
        return new SimpleDateFormat("dd/MM/yyyy").format(date);
    }
}

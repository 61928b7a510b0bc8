/*
 * Stand-in for the maker's client platform (com.as.interfaces.cellRenderer), written from its callers.
 * Marks the S.No column (models return it from getcolumnClass); ReportTable renders every column of
 * this class, or of its other names, with one instance: the number, centred.
 */
package com.as.interfaces.cellRenderer;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class SerialNumberRenderer extends DefaultTableCellRenderer {

    public SerialNumberRenderer() {
        setHorizontalAlignment(SwingConstants.CENTER);
    }
}

/*
 * Stand-in for the maker's client platform (com.as.interfaces): a report screen's model,
 * its table methods and its report roles.
 */
package com.as.interfaces.UiFiles;

import com.as.interfaces.ReportActionHandler;
import java.util.Vector;

public interface ReportTableModel extends TableModelHandler, ReportActionHandler {
    @Override
    default Vector getTableData() {
        return null;
    }
}

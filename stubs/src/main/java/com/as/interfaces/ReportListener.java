/*
 * Stand-in for the maker's client platform (com.as.interfaces): another name of the report role interface.
 */
package com.as.interfaces;

import com.as.interfaces.UiFiles.ReportTableModel;

public interface ReportListener extends ReportTableModel {
}

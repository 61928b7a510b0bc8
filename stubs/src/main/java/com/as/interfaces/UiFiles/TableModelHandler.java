/*
 * Stand-in for the maker's client platform (com.as.interfaces), which did not come with this module.
 * Written from its callers in com.app.payroll: the 13 table methods every report model has.
 */
package com.as.interfaces.UiFiles;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.Vector;

public interface TableModelHandler {
    boolean showTotalForColumn(int col);

    String[] getColumnNames();

    boolean isCellEditable(int row, int col);

    int getVisibleColumnCount();

    Class getcolumnClass(int col);

    Object getValueAt(int row, int col);

    void tableMouseClickedAction(MouseEvent e);

    void setTableAttributes();

    void refreshTable();

    String getReportTitle();

    void setValueAt(Object value, int row, int col);

    String getParentName();

    void getAddBtnAction();

    /** Rows as the host shows them; models answer under getRows or getTableData. */
    default Vector getTableData() {
        return null;
    }

    /** Background of a cell as displayed; ColorCellRenderer asks this. Null keeps the default. */
    default Color getCellColor(int row, int col) {
        return null;
    }

    /** The colour legend (ColorLegend entries); null when the model has none. */
    default Vector getToolTipForColor() {
        return null;
    }
}

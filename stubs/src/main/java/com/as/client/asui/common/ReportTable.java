/*
 * Stand-in for the maker's client platform (com.as.client.asui.common), written from its callers.
 * The one table of every report screen (and of the import dialog): a JTable over the bound
 * TableModelHandler, answering to each name its callers use. Rows are the Vector the model gives
 * (refilled in place by the models); the view keeps that order, so view row = index in the Vector.
 */
package com.as.client.asui.common;

import com.as.interfaces.ReportActionHandler;
import com.as.interfaces.ReportListener;
import com.as.interfaces.UiFiles.TableModelHandler;
import com.as.interfaces.cellRenderer.SerialNumberRenderer;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class ReportTable extends JScrollPane {

    private final JTable table;
    private TableModelHandler handler;
    private ReportActionHandler reportHandler;
    private Vector rows;

    private final AbstractTableModel model = new AbstractTableModel() {
        @Override
        public int getRowCount() {
            return handler == null || rows == null ? 0 : rows.size();
        }

        @Override
        public int getColumnCount() {
            return handler == null ? 0 : handler.getVisibleColumnCount();
        }

        @Override
        public String getColumnName(int col) {
            return handler.getColumnNames()[col];
        }

        @Override
        public Class<?> getColumnClass(int col) {
            return handler.getcolumnClass(col);
        }

        @Override
        public Object getValueAt(int row, int col) {
            return handler.getValueAt(row, col);
        }

        @Override
        public boolean isCellEditable(int row, int col) {
            return handler.isCellEditable(row, col);
        }

        @Override
        public void setValueAt(Object value, int row, int col) {
            handler.setValueAt(value, row, col);
        }
    };

    public ReportTable() {
        table = new JTable(model);
        table.setPreferredScrollableViewportSize(new Dimension(1000, 450));
        table.setFillsViewportHeight(true);
        // The S.No marker classes all extend SerialNumberRenderer, which JTable finds by superclass.
        table.setDefaultRenderer(SerialNumberRenderer.class, new SerialNumberRenderer());
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (handler != null) {
                    handler.tableMouseClickedAction(e);
                }
            }
        });
        setViewportView(table);
    }

    /** Binds the model: builds the columns from it, then lets it set its renderers and widths. */
    public void setModel(TableModelHandler handler) {
        this.handler = handler;
        if (handler instanceof ReportActionHandler) {
            reportHandler = (ReportActionHandler) handler;
        }
        model.fireTableStructureChanged();
        handler.setTableAttributes();
    }

    public void setHandler(TableModelHandler handler) {
        setModel(handler);
    }

    public void setTableHandler(TableModelHandler handler) {
        setModel(handler);
    }

    public void setTableModel(TableModelHandler handler) {
        setModel(handler);
    }

    TableModelHandler getHandler() {
        return handler;
    }

    public void setReportHandler(ReportActionHandler reportHandler) {
        this.reportHandler = reportHandler;
    }

    public void setReportListener(ReportListener listener) {
        setReportHandler(listener);
    }

    ReportActionHandler getReportHandler() {
        return reportHandler;
    }

    public void setRows(Vector rows) {
        this.rows = rows;
        model.fireTableDataChanged();
    }

    public void setData(Vector rows) {
        setRows(rows);
    }

    public Vector getData() {
        return rows;
    }

    public Vector getDisplayedRows() {
        return rows;
    }

    public void refresh() {
        model.fireTableDataChanged();
    }

    /** The rows selected in the table, in table order. */
    public Vector getSelectedRows() {
        Vector selected = new Vector();
        for (int i : table.getSelectedRows()) {
            selected.add(rows.elementAt(i));
        }
        return selected;
    }

    public Vector getSelectedValues() {
        return getSelectedRows();
    }

    public int getSelectedRow() {
        return table.getSelectedRow();
    }

    public int getSelectedRowIndex() {
        return getSelectedRow();
    }

    public void setColumnRenderer(int col, TableCellRenderer renderer) {
        column(col).setCellRenderer(renderer);
    }

    public void setCellRenderer(int col, TableCellRenderer renderer) {
        setColumnRenderer(col, renderer);
    }

    public void setColumnWidth(int col, int min, int max) {
        TableColumn column = column(col);
        column.setMinWidth(min);
        column.setMaxWidth(max);
        column.setPreferredWidth(min);
    }

    private TableColumn column(int col) {
        return table.getColumnModel().getColumn(table.convertColumnIndexToView(col));
    }

    public JTable getJTable() {
        return table;
    }

    /** The popup menu anchor: the JTable. */
    public JTable getComponent() {
        return table;
    }

    public JTable getPopupMenu() {
        return table;
    }

    public JTable getPopupTarget() {
        return table;
    }

    public JTable getActionMenu() {
        return table;
    }
}

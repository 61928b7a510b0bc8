/*
 * Stand-in for the maker's client platform (com.as.client.asui.common), written from its callers.
 * One registry of popup menus (id -> item texts the listeners match); MenuBuilder, MenuManager
 * and ActionRegistry are other names of it.
 */
package com.as.client.asui.common;

import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

public class PopupMenuManager {

    private static final PopupMenuManager INSTANCE = new PopupMenuManager();

    private static final Map<Integer, String[]> MENUS = Map.of(
            437, new String[] { "Print Witness Info", "Export Dairy Number" },
            661, new String[] { "Delete", "Modify", "Complete", "Reject" },
            662, new String[] { "Punch In", "Punch Out", "Modify Punch In", "Modify Punch Out", "Mark Absent",
                    "Mark Present", "Approve", "Modify Reason", "Delete Attendance", "Modify Ded Mins" },
            391, new String[] { "Manual Attendence", "Enter Days Detail" });

    PopupMenuManager() {
    }

    public static PopupMenuManager getInstance() {
        return INSTANCE;
    }

    /**
     * Builds the menu of the id, each item's action command being its text, and shows it on the
     * anchor's popup trigger; on a table the row under the mouse is selected first if it is not.
     */
    public void register(int menuId, JComponent anchor, ActionListener listener) {
        JPopupMenu menu = new JPopupMenu();
        for (String text : MENUS.get(menuId)) {
            JMenuItem item = new JMenuItem(text);
            item.addActionListener(listener);
            menu.add(item);
        }
        anchor.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                show(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                show(e);
            }

            private void show(MouseEvent e) {
                if (!e.isPopupTrigger()) {
                    return;
                }
                if (anchor instanceof JTable) {
                    JTable table = (JTable) anchor;
                    int row = table.rowAtPoint(e.getPoint());
                    if (row >= 0 && !table.isRowSelected(row)) {
                        table.setRowSelectionInterval(row, row);
                    }
                }
                menu.show(anchor, e.getX(), e.getY());
            }
        });
    }

    public void addMenuItems(int menuId, JComponent anchor, ActionListener listener) {
        register(menuId, anchor, listener);
    }

    public void attachMenu(int menuId, JComponent anchor, ActionListener listener) {
        register(menuId, anchor, listener);
    }
}

/*
 * Stand-in for the maker's client platform (com.as.client.asui.common), written from its callers.
 * Message boxes (JOptionPane); MessageDialog, MessageDialogs and MessageBox are other names of it.
 */
package com.as.client.asui.common;

import java.awt.Component;

import javax.swing.JOptionPane;

public class Dialogs {

    public static void showMessage(Component parent, Object message) {
        JOptionPane.showMessageDialog(parent, message);
    }

    public static void showInfo(Component parent, String message) {
        showInfo(parent, message, "Information");
    }

    public static void showInfo(Component parent, String message, String title) {
        JOptionPane.showMessageDialog(parent, message, title, JOptionPane.INFORMATION_MESSAGE);
    }

    public static void showWarning(Component parent, String message) {
        JOptionPane.showMessageDialog(parent, message, "Warning", JOptionPane.WARNING_MESSAGE);
    }

    public static void showError(Component parent, String message) {
        JOptionPane.showMessageDialog(parent, message, "Error", JOptionPane.ERROR_MESSAGE);
    }

    /** Asks yes or no; 0 means yes. */
    public static int confirm(Component parent, Object message, String title) {
        return JOptionPane.showConfirmDialog(parent, message, title, JOptionPane.YES_NO_OPTION);
    }
}

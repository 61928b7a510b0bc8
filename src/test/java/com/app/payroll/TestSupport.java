package com.app.payroll;

import com.as.client.asui.common.AsuiReportPanelTopComponent;
import com.as.client.asui.common.ClientSession;
import com.as.client.asui.common.DateField;
import com.as.client.asui.common.ReportPanel;
import com.as.server.PayrollServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/** Starts the client on a fresh copy of the seed data and drives its windows the way a user does. */
final class TestSupport {

    private TestSupport() {
    }

    /** Installs a server loaded from the seed file and logs in as the given user. */
    static void login(String user) throws Exception {
        try (InputStreamReader seed = new InputStreamReader(
                PayrollServer.class.getResourceAsStream("/com/as/server/seed-data.txt"), StandardCharsets.UTF_8)) {
            PayrollServer.setInstance(new PayrollServer(seed));
        }
        ClientSession.getInstance().login(user);
    }

    /** Runs the code on the event thread and waits for it. */
    static void onEdt(ThrowingRunnable code) throws Exception {
        Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                code.run();
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    /** Opens the report screen of the type, as the main window's menu does. */
    static AsuiReportPanelTopComponent openReport(String type) throws Exception {
        AsuiReportPanelTopComponent[] report = new AsuiReportPanelTopComponent[1];
        onEdt(() -> {
            report[0] = new AsuiReportPanelTopComponent();
            report[0].setReportType(type);
            report[0].open();
        });
        return report[0];
    }

    static ReportPanel panel(AsuiReportPanelTopComponent report) {
        return (ReportPanel) report.getComponent(0);
    }

    /** Types the filter dates (dd/MM/yyyy; the second is left out for a one-date filter) and presses Show. */
    static void show(AsuiReportPanelTopComponent report, String... dates) throws Exception {
        onEdt(() -> {
            List<DateField> fields = find(panel(report).getFilterPanel(), DateField.class);
            for (int i = 0; i < dates.length; i++) {
                fields.get(i).setDate(new java.text.SimpleDateFormat("dd/MM/yyyy").parse(dates[i]));
            }
            button(panel(report).getFilterPanel(), "Show").doClick();
        });
    }

    /**
     * Waits (in the background) for the next modal dialog, reads its text and presses the button
     * with the given text, or closes it when the text is null. The future gives the dialog's text.
     */
    static CompletableFuture<String> answer(String buttonText) {
        return CompletableFuture.supplyAsync(() -> {
            long end = System.currentTimeMillis() + 10_000;
            while (System.currentTimeMillis() < end) {
                for (Window window : Window.getWindows()) {
                    if (window instanceof Dialog && ((Dialog) window).isModal() && window.isShowing()) {
                        StringBuilder text = new StringBuilder();
                        for (Component c : find(window, Component.class)) {
                            if (c instanceof JLabel) {
                                text.append(((JLabel) c).getText()).append('\n');
                            } else if (c instanceof JTextComponent && !((JTextComponent) c).isEditable()) {
                                text.append(((JTextComponent) c).getText()).append('\n');
                            }
                        }
                        SwingUtilities.invokeLater(() -> {
                            if (buttonText == null) {
                                window.dispose();
                            } else {
                                button(window, buttonText).doClick();
                            }
                        });
                        return text.toString();
                    }
                }
                sleep(50);
            }
            throw new IllegalStateException("no dialog appeared");
        });
    }

    /** The text of the answered dialog, waiting at most ten seconds. */
    static String text(CompletableFuture<String> dialog) throws Exception {
        return dialog.get(10, TimeUnit.SECONDS);
    }

    static AbstractButton button(Container root, String text) {
        for (AbstractButton b : find(root, AbstractButton.class)) {
            if (text.equals(b.getText())) {
                return b;
            }
        }
        throw new IllegalStateException("no button " + text);
    }

    /** Every component of the type below the root, depth first. */
    static <T> List<T> find(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(find((Container) c, type));
            }
        }
        return found;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    interface ThrowingRunnable {
        void run() throws Exception;
    }
}

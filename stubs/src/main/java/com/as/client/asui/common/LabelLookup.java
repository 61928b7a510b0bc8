/*
 * Stand-in for the maker's client platform (com.as.client.asui.common), written from its callers.
 */
package com.as.client.asui.common;

/** Display labels of coded fields; an unknown code gives "". */
public final class LabelLookup {

    private static final LabelLookup INSTANCE = new LabelLookup();

    public static LabelLookup getInstance() {
        return INSTANCE;
    }

    /** Wages period: 1 Daily, 2 Weekly, 3 Monthly. */
    public String wagesLabel(final long code) {
        return label(code, "Daily", "Weekly", "Monthly");
    }

    /** Injury nature: 1 Minor, 2 Major, 3 Fatal. */
    public String injuryLabel(final long code) {
        return label(code, "Minor", "Major", "Fatal");
    }

    /** Recurrence in months: 1 Monthly, 3 Quarterly, 6 Half Yearly, 12 Yearly. */
    public static String recurrenceName(final long months) {
        return switch ((int) months) {
        case 1 -> "Monthly";
        case 3 -> "Quarterly";
        case 6 -> "Half Yearly";
        case 12 -> "Yearly";
        default -> "";
        };
    }

    private static String label(final long code, final String... labels) {
        return code >= 1 && code <= labels.length ? labels[(int) code - 1] : "";
    }
}

/*
 * Stand-in for the maker's client platform (com.as.client.asui.common), written from its callers.
 */
package com.as.client.asui.common;

import com.as.common.utils.TextHelper;
import java.util.Collection;
import java.util.Collections;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Builds an HTML table for a message box: a leading message, a header row, one row per element
 * with a cell per column function, and a background colour on the rows the highlight test picks.
 */
public final class TableMessageBuilder<R> {

    private String message = "";
    private String[] columns = new String[0];
    private Collection<R> rows = Collections.emptyList();
    private Predicate<? super R> highlight = row -> false;
    private String colour = "";
    private Function[] values = new Function[0];

    public static TableMessageBuilder<Object> create() {
        return new TableMessageBuilder<>();
    }

    /** Text above the table; line breaks become HTML breaks. */
    public TableMessageBuilder<R> message(final String text) {
        this.message = TextHelper.asText(text);
        return this;
    }

    public TableMessageBuilder<R> columns(final String... names) {
        this.columns = names;
        return this;
    }

    /** Sets the rows and re-types the builder to their element type. */
    @SuppressWarnings("unchecked")
    public <T> TableMessageBuilder<T> rows(final Collection<T> elements) {
        final TableMessageBuilder<T> typed = (TableMessageBuilder<T>) this;
        typed.rows = elements;
        return typed;
    }

    /** Rows the test accepts get the background colour given as hex (e.g. "FF9966"). */
    public TableMessageBuilder<R> highlightRows(final Predicate<? super R> test, final String hex) {
        this.highlight = test;
        this.colour = hex;
        return this;
    }

    /** One function per column, giving that column's cell value for a row. */
    public TableMessageBuilder<R> columnValues(final Function... functions) {
        this.values = functions;
        return this;
    }

    @SuppressWarnings("unchecked")
    public String build() {
        final StringBuilder html = new StringBuilder("<html>")
                .append(message.replace("\n", "<br>"))
                .append("<br><table border=\"1\"><tr>");
        for (final String column : columns) {
            html.append("<th>").append(column).append("</th>");
        }
        html.append("</tr>");
        for (final R row : rows) {
            html.append(highlight.test(row) ? "<tr bgcolor=\"#" + colour + "\">" : "<tr>");
            for (final Function value : values) {
                html.append("<td>").append(TextHelper.asText(value.apply(row))).append("</td>");
            }
            html.append("</tr>");
        }
        return html.append("</table></html>").toString();
    }
}

/*
 * Stand-in for the maker's platform message model (com.as.common.messages), written from its callers.
 */
package com.as.common.messages;

import java.io.Serializable;

/** One entry of a table's colour legend. */
public class ColorLegend implements Serializable {
    private final int column;
    private final String colour;
    private final String text;

    public ColorLegend(int column, String colour, String text) {
        this.column = column;
        this.colour = colour;
        this.text = text;
    }

    public int getColumn() {
        return column;
    }

    public String getColour() {
        return colour;
    }

    public String getText() {
        return text;
    }
}

/*
 * Stand-in for the maker's client platform (com.as.client.asui.common): another name of the report screen.
 */
package com.as.client.asui.common;

public class TablePanel extends ReportPanel {
}

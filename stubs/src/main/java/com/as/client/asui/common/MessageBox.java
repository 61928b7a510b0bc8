/*
 * Stand-in for the maker's client platform (com.as.client.asui.common): another name of Dialogs.
 */
package com.as.client.asui.common;

public class MessageBox extends Dialogs {
}

/*
 * Stand-in for the maker's client platform (com.as.client.asui.common): another name of PopupMenuManager.
 */
package com.as.client.asui.common;

public class MenuBuilder extends PopupMenuManager {
}

/*
 * Stand-in for the maker's client platform (com.as.interfaces): the model of an import dialog's table.
 */
package com.as.interfaces.UiFiles;

public interface ImportTableModel extends TableModelHandler {
    void setMode(String mode);
}

/*
 * Stand-in for the maker's platform message model (com.as.common), written from its callers.
 */
package com.as.common;

import java.util.HashMap;

/** Fields every message carries; the odd-named ones are generic slots each message uses its own way. */
public class BaseMessage implements Message {
    private HashMap<String, Object> localData = new HashMap<>();
    private long employeeId;
    private long companyId;
    private String moduleName;
    private String type;
    private String action;
    private String msg_key;
    private boolean deletionRequest;
    private boolean duplicateRequest;
    private long ho_id;
    private long userId;
    private long flag_id;
    private String flagMessage;
    private String failMessage;
    private String oldName;
    private long user_machine;
    private long sis_id;

    public HashMap<String, Object> getLocalData() {
        return localData;
    }

    public void setLocalData(HashMap<String, Object> localData) {
        this.localData = localData != null ? localData : new HashMap<>();
    }

    public long getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(long employeeId) {
        this.employeeId = employeeId;
    }

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getMsg_key() {
        return msg_key;
    }

    public void setMsg_key(String msg_key) {
        this.msg_key = msg_key;
    }

    public boolean isDeletionRequest() {
        return deletionRequest;
    }

    public void setDeletionRequest(boolean deletionRequest) {
        this.deletionRequest = deletionRequest;
    }

    public boolean isDuplicateRequest() {
        return duplicateRequest;
    }

    public void setDuplicateRequest(boolean duplicateRequest) {
        this.duplicateRequest = duplicateRequest;
    }

    public long getHo_id() {
        return ho_id;
    }

    public void setHo_id(long ho_id) {
        this.ho_id = ho_id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getFlag_id() {
        return flag_id;
    }

    public void setFlag_id(long flag_id) {
        this.flag_id = flag_id;
    }

    public String getFlagMessage() {
        return flagMessage;
    }

    public void setFlagMessage(String flagMessage) {
        this.flagMessage = flagMessage;
    }

    public String getFailMessage() {
        return failMessage;
    }

    public void setFailMessage(String failMessage) {
        this.failMessage = failMessage;
    }

    public String getOldName() {
        return oldName;
    }

    public void setOldName(String oldName) {
        this.oldName = oldName;
    }

    public long getUser_machine() {
        return user_machine;
    }

    public void setUser_machine(long user_machine) {
        this.user_machine = user_machine;
    }

    public long getSis_id() {
        return sis_id;
    }

    public void setSis_id(long sis_id) {
        this.sis_id = sis_id;
    }
}

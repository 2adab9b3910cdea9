package com.ixdetor.xmfforb.bean;

/**
 * Answer to a role change: the code and message sit beside the new step and active member id.
 */
public class ChangeRoleBean {

    private int code;
    private String message;
    private int step;
    private int activeMemberID;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getStep() {
        return step;
    }

    public int getActiveMemberID() {
        return activeMemberID;
    }
}

/*
 * Carries the result of starting a chat: ids for the dialog, member and user, a start type, and
 * three separate code fields plus a message, all set and read through plain getters and setters.
 */
package com.ixdetor.xmfforb.bean;

public class NewChatBean {

    /**
     * code, errCode and pageErrCode are independent ints; each reads 0 when never set, so 0 cannot
     * tell an unset value from one sent as 0.
     */
    private int code;
    private int dialogID;
    private int errCode;
    private int memberID;
    private String message;
    private int pageErrCode;
    private int startType;
    private int userID;

    public int getCode() {
        return code;
    }

    public int getDialogID() {
        return dialogID;
    }

    public int getErrCode() {
        return errCode;
    }

    public int getMemberID() {
        return memberID;
    }

    public String getMessage() {
        return message;
    }

    public int getPageErrCode() {
        return pageErrCode;
    }

    public int getStartType() {
        return startType;
    }

    public int getUserID() {
        return userID;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDialogID(int dialogID) {
        this.dialogID = dialogID;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setMemberID(int memberID) {
        this.memberID = memberID;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPageErrCode(int pageErrCode) {
        this.pageErrCode = pageErrCode;
    }

    public void setStartType(int startType) {
        this.startType = startType;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }
}

/*
 * Carries five values (a code, a message, a platform ID, an auto-confirm flag and a page error
 * code) as mutable fields. Each field has a matching getter and setter that reads or assigns it
 * directly, with no validation. The only defaults are Java's: 0, null and false.
 */
package com.ixdetor.xmfforb.bean.cbean;

public class ApplyBean {

    private int code;
    private String message;
    private int platformID;
    private boolean autoConfirm;
    private int pageErrCode;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getPageErrCode() {
        return pageErrCode;
    }

    public int getPlatformID() {
        return platformID;
    }

    public boolean isAutoConfirm() {
        return autoConfirm;
    }

    public void setAutoConfirm(boolean autoConfirm) {
        this.autoConfirm = autoConfirm;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPageErrCode(int pageErrCode) {
        this.pageErrCode = pageErrCode;
    }

    public void setPlatformID(int platformID) {
        this.platformID = platformID;
    }
}

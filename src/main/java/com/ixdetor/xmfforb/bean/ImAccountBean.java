/*
 * Holds five values read straight from its fields: two integer codes, a message, an account string
 * and a user signature string. There is no logic; unset ints read 0 and unset strings null.
 */
package com.ixdetor.xmfforb.bean;

public class ImAccountBean {

    /**
     * code and pageErrCode are separate ints, and this class does not relate one to the other.
     */
    private int code;
    private int pageErrCode;
    private String message;
    private String account;
    private String userSign;

    public String getAccount() {
        return account;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getPageErrCode() {
        return pageErrCode;
    }

    public String getUserSign() {
        return userSign;
    }

    public void setAccount(String account) {
        this.account = account;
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

    public void setUserSign(String userSign) {
        this.userSign = userSign;
    }
}

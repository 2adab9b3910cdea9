/*
 * Carries a result code and message together with a page error code and six integer counters, each
 * exposed through a plain getter and setter. No method computes or checks anything, so the counts
 * are not summed or compared here.
 */
package com.ixdetor.xmfforb.bean.cbean;

public class OrderNumBean {

    /**
     * All int fields start at 0, so a counter that was never set reads the same as a genuine count
     * of zero.
     */
    private int code;
    private int confirmCount;
    private int contractCount;
    /**
     * The only reference field; it stays null until setMessage is called.
     */
    private String message;
    private int pageErrCode;
    private int refuseCount;
    private int salaryCount;
    private int userDueCount;
    private int userSalaryCount;

    public int getCode() {
        return code;
    }

    public int getConfirmCount() {
        return confirmCount;
    }

    public int getContractCount() {
        return contractCount;
    }

    public String getMessage() {
        return message;
    }

    public int getPageErrCode() {
        return pageErrCode;
    }

    public int getRefuseCount() {
        return refuseCount;
    }

    public int getSalaryCount() {
        return salaryCount;
    }

    public int getUserDueCount() {
        return userDueCount;
    }

    public int getUserSalaryCount() {
        return userSalaryCount;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setConfirmCount(int confirmCount) {
        this.confirmCount = confirmCount;
    }

    public void setContractCount(int contractCount) {
        this.contractCount = contractCount;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPageErrCode(int pageErrCode) {
        this.pageErrCode = pageErrCode;
    }

    public void setRefuseCount(int refuseCount) {
        this.refuseCount = refuseCount;
    }

    public void setSalaryCount(int salaryCount) {
        this.salaryCount = salaryCount;
    }

    public void setUserDueCount(int userDueCount) {
        this.userDueCount = userDueCount;
    }

    /**
     * Setters accept any int, including negatives; no range is enforced.
     */
    public void setUserSalaryCount(int userSalaryCount) {
        this.userSalaryCount = userSalaryCount;
    }
}

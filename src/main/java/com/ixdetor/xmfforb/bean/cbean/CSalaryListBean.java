/*
 * Holds one settlement row as mutable fields: four ints (iD, contractID, payeeUserID, salaryUnit)
 * and the rest strings. Each field has a getter and setter that only read or assign it. The single
 * Gson annotation maps the JSON key ID onto the field iD; under Gson's default naming, every other
 * field is matched by its own name.
 */
package com.ixdetor.xmfforb.bean.cbean;

import com.google.gson.annotations.SerializedName;

/**
 * Not Serializable, unlike CMoneyBean and CResumeBean; Gson can still read and write it, but Java
 * object serialization cannot.
 */
public class CSalaryListBean {

    /**
     * Gson uses the JSON key ID for this field; without the annotation it would expect iD, and an
     * incoming ID value would be skipped, leaving 0.
     */
    @SerializedName("ID")
    private int iD;
    private String attendanceDays;
    /**
     * Amount fields such as commission, salary and money are strings, so sums or comparisons need
     * parsing first; compared as text, "1000" sorts before "900".
     */
    private String commission;
    private String commissionPercent;
    private String commissionStatus;
    private int contractID;
    private String contractSalary;
    private String endDate;
    private String givebackCommission;
    private String givebackSalary;
    private String payeeHeadPng;
    /**
     * isGiveBack is a String, not a boolean, so any text is accepted; testing it means comparing
     * strings, and a missing key leaves null.
     */
    private String isGiveBack;
    private String logoImgURL;
    private String money;
    private String oldSettleDate;
    private String payDate;
    private String payeeName;
    /**
     * payeeUserID and contractID are ints, so a number beyond int range in the data makes Gson
     * fail with a syntax error instead of truncating.
     */
    private int payeeUserID;
    private String payer;
    private String position;
    private String prepSalary;
    private String reason;
    private String salary;
    private String salaryBlocked;
    /**
     * salaryUnit defaults to 0 when absent from the data, while the string fields default to null.
     */
    private int salaryUnit;
    private String settleDate;
    private String smsURL;
    /**
     * startDate, endDate, settleDate and the other date fields are unchecked strings; ordering
     * them needs parsing.
     */
    private String startDate;
    /**
     * status is a string here, while CMeetDetailBean stores status as an int, so values cannot be
     * compared across the two without conversion.
     */
    private String status;
    private String unblockMoney;
    private String updateTime;
    private String userMobile;
    private String workCycleEnd;
    private String workCycleStart;
    private String workDays;

    public String getAttendanceDays() {
        return attendanceDays;
    }

    public String getCommission() {
        return commission;
    }

    public String getCommissionPercent() {
        return commissionPercent;
    }

    public String getCommissionStatus() {
        return commissionStatus;
    }

    public int getContractID() {
        return contractID;
    }

    public String getContractSalary() {
        return contractSalary;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getGivebackCommission() {
        return givebackCommission;
    }

    public String getGivebackSalary() {
        return givebackSalary;
    }

    public String getIsGiveBack() {
        return isGiveBack;
    }

    public String getLogoImgURL() {
        return logoImgURL;
    }

    public String getMoney() {
        return money;
    }

    public String getOldSettleDate() {
        return oldSettleDate;
    }

    public String getPayDate() {
        return payDate;
    }

    public String getPayeeHeadPng() {
        return payeeHeadPng;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public int getPayeeUserID() {
        return payeeUserID;
    }

    public String getPayer() {
        return payer;
    }

    public String getPosition() {
        return position;
    }

    public String getPrepSalary() {
        return prepSalary;
    }

    public String getReason() {
        return reason;
    }

    public String getSalary() {
        return salary;
    }

    public String getSalaryBlocked() {
        return salaryBlocked;
    }

    public int getSalaryUnit() {
        return salaryUnit;
    }

    public String getSettleDate() {
        return settleDate;
    }

    public String getSmsURL() {
        return smsURL;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStatus() {
        return status;
    }

    public String getUnblockMoney() {
        return unblockMoney;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getWorkCycleEnd() {
        return workCycleEnd;
    }

    public String getWorkCycleStart() {
        return workCycleStart;
    }

    public String getWorkDays() {
        return workDays;
    }

    /**
     * The accessors keep the field's spelling iD, giving getiD and setiD; renaming the field would
     * not change the JSON key, which the annotation fixes at ID.
     */
    public int getiD() {
        return iD;
    }

    public void setAttendanceDays(String attendanceDays) {
        this.attendanceDays = attendanceDays;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public void setCommissionPercent(String commissionPercent) {
        this.commissionPercent = commissionPercent;
    }

    public void setCommissionStatus(String commissionStatus) {
        this.commissionStatus = commissionStatus;
    }

    public void setContractID(int contractID) {
        this.contractID = contractID;
    }

    public void setContractSalary(String contractSalary) {
        this.contractSalary = contractSalary;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setGivebackCommission(String givebackCommission) {
        this.givebackCommission = givebackCommission;
    }

    public void setGivebackSalary(String givebackSalary) {
        this.givebackSalary = givebackSalary;
    }

    public void setIsGiveBack(String isGiveBack) {
        this.isGiveBack = isGiveBack;
    }

    public void setLogoImgURL(String logoImgURL) {
        this.logoImgURL = logoImgURL;
    }

    /**
     * Stores the amount text unchanged, with no trimming, number check or rounding.
     */
    public void setMoney(String money) {
        this.money = money;
    }

    public void setOldSettleDate(String oldSettleDate) {
        this.oldSettleDate = oldSettleDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public void setPayeeHeadPng(String payeeHeadPng) {
        this.payeeHeadPng = payeeHeadPng;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public void setPayeeUserID(int payeeUserID) {
        this.payeeUserID = payeeUserID;
    }

    public void setPayer(String payer) {
        this.payer = payer;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPrepSalary(String prepSalary) {
        this.prepSalary = prepSalary;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setSalaryBlocked(String salaryBlocked) {
        this.salaryBlocked = salaryBlocked;
    }

    public void setSalaryUnit(int salaryUnit) {
        this.salaryUnit = salaryUnit;
    }

    public void setSettleDate(String settleDate) {
        this.settleDate = settleDate;
    }

    public void setSmsURL(String smsURL) {
        this.smsURL = smsURL;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUnblockMoney(String unblockMoney) {
        this.unblockMoney = unblockMoney;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public void setWorkCycleEnd(String workCycleEnd) {
        this.workCycleEnd = workCycleEnd;
    }

    public void setWorkCycleStart(String workCycleStart) {
        this.workCycleStart = workCycleStart;
    }

    public void setWorkDays(String workDays) {
        this.workDays = workDays;
    }

    public void setiD(int iD) {
        this.iD = iD;
    }
}

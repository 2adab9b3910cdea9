/*
 * Collects a user's profile and account figures: contact details, company and duty, an avatar url,
 * counts, several blocked and credit amounts, withdrawal money, statuses and a creator flag. It
 * implements Serializable and has only plain getters and setters, so all parsing and checks fall
 * to the code using it.
 */
package com.ixdetor.xmfforb.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; changing the
 * fields changes it and breaks reading of copies written before the change.
 */
public class UserInfoBean implements Serializable {

    /**
     * positionNum is the only int count and reads 0 when unset, while collectNum and meetNum are
     * strings that read null, so callers must handle the two kinds of missing value differently.
     */
    private int positionNum;
    private String company;
    private String mobile;
    private String collectNum;
    /**
     * Every money figure here, from the blocked amounts to creditAmount, creditBalance,
     * creditUsed, amount and withdrawMoney, is a string; no sum or relation between them is
     * computed or checked in this class, so a caller doing arithmetic must parse each one.
     */
    private String contractMoneyBlocked;
    private String wx;
    private String name;
    private String meetNum;
    private String moneyBlocked;
    private String email;
    private String salaryMoneyBlocked;
    private String headPngURL;
    private String duty;
    private String amount;
    private String code;
    private String contractDocumentID;
    private String creditAmount;
    private String creditBalance;
    private String creditUsed;
    /**
     * realNameStatus and memberStatus are strings, so any comparison against expected values is an
     * exact string match done by the caller.
     */
    private String realNameStatus;
    private String withdrawMoney;
    private String memberStatus;
    /**
     * The boolean is exposed through isCreater and setCreater, so bean tools that derive names
     * from accessors see a property called creater; it reads false when never set.
     */
    private boolean isCreater;



    public String getAmount() {
        return amount;
    }

    public String getCode() {
        return code;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public String getCompany() {
        return company;
    }

    public String getContractDocumentID() {
        return contractDocumentID;
    }

    public String getContractMoneyBlocked() {
        return contractMoneyBlocked;
    }

    public String getCreditAmount() {
        return creditAmount;
    }

    public String getCreditBalance() {
        return creditBalance;
    }

    public String getCreditUsed() {
        return creditUsed;
    }

    public String getDuty() {
        return duty;
    }

    public String getEmail() {
        return email;
    }

    public String getHeadPngURL() {
        return headPngURL;
    }

    public String getMeetNum() {
        return meetNum;
    }

    public String getMemberStatus() {
        return memberStatus;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMoneyBlocked() {
        return moneyBlocked;
    }

    public String getName() {
        return name;
    }

    public int getPositionNum() {
        return positionNum;
    }

    public String getRealNameStatus() {
        return realNameStatus;
    }

    public String getSalaryMoneyBlocked() {
        return salaryMoneyBlocked;
    }

    public String getWithdrawMoney() {
        return withdrawMoney;
    }

    public String getWx() {
        return wx;
    }

    public boolean isCreater() {
        return isCreater;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setContractDocumentID(String contractDocumentID) {
        this.contractDocumentID = contractDocumentID;
    }

    public void setContractMoneyBlocked(String contractMoneyBlocked) {
        this.contractMoneyBlocked = contractMoneyBlocked;
    }

    public void setCreater(boolean creater) {
        isCreater = creater;
    }

    public void setCreditAmount(String creditAmount) {
        this.creditAmount = creditAmount;
    }

    public void setCreditBalance(String creditBalance) {
        this.creditBalance = creditBalance;
    }

    public void setCreditUsed(String creditUsed) {
        this.creditUsed = creditUsed;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHeadPngURL(String headPngURL) {
        this.headPngURL = headPngURL;
    }

    public void setMeetNum(String meetNum) {
        this.meetNum = meetNum;
    }

    public void setMemberStatus(String memberStatus) {
        this.memberStatus = memberStatus;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMoneyBlocked(String moneyBlocked) {
        this.moneyBlocked = moneyBlocked;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPositionNum(int positionNum) {
        this.positionNum = positionNum;
    }

    public void setRealNameStatus(String realNameStatus) {
        this.realNameStatus = realNameStatus;
    }

    public void setSalaryMoneyBlocked(String salaryMoneyBlocked) {
        this.salaryMoneyBlocked = salaryMoneyBlocked;
    }

    public void setWithdrawMoney(String withdrawMoney) {
        this.withdrawMoney = withdrawMoney;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }
}

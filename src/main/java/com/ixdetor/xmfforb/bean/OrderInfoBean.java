/*
 * Describes one order or account movement: order number, company, payee account, money amounts,
 * two long time values, status, platform id, action type and balance. It implements Serializable
 * so the whole object can be written through Java serialization, and it holds no logic beyond its
 * getters and setters.
 */
package com.ixdetor.xmfforb.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; adding,
 * removing or retyping a field changes it, and copies serialized before that change then fail to
 * read back.
 */
public class OrderInfoBean implements Serializable {

    private String orderNumber;
    private String company;
    private String payeeAccount;
    /**
     * Money values such as amount, commission, salary and balance are kept as strings, so any
     * arithmetic or formatting needs the caller to parse them first.
     */
    private String amount;
    private String commission;
    /**
     * time and effectTime are primitives and read 0 when never set.
     */
    private long time;
    private long effectTime;
    private String salary;
    private String status;
    private String platformID;
    private String actionType;
    private String balance;

    public String getActionType() {
        return actionType;
    }

    public String getAmount() {
        return amount;
    }

    public String getBalance() {
        return balance;
    }

    public String getCommission() {
        return commission;
    }

    public String getCompany() {
        return company;
    }

    public long getEffectTime() {
        return effectTime;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getPayeeAccount() {
        return payeeAccount;
    }

    public String getPlatformID() {
        return platformID;
    }

    public String getSalary() {
        return salary;
    }

    public String getStatus() {
        return status;
    }

    public long getTime() {
        return time;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setEffectTime(long effectTime) {
        this.effectTime = effectTime;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setPayeeAccount(String payeeAccount) {
        this.payeeAccount = payeeAccount;
    }

    public void setPlatformID(String platformID) {
        this.platformID = platformID;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTime(long time) {
        this.time = time;
    }
}

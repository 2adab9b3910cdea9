/*
 * Groups a balance summary with a list of per-account entries held in the nested AccountsDTO type.
 * The summary is an auth result, a code, two double amounts, a mobile number and a contract
 * document ID. Both classes are mutable beans whose getters and setters touch only their own
 * field. Both implement Serializable so a whole instance, accounts included, can pass through Java
 * object serialization.
 */
package com.ixdetor.xmfforb.bean.cbean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or removing
 * fields changes it, and earlier serialized forms then fail to read back.
 */
public class CMoneyBean implements Serializable {


    private int authResult;
    private int code;
    /**
     * Amounts are doubles, so binary rounding applies: 0.1 + 0.2 yields 0.30000000000000004 rather
     * than 0.3.
     */
    private double money;
    private double moneyBlocked;
    private String mobile;
    private String contractDocumentID;
    /**
     * Declared as List, which does not extend Serializable, so serializing this bean works only if
     * the runtime list implementation is serializable; a null list is written as null.
     */
    private List<AccountsDTO> accounts;

    public List<AccountsDTO> getAccounts() {
        return accounts;
    }

    public int getAuthResult() {
        return authResult;
    }

    public int getCode() {
        return code;
    }

    public String getContractDocumentID() {
        return contractDocumentID;
    }

    public String getMobile() {
        return mobile;
    }

    public double getMoney() {
        return money;
    }

    public double getMoneyBlocked() {
        return moneyBlocked;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show up
     * through getAccounts.
     */
    public void setAccounts(List<AccountsDTO> accounts) {
        this.accounts = accounts;
    }

    public void setAuthResult(int authResult) {
        this.authResult = authResult;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setContractDocumentID(String contractDocumentID) {
        this.contractDocumentID = contractDocumentID;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setMoneyBlocked(double moneyBlocked) {
        this.moneyBlocked = moneyBlocked;
    }

    public static class AccountsDTO implements Serializable{

        private String name;
        private String account;
        private String mobile;
        private int status;
        private int apiCount;
        private int platformID;
        private int withdrawCount;

        public String getAccount() {
            return account;
        }

        public int getApiCount() {
            return apiCount;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public int getPlatformID() {
            return platformID;
        }

        public int getStatus() {
            return status;
        }

        public int getWithdrawCount() {
            return withdrawCount;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setApiCount(int apiCount) {
            this.apiCount = apiCount;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPlatformID(int platformID) {
            this.platformID = platformID;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setWithdrawCount(int withdrawCount) {
            this.withdrawCount = withdrawCount;
        }
    }
}

/*
 * Carries a flat set of account values: counts, step numbers, a name and mobile, an avatar id and
 * URL, and several booleans. Every accessor reads or writes one field directly. The isCreater
 * field is reached through two getter names and two setter names. Unset ints read 0, strings null
 * and booleans false.
 */
package com.ixdetor.xmfforb.bean;

public class ContractTokenBean {

    private int code;
    private String name;
    private String mobile;
    private int headPngID;
    private String headPngUrl;
    /**
     * isCreater() and isIsCreater() both read this field, and setCreater and setIsCreater both
     * write it. A value set through either pair is seen through the other, and whichever setter
     * runs last wins.
     */
    private boolean isCreater;
    private boolean sensitiveNotify;
    private int contractCount;
    /**
     * memberStep, userStep and realNameStatus are plain ints. This class defines no constants for
     * them and checks no range.
     */
    private int memberStep;
    private int realNameStatus;
    private int jobCount;
    private boolean chatWhitelist;
    private int userStep;

    /**
     * Returns the stored code as is; nothing in this class gives its values a meaning.
     */
    public int getCode() {
        return code;
    }

    public int getContractCount() {
        return contractCount;
    }

    public int getHeadPngID() {
        return headPngID;
    }

    public String getHeadPngUrl() {
        return headPngUrl;
    }

    public int getJobCount() {
        return jobCount;
    }

    public int getMemberStep() {
        return memberStep;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public int getRealNameStatus() {
        return realNameStatus;
    }

    public int getUserStep() {
        return userStep;
    }

    public boolean isChatWhitelist() {
        return chatWhitelist;
    }

    public boolean isCreater() {
        return isCreater;
    }

    public boolean isIsCreater() {
        return isCreater;
    }

    public boolean isSensitiveNotify() {
        return sensitiveNotify;
    }

    public void setChatWhitelist(boolean chatWhitelist) {
        this.chatWhitelist = chatWhitelist;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setContractCount(int contractCount) {
        this.contractCount = contractCount;
    }

    public void setCreater(boolean creater) {
        isCreater = creater;
    }

    public void setHeadPngID(int headPngID) {
        this.headPngID = headPngID;
    }

    public void setHeadPngUrl(String headPngUrl) {
        this.headPngUrl = headPngUrl;
    }

    public void setIsCreater(boolean isCreater) {
        this.isCreater = isCreater;
    }

    public void setJobCount(int jobCount) {
        this.jobCount = jobCount;
    }

    public void setMemberStep(int memberStep) {
        this.memberStep = memberStep;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRealNameStatus(int realNameStatus) {
        this.realNameStatus = realNameStatus;
    }

    public void setSensitiveNotify(boolean sensitiveNotify) {
        this.sensitiveNotify = sensitiveNotify;
    }

    public void setUserStep(int userStep) {
        this.userStep = userStep;
    }
}

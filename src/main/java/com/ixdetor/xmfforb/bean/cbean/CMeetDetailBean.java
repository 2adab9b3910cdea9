/*
 * Holds one record's company, job, salary range, dialogue and user fields as mutable state, each
 * exposed by a plain getter and setter that only read or assign the field. No field is checked
 * against or derived from another, so keeping values consistent (for example salaryStart not above
 * salaryEnd) is left to whoever fills the bean.
 */
package com.ixdetor.xmfforb.bean.cbean;

/**
 * Unlike CMoneyBean and CResumeBean, this class does not implement Serializable, so writing it
 * through ObjectOutputStream throws NotSerializableException.
 */
public class CMeetDetailBean {

    private String company;
    private String companyLogoURL;
    private String duty;
    private String headPngURL;
    /**
     * Like every int field here, jobID stays 0 until its setter runs, so a reader cannot tell a
     * real 0 from a value that was never set.
     */
    private int jobID;
    private int jobStatus;
    private String position;
    private int dialogueID;
    private int salaryEnd;
    private int salaryStart;
    private int salaryType;
    private int startTime;
    private int status;
    private String userName;

    public String getCompany() {
        return company;
    }

    public String getCompanyLogoURL() {
        return companyLogoURL;
    }

    public int getDialogueID() {
        return dialogueID;
    }

    public String getDuty() {
        return duty;
    }

    public String getHeadPngURL() {
        return headPngURL;
    }

    public int getJobID() {
        return jobID;
    }

    public int getJobStatus() {
        return jobStatus;
    }

    public String getPosition() {
        return position;
    }

    public int getSalaryEnd() {
        return salaryEnd;
    }

    public int getSalaryStart() {
        return salaryStart;
    }

    public int getSalaryType() {
        return salaryType;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public String getUserName() {
        return userName;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCompanyLogoURL(String companyLogoURL) {
        this.companyLogoURL = companyLogoURL;
    }

    public void setDialogueID(int dialogueID) {
        this.dialogueID = dialogueID;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public void setHeadPngURL(String headPngURL) {
        this.headPngURL = headPngURL;
    }

    public void setJobID(int jobID) {
        this.jobID = jobID;
    }

    public void setJobStatus(int jobStatus) {
        this.jobStatus = jobStatus;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setSalaryEnd(int salaryEnd) {
        this.salaryEnd = salaryEnd;
    }

    public void setSalaryStart(int salaryStart) {
        this.salaryStart = salaryStart;
    }

    public void setSalaryType(int salaryType) {
        this.salaryType = salaryType;
    }

    /**
     * The parameter is named start but is assigned to startTime, which getStartTime returns.
     */
    public void setStartTime(int start) {
        this.startTime = start;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}

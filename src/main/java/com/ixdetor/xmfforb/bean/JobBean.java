/*
 * Holds one job posting as a Serializable set of fields: ids, position and duty text, a salary
 * range with its type and hours, view and chat counts, release date and time, status, a refusal
 * message, and codes for position and fine type. Each accessor reads or writes one field with no
 * checks. The ischecked flag is a plain boolean held alongside the posting data. Field
 * declarations are mixed in with the accessors, which does not change behaviour.
 */
package com.ixdetor.xmfforb.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure. Changing the
 * fields makes instances serialized before the change unreadable.
 */
public class JobBean implements Serializable {

    private int id;
    private int diplomaId;
    private int userID;
    private int workYearId;
    private String position;
    private String duty;
    /**
     * salaryStart and salaryEnd are independent ints. Nothing here requires salaryStart to be at
     * most salaryEnd, or either to be non-negative.
     */
    private int salaryStart;
    private int salaryEnd;
    private int salaryType;
    private int salaryHour;
    private int accessNum;
    /**
     * releaseDate (a String) and releaseTime (a long) are set separately, so they agree only if
     * the caller sets both consistently.
     */
    private String releaseDate;
    private long releaseTime;
    private int status;
    private String refuseMsg;
    private int chatNum;

    public int getChatNum() {
        return chatNum;
    }

    public void setChatNum(int chatNum) {
        this.chatNum = chatNum;
    }

    public String getRefuseMsg() {
        return refuseMsg;
    }

    public void setRefuseMsg(String refuseMsg) {
        this.refuseMsg = refuseMsg;
    }

    public int getPositionCode() {
        return positionCode;
    }

    public void setPositionCode(int positionCode) {
        this.positionCode = positionCode;
    }

    /**
     * Declared between accessors; Java gives field position no meaning, so it behaves like the
     * fields declared above.
     */
    private int positionCode;

    public int getFineType() {
        return fineType;
    }

    public void setFineType(int fineType) {
        this.fineType = fineType;
    }

    private int fineType;

    /**
     * Starts false on construction and changes only when setIschecked is called.
     */
    private boolean ischecked;

    public int getId() {
        return id;
    }

    public int getDiplomaId() {
        return diplomaId;
    }

    public int getUserID() {
        return userID;
    }

    public int getWorkYearId() {
        return workYearId;
    }

    public String getPosition() {
        return position;
    }

    public String getDuty() {
        return duty;
    }

    public int getSalaryStart() {
        return salaryStart;
    }

    public int getSalaryEnd() {
        return salaryEnd;
    }

    public int getSalaryType() {
        return salaryType;
    }

    public int getSalaryHour() {
        return salaryHour;
    }

    public int getAccessNum() {
        return accessNum;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    public int getStatus() {
        return status;
    }

    public boolean isIschecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDiplomaId(int diplomaId) {
        this.diplomaId = diplomaId;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setWorkYearId(int workYearId) {
        this.workYearId = workYearId;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public void setSalaryStart(int salaryStart) {
        this.salaryStart = salaryStart;
    }

    public void setSalaryEnd(int salaryEnd) {
        this.salaryEnd = salaryEnd;
    }

    public void setSalaryType(int salaryType) {
        this.salaryType = salaryType;
    }

    public void setSalaryHour(int salaryHour) {
        this.salaryHour = salaryHour;
    }

    public void setAccessNum(int accessNum) {
        this.accessNum = accessNum;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setReleaseTime(long releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }


}

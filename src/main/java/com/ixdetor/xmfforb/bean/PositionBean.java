/*
 * Describes one job position: its title, code, duty text, a list of expert strings, a salary
 * range, salary type and hours, work cycle, week day and work year values, plus ids that link it
 * to a job and a member. Every getter returns the stored value and every setter replaces it
 * without checks.
 */
package com.ixdetor.xmfforb.bean;

import java.util.List;

public class PositionBean {

    private int diplomaId;
    private String duty;
    /**
     * Null until setExperts is called; the getter returns the stored list itself, not a copy.
     */
    private List<String> experts;
    /**
     * flag and the int id and code fields read 0 when unset, the same as a value sent as 0.
     */
    private int flag;
    private int jobID;
    private int memberID;
    private String position;
    private int positionCode;
    /**
     * salaryStart and salaryEnd are doubles while salaryHour is an int; nothing here compares
     * start and end, so a pair like 8000 and 5000 is stored exactly as given.
     */
    private double salaryEnd;
    private int salaryHour;
    private double salaryStart;
    private int salaryType;
    private int workCycle;
    private int workWeekDay;
    private int workYearId;

    public int getDiplomaId() {
        return diplomaId;
    }

    public String getDuty() {
        return duty;
    }

    public List<String> getExperts() {
        return experts;
    }

    public int getFlag() {
        return flag;
    }

    public int getJobID() {
        return jobID;
    }

    public int getMemberID() {
        return memberID;
    }

    public String getPosition() {
        return position;
    }

    public int getPositionCode() {
        return positionCode;
    }

    public double getSalaryEnd() {
        return salaryEnd;
    }

    public int getSalaryHour() {
        return salaryHour;
    }

    public double getSalaryStart() {
        return salaryStart;
    }

    public int getSalaryType() {
        return salaryType;
    }

    public int getWorkCycle() {
        return workCycle;
    }

    public int getWorkWeekDay() {
        return workWeekDay;
    }

    public int getWorkYearId() {
        return workYearId;
    }

    public void setDiplomaId(int diplomaId) {
        this.diplomaId = diplomaId;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public void setExperts(List<String> experts) {
        this.experts = experts;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setJobID(int jobID) {
        this.jobID = jobID;
    }

    public void setMemberID(int memberID) {
        this.memberID = memberID;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPositionCode(int positionCode) {
        this.positionCode = positionCode;
    }

    public void setSalaryEnd(double salaryEnd) {
        this.salaryEnd = salaryEnd;
    }

    public void setSalaryHour(int salaryHour) {
        this.salaryHour = salaryHour;
    }

    public void setSalaryStart(double salaryStart) {
        this.salaryStart = salaryStart;
    }

    public void setSalaryType(int salaryType) {
        this.salaryType = salaryType;
    }

    public void setWorkCycle(int workCycle) {
        this.workCycle = workCycle;
    }

    public void setWorkWeekDay(int workWeekDay) {
        this.workWeekDay = workWeekDay;
    }

    public void setWorkYearId(int workYearId) {
        this.workYearId = workYearId;
    }
}

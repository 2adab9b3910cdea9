/*
 * Holds job-related settings as mutable state: a position string, an int salary range with a type,
 * a work cycle, a work-year ID, a fine type and a list of expert strings. Getters and setters only
 * read and assign, and no field is derived from or checked against another.
 */
package com.ixdetor.xmfforb.bean.cbean;

import java.util.List;

public class CjobInfo {

    private int fineType;
    private String position;
    /**
     * salaryStart and salaryEnd are set separately; no check keeps start at or below end.
     */
    private int salaryEnd;
    private int salaryStart;
    private int salaryType;
    private int workCycle;
    private int workYearId;
    private List<String> experts;

    public List<String> getExperts() {
        return experts;
    }

    public int getFineType() {
        return fineType;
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

    public int getWorkCycle() {
        return workCycle;
    }

    public int getWorkYearId() {
        return workYearId;
    }

    /**
     * Keeps the given list reference without copying, so later edits by the caller show through
     * getExperts.
     */
    public void setExperts(List<String> experts) {
        this.experts = experts;
    }

    public void setFineType(int fineType) {
        this.fineType = fineType;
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

    public void setWorkCycle(int workCycle) {
        this.workCycle = workCycle;
    }

    public void setWorkYearId(int workYearId) {
        this.workYearId = workYearId;
    }
}

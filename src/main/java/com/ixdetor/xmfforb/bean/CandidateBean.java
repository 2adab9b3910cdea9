/*
 * Filled by JSON parsing, with a getter for every field and no setters, so values come only from
 * the server response. Ints missing from the JSON stay 0, and Strings stay null.
 */
package com.ixdetor.xmfforb.bean;

import java.util.List;

/**
 * One candidate in the recommend, search, collect and interview lists. works and experts are null,
 * not empty, when their keys are absent.
 */
public class CandidateBean {

    /**
     * Nothing here checks uid, so a missing key leaves it at 0.
     */
    private int uid;
    private String name;
    private int sex;
    private String headPngUrl;
    private int workYear;
    private int diplomaID;
    private int salaryType;
    /**
     * The salary is held as the two ends of a range, salaryStart to salaryEnd, beside salaryType.
     */
    private int salaryStart;
    private int salaryEnd;
    private String advantages;
    private List<String> experts;
    private List<WorksDTO> works;
    private int meetStatus;
    /**
     * Seconds since the epoch; callers multiply by 1000 before formatting.
     */
    private long meetTimeStart;

    public int getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public String getHeadPngUrl() {
        return headPngUrl;
    }

    public int getWorkYear() {
        return workYear;
    }

    public int getDiplomaID() {
        return diplomaID;
    }

    public int getSalaryType() {
        return salaryType;
    }

    public int getSalaryStart() {
        return salaryStart;
    }

    public int getSalaryEnd() {
        return salaryEnd;
    }

    public String getAdvantages() {
        return advantages;
    }

    public List<String> getExperts() {
        return experts;
    }

    public List<WorksDTO> getWorks() {
        return works;
    }

    public int getMeetStatus() {
        return meetStatus;
    }

    public long getMeetTimeStart() {
        return meetTimeStart;
    }

    /**
     * A past job reduced to company and position, unlike the fuller WorksDTO of
     * CandidateDetailBean, which also has duty and dates.
     */
    public static class WorksDTO {

        private String company;
        private String position;

        public String getCompany() {
            return company;
        }

        public String getPosition() {
            return position;
        }
    }
}

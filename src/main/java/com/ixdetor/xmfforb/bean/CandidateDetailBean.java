package com.ixdetor.xmfforb.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A candidate's resume as the detail route returns it: the response code sits beside the resume
 * fields, not in a data envelope. Serializable, with its nested DTOs, because the contract steps
 * pass it in an Intent.
 */
public class CandidateDetailBean implements Serializable {

    private int code;
    private int userID;
    private String name;
    private int sex;
    private int age;
    private String headPngUrl;
    private int workYear;
    private int maxDiplomaID;
    private int status;
    private String mobile;
    private String wx;
    private String advantages;
    private boolean isCollect;
    /**
     * Set on the client only, when the candidate is among the stored interview ids.
     */
    private boolean meetStatus;
    /**
     * hope, experts, works and edus are null when their keys are absent.
     */
    private HopeDTO hope;
    private List<String> experts;
    private List<WorksDTO> works;
    private List<EdusDTO> edus;

    public int getCode() {
        return code;
    }

    public int getUserID() {
        return userID;
    }

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public String getHeadPngUrl() {
        return headPngUrl;
    }

    public int getWorkYear() {
        return workYear;
    }

    public int getMaxDiplomaID() {
        return maxDiplomaID;
    }

    public int getStatus() {
        return status;
    }

    public String getMobile() {
        return mobile;
    }

    public String getWx() {
        return wx;
    }

    public String getAdvantages() {
        return advantages;
    }

    public boolean isIsCollect() {
        return isCollect;
    }

    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    public void setMeetStatus(boolean meetStatus) {
        this.meetStatus = meetStatus;
    }

    public HopeDTO getHope() {
        return hope;
    }

    public List<String> getExperts() {
        return experts;
    }

    public List<WorksDTO> getWorks() {
        return works;
    }

    public List<EdusDTO> getEdus() {
        return edus;
    }

    public static class HopeDTO implements Serializable {

        private String hopePosition;
        private int salaryStart;
        private int salaryEnd;

        public String getHopePosition() {
            return hopePosition;
        }

        public int getSalaryStart() {
            return salaryStart;
        }

        public int getSalaryEnd() {
            return salaryEnd;
        }
    }

    /**
     * Dates are raw Strings; an empty end date means the job is current.
     */
    public static class WorksDTO implements Serializable {

        private String company;
        private String position;
        private String duty;
        private String startDate;
        private String endDate;

        public String getCompany() {
            return company;
        }

        public String getPosition() {
            return position;
        }

        public String getDuty() {
            return duty;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }
    }

    public static class EdusDTO implements Serializable {

        private String school;
        private String major;
        private int diplomaID;
        private String startDate;
        private String endDate;

        public String getSchool() {
            return school;
        }

        public String getMajor() {
            return major;
        }

        public int getDiplomaID() {
            return diplomaID;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }
    }
}

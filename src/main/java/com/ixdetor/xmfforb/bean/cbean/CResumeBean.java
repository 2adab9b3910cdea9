/*
 * Carries a large profile record as one mutable Serializable object. It holds scalar fields for
 * counts, identity, contact and dates, plus four nested parts: a HopeDTO, a ResumeScoreDTO, and
 * lists of EdusDTO, String and WorksDTO entries. Every getter returns its field directly and every
 * setter assigns it, so nested objects and lists are shared by reference with whoever set or read
 * them. The nested classes are static and Serializable too, letting the whole tree go through Java
 * object serialization when the list implementations allow it. Nothing is computed from other
 * fields.
 */
package com.ixdetor.xmfforb.bean.cbean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class layout; any field change
 * gives a different value and stops earlier serialized instances from deserializing.
 */
public class CResumeBean implements Serializable {
    private int accessNum;
    private String advantages;
    /**
     * age is stored as given and is not derived from birthday; a bean with birthday set and age
     * never set reports age 0.
     */
    private int age;
    private int areaId;
    /**
     * Dates and times here (birthday, modTime, workStartDate) are plain strings, so no format is
     * checked and comparing them means parsing them first.
     */
    private String birthday;
    private int chatNum;
    private int code;
    private String email;
    private String headPngBlurUrl;
    private int headPngID;
    private String headPngUrl;
    private int identityType;
    private int maxDiplomaID;
    private int meetNum;
    private String mobile;
    private String modTime;
    private String name;
    private String nickName;
    private int sendResumeNum;
    /**
     * int code fields such as sex, status and identityType hold 0 until set, so 0 cannot be told
     * apart from a value that was never set.
     */
    private int sex;
    private int status;
    private int userID;
    private String workStartDate;
    private int workYear;
    private String wx;
    /**
     * hope and resumeScore are null until their setters run; read them with a null check, or
     * getHope().getSalaryStart() throws NullPointerException.
     */
    private HopeDTO hope;
    private ResumeScoreDTO resumeScore;
    /**
     * These lists are null, not empty, when never set; iterating getEdus() on a fresh bean throws
     * NullPointerException.
     */
    private List<EdusDTO> edus;
    /**
     * experts holds plain strings, and String is Serializable, so only the list implementation
     * matters for serialization.
     */
    private List<String> experts;
    private List<WorksDTO> works;

    public int getAccessNum() {
        return accessNum;
    }

    public String getAdvantages() {
        return advantages;
    }

    public int getAge() {
        return age;
    }

    public int getAreaId() {
        return areaId;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getChatNum() {
        return chatNum;
    }

    public int getCode() {
        return code;
    }

    public String getEmail() {
        return email;
    }

    public String getHeadPngBlurUrl() {
        return headPngBlurUrl;
    }

    public int getHeadPngID() {
        return headPngID;
    }

    public String getHeadPngUrl() {
        return headPngUrl;
    }

    public int getIdentityType() {
        return identityType;
    }

    public int getMaxDiplomaID() {
        return maxDiplomaID;
    }

    public int getMeetNum() {
        return meetNum;
    }

    public String getMobile() {
        return mobile;
    }

    public String getModTime() {
        return modTime;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public int getSendResumeNum() {
        return sendResumeNum;
    }

    public int getSex() {
        return sex;
    }

    public int getStatus() {
        return status;
    }

    public int getUserID() {
        return userID;
    }

    public String getWorkStartDate() {
        return workStartDate;
    }

    public int getWorkYear() {
        return workYear;
    }

    public String getWx() {
        return wx;
    }

    /**
     * Returns the stored HopeDTO itself, so changes made through it alter this bean's hope.
     */
    public HopeDTO getHope() {
        return hope;
    }

    public ResumeScoreDTO getResumeScore() {
        return resumeScore;
    }

    /**
     * Returns the live list; adding to it changes this bean's edus without any setter call.
     */
    public List<EdusDTO> getEdus() {
        return edus;
    }

    public List<String> getExperts() {
        return experts;
    }

    public List<WorksDTO> getWorks() {
        return works;
    }

    public void setAccessNum(int accessNum) {
        this.accessNum = accessNum;
    }

    public void setAdvantages(String advantages) {
        this.advantages = advantages;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setChatNum(int chatNum) {
        this.chatNum = chatNum;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHeadPngBlurUrl(String headPngBlurUrl) {
        this.headPngBlurUrl = headPngBlurUrl;
    }

    public void setHeadPngID(int headPngID) {
        this.headPngID = headPngID;
    }

    public void setHeadPngUrl(String headPngUrl) {
        this.headPngUrl = headPngUrl;
    }

    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }

    public void setMaxDiplomaID(int maxDiplomaID) {
        this.maxDiplomaID = maxDiplomaID;
    }

    public void setMeetNum(int meetNum) {
        this.meetNum = meetNum;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setModTime(String modTime) {
        this.modTime = modTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSendResumeNum(int sendResumeNum) {
        this.sendResumeNum = sendResumeNum;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setWorkStartDate(String workStartDate) {
        this.workStartDate = workStartDate;
    }

    public void setWorkYear(int workYear) {
        this.workYear = workYear;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }

    public void setHope(HopeDTO hope) {
        this.hope = hope;
    }

    /**
     * Passing null is allowed and makes getResumeScore return null again.
     */
    public void setResumeScore(ResumeScoreDTO resumeScore) {
        this.resumeScore = resumeScore;
    }

    /**
     * Keeps the caller's list without copying, so the caller and this bean share one list
     * afterward.
     */
    public void setEdus(List<EdusDTO> edus) {
        this.edus = edus;
    }

    public void setExperts(List<String> experts) {
        this.experts = experts;
    }

    public void setWorks(List<WorksDTO> works) {
        this.works = works;
    }

    /**
     * Static, so it needs no outer CResumeBean instance and can be created and filled on its own
     * before being passed to setHope.
     */
    public static class HopeDTO implements Serializable {
        private String hopePosition;
        private String hopeTrade;
        private String positionClass;
        private int positionCode;
        private int positionLv2;
        /**
         * salaryStart and salaryEnd are independent ints; nothing keeps start at or below end, so
         * setSalaryStart(8000) after setSalaryEnd(5000) leaves a range of 8000 to 5000.
         */
        private int salaryEnd;
        private int salaryStart;
        /**
         * workStartHour and workEndHour are unchecked ints; nothing limits them to 0 to 23 or
         * orders them.
         */
        private int workEndHour;
        private int workStartHour;
        private int workTimeType;

        public String getHopePosition() {
            return hopePosition;
        }

        public String getHopeTrade() {
            return hopeTrade;
        }

        public String getPositionClass() {
            return positionClass;
        }

        public int getPositionCode() {
            return positionCode;
        }

        public int getPositionLv2() {
            return positionLv2;
        }

        public int getSalaryEnd() {
            return salaryEnd;
        }

        public int getSalaryStart() {
            return salaryStart;
        }

        public int getWorkEndHour() {
            return workEndHour;
        }

        public int getWorkStartHour() {
            return workStartHour;
        }

        public int getWorkTimeType() {
            return workTimeType;
        }

        public void setHopePosition(String hopePosition) {
            this.hopePosition = hopePosition;
        }

        public void setHopeTrade(String hopeTrade) {
            this.hopeTrade = hopeTrade;
        }

        public void setPositionClass(String positionClass) {
            this.positionClass = positionClass;
        }

        public void setPositionCode(int positionCode) {
            this.positionCode = positionCode;
        }

        public void setPositionLv2(int positionLv2) {
            this.positionLv2 = positionLv2;
        }

        public void setSalaryEnd(int salaryEnd) {
            this.salaryEnd = salaryEnd;
        }

        public void setSalaryStart(int salaryStart) {
            this.salaryStart = salaryStart;
        }

        public void setWorkEndHour(int workEndHour) {
            this.workEndHour = workEndHour;
        }

        public void setWorkStartHour(int workStartHour) {
            this.workStartHour = workStartHour;
        }

        public void setWorkTimeType(int workTimeType) {
            this.workTimeType = workTimeType;
        }
    }

    /**
     * Unlike the other nested types, this one uses Integer, so each score can be null when absent
     * rather than 0.
     */
    public static class ResumeScoreDTO implements Serializable  {
        private Integer advantages;
        private Integer basic;
        private Integer edu;
        private Integer expert;
        private Integer hope;
        private Integer work;

        /**
         * Returns null if advantages was never set; unboxing it into an int, as in int a =
         * getAdvantages(), then throws NullPointerException.
         */
        public Integer getAdvantages() {
            return advantages;
        }

        public Integer getBasic() {
            return basic;
        }

        public Integer getEdu() {
            return edu;
        }

        public Integer getExpert() {
            return expert;
        }

        public Integer getHope() {
            return hope;
        }

        public Integer getWork() {
            return work;
        }

        public void setAdvantages(Integer advantages) {
            this.advantages = advantages;
        }

        public void setBasic(Integer basic) {
            this.basic = basic;
        }

        public void setEdu(Integer edu) {
            this.edu = edu;
        }

        public void setExpert(Integer expert) {
            this.expert = expert;
        }

        public void setHope(Integer hope) {
            this.hope = hope;
        }

        public void setWork(Integer work) {
            this.work = work;
        }
    }

    /**
     * One entry of the edus list; startDate and endDate are strings with no format or order check.
     */
    public static class EdusDTO implements Serializable{
        /**
         * diplomaID and eduID are plain ints with no uniqueness rule, so two entries in edus may
         * carry the same eduID.
         */
        private int diplomaID;
        private int eduID;
        private String eduInfo;
        private String endDate;
        private String major;
        private String school;
        private String startDate;

        public int getDiplomaID() {
            return diplomaID;
        }

        public int getEduID() {
            return eduID;
        }

        public String getEduInfo() {
            return eduInfo;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getMajor() {
            return major;
        }

        public String getSchool() {
            return school;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setDiplomaID(int diplomaID) {
            this.diplomaID = diplomaID;
        }

        public void setEduID(int eduID) {
            this.eduID = eduID;
        }

        public void setEduInfo(String eduInfo) {
            this.eduInfo = eduInfo;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setMajor(String major) {
            this.major = major;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }
    }

    /**
     * One entry of the works list, holding text fields and two int IDs, all set independently of
     * each other.
     */
    public static class WorksDTO implements Serializable{

        private String achievement;
        private String company;
        private String duty;
        /**
         * endDate, like startDate, is free text; an empty or null value is stored as given.
         */
        private String endDate;
        private String position;
        /**
         * This positionCode is separate from HopeDTO.positionCode; nothing in these classes links
         * the two or keeps them equal.
         */
        private int positionCode;
        private String startDate;
        private String trade;
        /**
         * workID is an unchecked int, and duplicates within one works list are not prevented.
         */
        private int workID;

        public String getAchievement() {
            return achievement;
        }

        public String getCompany() {
            return company;
        }

        public String getDuty() {
            return duty;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getPosition() {
            return position;
        }

        public int getPositionCode() {
            return positionCode;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getTrade() {
            return trade;
        }

        public int getWorkID() {
            return workID;
        }

        public void setAchievement(String achievement) {
            this.achievement = achievement;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setDuty(String duty) {
            this.duty = duty;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setPositionCode(int positionCode) {
            this.positionCode = positionCode;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public void setTrade(String trade) {
            this.trade = trade;
        }

        /**
         * Setters in the nested classes, like this one, only assign and return nothing, so calls
         * cannot be chained.
         */
        public void setWorkID(int workID) {
            this.workID = workID;
        }
    }
}

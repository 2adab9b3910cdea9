/*
 * Plain data holders that mirror one chat-session JSON record. The top-level bean carries
 * dialogue, member, contract, salary and job fields, and nests a ResumeDTO (which holds lists of
 * EdusDTO and WorksDTO), a MeetInfoDTO, a LastMsgDTO and an external CjobInfo. The @SerializedName
 * mapping shows the fields are bound by Gson, which under its default naming matches each JSON key
 * to the field name, so field names are part of the wire format. No method holds logic: every
 * getter returns the stored value and every setter overwrites it, with no validation, copying or
 * required call order. Absent keys leave primitives at 0 or false, and object, list and String
 * fields at null.
 */
package com.ixdetor.xmfforb.bean;

import com.google.gson.annotations.SerializedName;
import com.ixdetor.xmfforb.bean.cbean.CjobInfo;

import java.util.List;

/**
 * Has no declared constructor, so Java's implicit no-argument constructor is what Gson or any
 * caller uses; unlike CompanyBaseinfoBean it does not implement Serializable, so handing it to
 * Java serialization throws NotSerializableException.
 */
public class ChatbaseInfoBean {

    /**
     * The ID fields are primitive ints, so a missing or null key in the JSON leaves them at 0
     * rather than signalling absence; code that tests for an unset ID has to treat 0 as that case.
     */
    private int dialogueID;
    private int memberID;
    private int userID;
    private int lastTime;
    private int lastAckTime;
    private LastMsgDTO lastMsg;
    private int unreadMsgNum;
    /**
     * Bound as a whole nested object of type CjobInfo; it stays null when the key is missing, so
     * callers of getJobInfo() must check for null.
     */
    private CjobInfo jobInfo;
    /**
     * Defaults to false when the key is absent, which reads the same as an explicit false.
     */
    private boolean lastMsgRevoked;
    private String memberUserDuty;
    /**
     * Named isCollect so the JSON key of that name binds to it; renaming the field changes the key
     * that is read.
     */
    private boolean isCollect;
    private boolean userOnline;
    private String userName;
    private int userContractID;
    /**
     * Contract start and end arrive as Strings and are kept as text; no parsing or format check
     * happens in this class.
     */
    private String userContractStart;
    private String userContractEnd;
    /**
     * Declared as boxed Integer, unlike the other status fields, so a missing key yields null here
     * instead of 0; unboxing getUserContractStatus() into an int when it is null throws
     * NullPointerException.
     */
    private Integer userContractStatus;
    private int resumeStatus;
    /**
     * Stays null, not an empty list, when the key is missing; the setter stores the caller's list
     * reference without copying.
     */
    private List<String> adminQrcodeList;
    private String company;
    /**
     * Top-level position, separate from the position fields in WorksDTO and MeetInfoDTO, each
     * filled from its own JSON object.
     */
    private String  position;
    private int memberJobID;
    private int jobStatus;
    private int startType;
    private int salaryType;
    /**
     * This salaryStart/salaryEnd pair is independent of the same-named pairs in ResumeDTO and
     * MeetInfoDTO; Gson fills each only from keys in its own object, so a value in one never
     * appears in another.
     */
    private int salaryStart;
    private int salaryEnd;
    private String refuseMsg;

    /**
     * resume and meetInfo are null whenever their keys are absent, so callers of getResume() and
     * getMeetInfo() must guard before reading nested fields.
     */
    private ResumeDTO resume;
    private MeetInfoDTO meetInfo;


    /**
     * An int, whereas MeetInfoDTO.startTime is a long; this field cannot hold values above
     * 2147483647, so the two are not interchangeable without a cast.
     */
    private int startTime;

    /**
     * Distinct from ResumeDTO's own headPngUrl; the two come from different JSON objects and can
     * differ.
     */
    private String headPngUrl;


    // "class" is a Java keyword, so the JSON key is mapped onto classX
    @SerializedName("class")
    private int classX;

    /**
     * Nested resume record bound from the resume object; like the outer bean it only stores
     * values, and its edus and works lists hold the EdusDTO and WorksDTO types declared inside it.
     */
    public static class ResumeDTO {

        private int uid;
        private int status;

        private int age;
        private int sex;
        private int diplomaID;
        private int workYear;
        private String name;
        private String headPngUrl;
        private String advantages;
        private int salaryStart;
        private int salaryEnd;
        private String hopeJob;
        /**
         * edus, works and experts are null when their keys are absent and keep the order of the
         * JSON array; the getters hand out the stored list itself, so changes made through it
         * alter this bean.
         */
        private List<EdusDTO> edus;
        private List<WorksDTO> works;
        private List<String> experts;
        /**
         * workHourStart, workHourEnd and workTimeType are plain ints defaulting to 0 when missing,
         * and nothing here checks that the start is not after the end.
         */
        private int workHourEnd;
        private int workHourStart;
        private int workTimeType;
        private String mobile;
        /**
         * activeTime is kept as a String, unlike the int timestamps on the outer bean, so it is
         * not parsed or compared here.
         */
        private String activeTime;

        public int getWorkHourEnd() {
            return workHourEnd;
        }

        public void setWorkHourEnd(int workHourEnd) {
            this.workHourEnd = workHourEnd;
        }

        public int getWorkHourStart() {
            return workHourStart;
        }

        public void setWorkHourStart(int workHourStart) {
            this.workHourStart = workHourStart;
        }

        public int getWorkTimeType() {
            return workTimeType;
        }

        public void setWorkTimeType(int workTimeType) {
            this.workTimeType = workTimeType;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getActiveTime() {
            return activeTime;
        }

        public void setActiveTime(String activeTime) {
            this.activeTime = activeTime;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getDiplomaID() {
            return diplomaID;
        }

        public void setDiplomaID(int diplomaID) {
            this.diplomaID = diplomaID;
        }

        public int getWorkYear() {
            return workYear;
        }

        public void setWorkYear(int workYear) {
            this.workYear = workYear;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHeadPngUrl() {
            return headPngUrl;
        }

        public void setHeadPngUrl(String headPngUrl) {
            this.headPngUrl = headPngUrl;
        }

        public String getAdvantages() {
            return advantages;
        }

        public void setAdvantages(String advantages) {
            this.advantages = advantages;
        }

        public int getSalaryStart() {
            return salaryStart;
        }

        public void setSalaryStart(int salaryStart) {
            this.salaryStart = salaryStart;
        }

        public int getSalaryEnd() {
            return salaryEnd;
        }

        public void setSalaryEnd(int salaryEnd) {
            this.salaryEnd = salaryEnd;
        }

        public String getHopeJob() {
            return hopeJob;
        }

        public void setHopeJob(String hopeJob) {
            this.hopeJob = hopeJob;
        }

        public List<EdusDTO> getEdus() {
            return edus;
        }

        public void setEdus(List<EdusDTO> edus) {
            this.edus = edus;
        }

        public List<WorksDTO> getWorks() {
            return works;
        }

        public void setWorks(List<WorksDTO> works) {
            this.works = works;
        }

        public List<String> getExperts() {
            return experts;
        }

        public void setExperts(List<String> experts) {
            this.experts = experts;
        }

        /**
         * One element of ResumeDTO.edus; its dates are raw Strings and diplomaID is an int that
         * defaults to 0 when missing.
         */
        public static class EdusDTO {

            private String school;
            private int diplomaID;
            private String major;
            private String startDate;
            private String endDate;
            private String eduInfo;
            /**
             * Named isMiniprogram so the JSON key of the same name binds to it; the accessor
             * therefore becomes isIsMiniprogram, and renaming the field would change the key Gson
             * expects.
             */
            private boolean isMiniprogram;
            private boolean normalCreate;

            public String getSchool() {
                return school;
            }

            public void setSchool(String school) {
                this.school = school;
            }

            public int getDiplomaID() {
                return diplomaID;
            }

            public void setDiplomaID(int diplomaID) {
                this.diplomaID = diplomaID;
            }

            public String getMajor() {
                return major;
            }

            public void setMajor(String major) {
                this.major = major;
            }

            public String getStartDate() {
                return startDate;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public String getEndDate() {
                return endDate;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }

            public String getEduInfo() {
                return eduInfo;
            }

            public void setEduInfo(String eduInfo) {
                this.eduInfo = eduInfo;
            }

            public boolean isIsMiniprogram() {
                return isMiniprogram;
            }

            public void setIsMiniprogram(boolean isMiniprogram) {
                this.isMiniprogram = isMiniprogram;
            }

            public boolean isNormalCreate() {
                return normalCreate;
            }

            public void setNormalCreate(boolean normalCreate) {
                this.normalCreate = normalCreate;
            }
        }

        /**
         * One element of ResumeDTO.works, with the same String date fields and the same
         * isMiniprogram/normalCreate flags as EdusDTO, each flag defaulting to false when absent.
         */
        public static class WorksDTO {

            private String company;
            private String duty;
            private String startDate;
            private String endDate;
            private String trade;
            private String position;
            private String achievement;
            private boolean isMiniprogram;
            private boolean normalCreate;

            public String getCompany() {
                return company;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public String getDuty() {
                return duty;
            }

            public void setDuty(String duty) {
                this.duty = duty;
            }

            public String getStartDate() {
                return startDate;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public String getEndDate() {
                return endDate;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }

            public String getTrade() {
                return trade;
            }

            public void setTrade(String trade) {
                this.trade = trade;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public String getAchievement() {
                return achievement;
            }

            public void setAchievement(String achievement) {
                this.achievement = achievement;
            }

            public boolean isIsMiniprogram() {
                return isMiniprogram;
            }

            public void setIsMiniprogram(boolean isMiniprogram) {
                this.isMiniprogram = isMiniprogram;
            }

            public boolean isNormalCreate() {
                return normalCreate;
            }

            public void setNormalCreate(boolean normalCreate) {
                this.normalCreate = normalCreate;
            }
        }
    }

    public static class LastMsgDTO {
    }


    /**
     * Bound from the meetInfo object; its jobID, salary pair, position and jobStatus are kept
     * apart from the like-named top-level fields, so reading one does not give the other.
     */
    public static class MeetInfoDTO {

        private int jobID;
        private int salaryStart;
        private int salaryEnd;
        private String position;
        private int status;
        private int jobStatus;

        /**
         * A long, so it holds values beyond int range that the outer startTime field cannot.
         */
        private long startTime;

        public int getJobID() {
            return jobID;
        }

        public void setJobID(int jobID) {
            this.jobID = jobID;
        }

        public int getSalaryStart() {
            return salaryStart;
        }

        public void setSalaryStart(int salaryStart) {
            this.salaryStart = salaryStart;
        }

        public int getSalaryEnd() {
            return salaryEnd;
        }

        public void setSalaryEnd(int salaryEnd) {
            this.salaryEnd = salaryEnd;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getJobStatus() {
            return jobStatus;
        }

        public void setJobStatus(int jobStatus) {
            this.jobStatus = jobStatus;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }
    }

    public CjobInfo getJobInfo() {
        return jobInfo;
    }

    public ChatbaseInfoBean.MeetInfoDTO getMeetInfo() {
        return meetInfo;
    }

    /**
     * Returns 0 when the "class" key is absent, since the field is a primitive int.
     */
    public int getClassX() {
        return classX;
    }

    /**
     * Gson sets fields by reflection rather than through setters, so logic added to this or any
     * other setter would not run during parsing.
     */
    public void setClassX(int classX) {
        this.classX = classX;
    }

    public void setMeetInfo(ChatbaseInfoBean.MeetInfoDTO meetInfo) {
        this.meetInfo = meetInfo;
    }

    public void setJobInfo(CjobInfo jobInfo) {
        this.jobInfo = jobInfo;
    }

    public ChatbaseInfoBean.ResumeDTO getResume() {
        return resume;
    }

    public void setResume(ChatbaseInfoBean.ResumeDTO resume) {
        this.resume = resume;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }


    public int getDialogueID() {
        return dialogueID;
    }

    public void setDialogueID(int dialogueID) {
        this.dialogueID = dialogueID;
    }

    public int getMemberID() {
        return memberID;
    }

    public void setMemberID(int memberID) {
        this.memberID = memberID;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public int getLastTime() {
        return lastTime;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setLastTime(int lastTime) {
        this.lastTime = lastTime;
    }

    public int getLastAckTime() {
        return lastAckTime;
    }

    public void setLastAckTime(int lastAckTime) {
        this.lastAckTime = lastAckTime;
    }

    public LastMsgDTO getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(LastMsgDTO lastMsg) {
        this.lastMsg = lastMsg;
    }

    /**
     * Returns the count as received; nothing here increments or clears it, so a new count has to
     * be stored through setUnreadMsgNum.
     */
    public int getUnreadMsgNum() {
        return unreadMsgNum;
    }

    public void setUnreadMsgNum(int unreadMsgNum) {
        this.unreadMsgNum = unreadMsgNum;
    }

    public int getMemberJobID() {
        return memberJobID;
    }

    public void setMemberJobID(int memberJobID) {
        this.memberJobID = memberJobID;
    }



    public boolean isLastMsgRevoked() {
        return lastMsgRevoked;
    }

    public void setLastMsgRevoked(boolean lastMsgRevoked) {
        this.lastMsgRevoked = lastMsgRevoked;
    }

    public String getMemberUserDuty() {
        return memberUserDuty;
    }

    public void setMemberUserDuty(String memberUserDuty) {
        this.memberUserDuty = memberUserDuty;
    }

    public int getStartType() {
        return startType;
    }

    public void setStartType(int startType) {
        this.startType = startType;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(int jobStatus) {
        this.jobStatus = jobStatus;
    }

    /**
     * isIsCollect/setIsCollect and isCollect/setCollect below both read and write this one field,
     * so a value set through either pair is seen by both getters.
     */
    public boolean isIsCollect() {
        return isCollect;
    }

    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    public boolean isUserOnline() {
        return userOnline;
    }

    public void setUserOnline(boolean userOnline) {
        this.userOnline = userOnline;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserContractID() {
        return userContractID;
    }

    public void setUserContractID(int userContractID) {
        this.userContractID = userContractID;
    }

    public int getSalaryType() {
        return salaryType;
    }

    public void setSalaryType(int salaryType) {
        this.salaryType = salaryType;
    }

    public int getSalaryStart() {
        return salaryStart;
    }

    public void setSalaryStart(int salaryStart) {
        this.salaryStart = salaryStart;
    }

    public int getSalaryEnd() {
        return salaryEnd;
    }

    public void setSalaryEnd(int salaryEnd) {
        this.salaryEnd = salaryEnd;
    }

    public String getUserContractStart() {
        return userContractStart;
    }

    public void setUserContractStart(String userContractStart) {
        this.userContractStart = userContractStart;
    }

    public String getUserContractEnd() {
        return userContractEnd;
    }

    public void setUserContractEnd(String userContractEnd) {
        this.userContractEnd = userContractEnd;
    }

    public Integer getUserContractStatus() {
        return userContractStatus;
    }

    public void setUserContractStatus(Integer userContractStatus) {
        this.userContractStatus = userContractStatus;
    }

    public int getResumeStatus() {
        return resumeStatus;
    }

    public void setResumeStatus(int resumeStatus) {
        this.resumeStatus = resumeStatus;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this bean's state.
     */
    public List<String> getAdminQrcodeList() {
        return adminQrcodeList;
    }

    public void setAdminQrcodeList(List<String> adminQrcodeList) {
        this.adminQrcodeList = adminQrcodeList;
    }

    public String getHeadPngUrl() {
        return headPngUrl;
    }

    public void setHeadPngUrl(String headPngUrl) {
        this.headPngUrl = headPngUrl;
    }



    /**
     * refuseMsg stays null when the key is absent, so callers must handle null.
     */
    public String getRefuseMsg() {
        return refuseMsg;
    }

    public void setRefuseMsg(String refuseMsg) {
        this.refuseMsg = refuseMsg;
    }
}

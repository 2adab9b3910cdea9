/*
 * Describes one position listing as a mutable bean. It combines job details, salary range and work
 * pattern, the publishing company and user, meeting and chat state, and per-viewer flags such as
 * whether the listing is collected or a resume was sent. Each field has a getter and setter that
 * read and write it directly, with no validation or derived values. One pair departs from its
 * field name: getSizeID and setSizeID use the memberSizeID field.
 */
package com.ixdetor.xmfforb.bean.cbean;

import java.util.List;

public class PositionItemBean{
    private int accessNum;
    private long activeTime;
    private String address;
    private String company;
    private String duty;
    private String industry;
    private String intro;
    private String logoImgUrl;
    private String position;
    /**
     * releaseDate (a string) and releaseTime (a long) are set separately; nothing here derives one
     * from the other or keeps them in step.
     */
    private String releaseDate;
    private int salaryType;
    private long releaseTime;
    private String userDuty;
    private String userName;
    private String website;
    private int dialogueID;
    private int diplomaId;
    private int fineType;
    /**
     * Numeric IDs and status codes default to 0 when never set, which the getters cannot
     * distinguish from a real 0.
     */
    private int id;
    private int meetStatus;
    private int memberSizeID;
    private int positionCode;
    private int remoteWork;
    /**
     * salaryStart, salaryEnd, salaryHour and salaryType are independent ints; no method checks
     * that the start is at most the end or chooses among them by type.
     */
    private int salaryEnd;
    private int salaryHour;
    private int salaryStart;
    private int status;
    private int userID;
    private int userSex;
    private int workCycle;
    private int workWeekDay;
    private int workYearId;
    /**
     * Both list fields hold whatever reference the setter was given and may be null; the getters
     * return that same list, so changes a caller makes to it show up in this bean.
     */
    private List<String> experts;
    /**
     * The accessors for this field are isCollect and setCollect, so accessor-based tools see a
     * property named collect while field-based tools see isCollect.
     */
    private boolean isCollect;
    private String refuseMsg;
    private String type;
    private int memberID;
    /**
     * A string, unlike the long timestamps, so it must be parsed before any time arithmetic.
     */
    private String meetTimeStart;
    private int chatNum;//职位聊天人数
    private List<String> adminQrcodeList;


    /**
     * These three fields sit apart from the others but are plain values like the rest; resumeNum
     * and collectNum start at 0 and hasSendResume at false.
     */
    private int resumeNum;
    private int collectNum;
    private boolean hasSendResume;

    public int getAccessNum() {
        return accessNum;
    }

    public long getActiveTime() {
        return activeTime;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Returns the held list directly, possibly null, so callers should check before iterating.
     */
    public List<String> getAdminQrcodeList() {
        return adminQrcodeList;
    }

    public int getChatNum() {
        return chatNum;
    }

    public int getCollectNum() {
        return collectNum;
    }

    /**
     * Named with the is prefix because the field is boolean, so the bean property is
     * hasSendResume.
     */
    public boolean isHasSendResume() {
        return hasSendResume;
    }

    public int getResumeNum() {
        return resumeNum;
    }

    public String getCompany() {
        return company;
    }

    public int getDialogueID() {
        return dialogueID;
    }

    public int getDiplomaId() {
        return diplomaId;
    }

    public String getDuty() {
        return duty;
    }

    public List<String> getExperts() {
        return experts;
    }

    public int getFineType() {
        return fineType;
    }

    public int getId() {
        return id;
    }

    public String getIndustry() {
        return industry;
    }

    public String getIntro() {
        return intro;
    }

    public String getLogoImgUrl() {
        return logoImgUrl;
    }

    public int getMeetStatus() {
        return meetStatus;
    }

    public String getMeetTimeStart() {
        return meetTimeStart;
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

    public String getRefuseMsg() {
        return refuseMsg;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    public int getRemoteWork() {
        return remoteWork;
    }

    public int getSalaryEnd() {
        return salaryEnd;
    }

    public int getSalaryHour() {
        return salaryHour;
    }

    public int getSalaryStart() {
        return salaryStart;
    }

    public int getSalaryType() {
        return salaryType;
    }

    /**
     * Reads memberSizeID; accessor-based code sees this value as sizeID, while code reading fields
     * by name sees memberSizeID.
     */
    public int getSizeID() {
        return memberSizeID;
    }

    public int getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getUserDuty() {
        return userDuty;
    }

    public int getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserSex() {
        return userSex;
    }

    public String getWebsite() {
        return website;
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

    /**
     * Returns the isCollect field, which starts false until setCollect runs.
     */
    public boolean isCollect() {
        return isCollect;
    }

    public void setAccessNum(int accessNum) {
        this.accessNum = accessNum;
    }

    public void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAdminQrcodeList(List<String> adminQrcodeList) {
        this.adminQrcodeList = adminQrcodeList;
    }

    public void setChatNum(int chatNum) {
        this.chatNum = chatNum;
    }

    /**
     * Writes the isCollect field; the parameter is named collect, so no this qualifier is needed.
     */
    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setDialogueID(int dialogueID) {
        this.dialogueID = dialogueID;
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

    public void setFineType(int fineType) {
        this.fineType = fineType;
    }

    public void setHasSendResume(boolean hasSendResume) {
        this.hasSendResume = hasSendResume;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setLogoImgUrl(String logoImgUrl) {
        this.logoImgUrl = logoImgUrl;
    }

    public void setMeetStatus(int meetStatus) {
        this.meetStatus = meetStatus;
    }

    public void setMeetTimeStart(String meetTimeStart) {
        this.meetTimeStart = meetTimeStart;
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

    public void setRefuseMsg(String refuseMsg) {
        this.refuseMsg = refuseMsg;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setReleaseTime(long releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setRemoteWork(int remoteWork) {
        this.remoteWork = remoteWork;
    }

    public void setResumeNum(int resumeNum) {
        this.resumeNum = resumeNum;
    }

    public void setSalaryEnd(int salaryEnd) {
        this.salaryEnd = salaryEnd;
    }

    public void setSalaryHour(int salaryHour) {
        this.salaryHour = salaryHour;
    }

    public void setSalaryStart(int salaryStart) {
        this.salaryStart = salaryStart;
    }

    public void setSalaryType(int salaryType) {
        this.salaryType = salaryType;
    }

    /**
     * Writes memberSizeID; the parameter shares the field's name, which is why this is used.
     */
    public void setSizeID(int memberSizeID) {
        this.memberSizeID = memberSizeID;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserDuty(String userDuty) {
        this.userDuty = userDuty;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setWorkCycle(int workCycle) {
        this.workCycle = workCycle;
    }

    public void setWorkWeekDay(int workWeekDay) {
        this.workWeekDay = workWeekDay;
    }

    /**
     * Like every setter here, it stores the value as given, so negative or unknown IDs are kept
     * unchanged.
     */
    public void setWorkYearId(int workYearId) {
        this.workYearId = workYearId;
    }
}

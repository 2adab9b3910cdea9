/*
 * Holds one company's profile as a mutable bean: text fields such as name, contact details,
 * registration data and intro, plus integer fields for IDs and flags. Every field is private and
 * reachable only through its own getter and setter pair, which read and write it directly with no
 * checks or conversion. Nothing here ties fields together, so callers must set related values
 * themselves, such as the logo ID and logo URL, in whatever order suits them.
 */
package com.ixdetor.xmfforb.bean.cbean;

public class CompanyBean {

    private String city;
    private String company;
    private String contactEmail;
    private String contactLandline;
    private String contactPerson;
    private String contactPhone;
    private String creditCode;
    private String domain;
    /**
     * Kept as a plain string; no date parsing or format check happens here, so any text a caller
     * sets is returned unchanged.
     */
    private String foundDate;
    private String industry;
    private String intro;
    private String logoImgUrl;
    /**
     * Stored and returned exactly as set; this class applies no hashing or masking of its own.
     */
    private String passwd;
    private String regAddr;
    private String type;
    /**
     * The int fields start at 0 until a setter runs, so a bean that was never filled reports 0
     * rather than an absent value, and the getters alone cannot tell the two apart.
     */
    private int logoImgID;
    private int remoteWork;
    private int sex;
    private int sizeID;
    private int userID;

    public String getCity() {
        return city;
    }

    public String getCompany() {
        return company;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public String getContactLandline() {
        return contactLandline;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public String getDomain() {
        return domain;
    }

    public String getFoundDate() {
        return foundDate;
    }

    public String getIndustry() {
        return industry;
    }

    public String getIntro() {
        return intro;
    }

    public int getLogoImgID() {
        return logoImgID;
    }

    public String getLogoImgUrl() {
        return logoImgUrl;
    }

    public String getPasswd() {
        return passwd;
    }

    public String getRegAddr() {
        return regAddr;
    }

    public int getRemoteWork() {
        return remoteWork;
    }

    public int getSex() {
        return sex;
    }

    public int getSizeID() {
        return sizeID;
    }

    public String getType() {
        return type;
    }

    public int getUserID() {
        return userID;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public void setContactLandline(String contactLandline) {
        this.contactLandline = contactLandline;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setFoundDate(String foundDate) {
        this.foundDate = foundDate;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setLogoImgID(int logoImgID) {
        this.logoImgID = logoImgID;
    }

    /**
     * Independent of logoImgID; setting one does not update the other.
     */
    public void setLogoImgUrl(String logoImgUrl) {
        this.logoImgUrl = logoImgUrl;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public void setRegAddr(String regAddr) {
        this.regAddr = regAddr;
    }

    public void setRemoteWork(int remoteWork) {
        this.remoteWork = remoteWork;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSizeID(int sizeID) {
        this.sizeID = sizeID;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Like every setter here, it accepts any int, including 0 or negative values, without
     * validation.
     */
    public void setUserID(int userID) {
        this.userID = userID;
    }
}

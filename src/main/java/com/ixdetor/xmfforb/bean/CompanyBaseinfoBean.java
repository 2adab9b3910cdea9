/*
 * Serializable holder for a company profile: logo, names, contact details, registration data,
 * industry, cooperation tools and founding information. Each getter returns its stored field and
 * each setter overwrites it with no validation or copying, and no method depends on another or on
 * call order. Absent values leave ints at 0 and Strings and the list at null.
 */
package com.ixdetor.xmfforb.bean;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, Java computes one from the class structure, so adding,
 * removing or retyping a field makes previously serialized instances fail with
 * InvalidClassException.
 */
public class CompanyBaseinfoBean implements Serializable {

    /**
     * logoImgUrl and logoImgID are separate fields; setting one does not update the other.
     */
    private String logoImgUrl;
    private String company;
    private String companyAbbr;
    private String city;
    private String contactPerson;
    private String contactEmail;
    private String contactPhone;
    private String contactLandline;
    private String creditCode;
    private String regAddr;
    private String type;
    private String industry;
    private String domain;

    /**
     * Serializing this bean also serializes the list, so it must be a serializable List
     * implementation; setCooperationTools stores the caller's list without copying.
     */
    private List<Integer> cooperationTools;

    private String cooperationToolExtra;

    /**
     * remoteWork, sex and sizeID are ints, so an unset value reads as 0.
     */
    private int remoteWork;

    private int sex;

    private int sizeID;

    /**
     * foundDate is plain text; it is neither parsed nor checked here.
     */
    private String foundDate;

    private String intro;

    private int logoImgID;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public int getLogoImgID() {
        return logoImgID;
    }

    public void setLogoImgID(int logoImgID) {
        this.logoImgID = logoImgID;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getSizeID() {
        return sizeID;
    }

    public void setSizeID(int sizeID) {
        this.sizeID = sizeID;
    }

    public String getFoundDate() {
        return foundDate;
    }

    public void setFoundDate(String foundDate) {
        this.foundDate = foundDate;
    }

    public int getRemoteWork() {
        return remoteWork;
    }

    public void setRemoteWork(int remoteWork) {
        this.remoteWork = remoteWork;
    }

    /**
     * Returns the stored list itself, or null if never set, so callers need a null check before
     * iterating.
     */
    public List<Integer> getCooperationTools() {
        return cooperationTools;
    }

    public void setCooperationTools(List<Integer> cooperationTools) {
        this.cooperationTools = cooperationTools;
    }

    public String getCooperationToolExtra() {
        return cooperationToolExtra;
    }

    public void setCooperationToolExtra(String cooperationToolExtra) {
        this.cooperationToolExtra = cooperationToolExtra;
    }

    public String getLogoImgUrl() {
        return logoImgUrl;
    }

    public void setLogoImgUrl(String logoImgUrl) {
        this.logoImgUrl = logoImgUrl;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompanyAbbr() {
        return companyAbbr;
    }

    public void setCompanyAbbr(String companyAbbr) {
        this.companyAbbr = companyAbbr;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getContactLandline() {
        return contactLandline;
    }

    public void setContactLandline(String contactLandline) {
        this.contactLandline = contactLandline;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public String getRegAddr() {
        return regAddr;
    }

    public void setRegAddr(String regAddr) {
        this.regAddr = regAddr;
    }

    /**
     * type and industry are plain Strings with no fixed set of values enforced here.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }
}

/*
 * Holds a user's account data: an id, a name, company, avatar url, login, token, a list of roles,
 * and int values for identity type, step, member guide, active member and member change. Getters
 * and setters only pass values through.
 */
package com.ixdetor.xmfforb.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserBean {

    /**
     * The int fields read 0 when the JSON omits them, since Gson leaves absent fields at the
     * values the constructor gave them.
     */
    private int activeMemberID;
    private int changeMember;
    private String company;
    private String headPngUrl;
    /**
     * Gson maps the JSON key "ID" onto iD; renaming the field keeps that mapping as long as the
     * annotation stays.
     */
    @SerializedName("ID")
    private int iD;
    private int identityType;
    private String name;
    private int step;
    private String token;
    private String userLogin;
    /**
     * Null when the JSON has no roles key; the getter returns the stored list itself, so a caller
     * iterating it must handle null.
     */
    private List<String> roles;
    private int memberGuide;

    public int getActiveMemberID() {
        return activeMemberID;
    }

    public int getChangeMember() {
        return changeMember;
    }

    public String getCompany() {
        return company;
    }

    public String getHeadPngUrl() {
        return headPngUrl;
    }

    public int getID() {
        return iD;
    }

    public int getIdentityType() {
        return identityType;
    }

    public int getMemberGuide() {
        return memberGuide;
    }

    public String getName() {
        return name;
    }

    public List<String> getRoles() {
        return roles;
    }

    public int getStep() {
        return step;
    }

    public String getToken() {
        return token;
    }

    public String getUserLogin() {
        return userLogin;
    }

    public void setActiveMemberID(int activeMemberID) {
        this.activeMemberID = activeMemberID;
    }

    public void setChangeMember(int changeMember) {
        this.changeMember = changeMember;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setHeadPngUrl(String headPngUrl) {
        this.headPngUrl = headPngUrl;
    }

    public void setID(int iD) {
        this.iD = iD;
    }

    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }

    public void setMemberGuide(int memberGuide) {
        this.memberGuide = memberGuide;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoles(List<String> roles) {
        this.roles = roles;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserLogin(String userLogin) {
        this.userLogin = userLogin;
    }
}

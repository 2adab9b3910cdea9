/*
 * Holds a member id, a company name, and one more int mapped to the JSON key "super".
 */
package com.ixdetor.xmfforb.bean;

import com.google.gson.annotations.SerializedName;

public class MemberBean {

    private int memberID;
    private String company;
    /**
     * super is a Java keyword and cannot be used as a field name, so the field is named superX and
     * Gson maps the "super" key onto it.
     */
    @SerializedName("super")
    private int superX;

    public String getCompany() {
        return company;
    }

    public int getMemberID() {
        return memberID;
    }

    public int getSuperX() {
        return superX;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setMemberID(int memberID) {
        this.memberID = memberID;
    }

    public void setSuperX(int superX) {
        this.superX = superX;
    }
}

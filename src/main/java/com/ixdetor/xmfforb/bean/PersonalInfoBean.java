/*
 * Gson fills the fields from the profile response and the getters only read them. Absent keys
 * leave code at 0 and the Strings at null.
 */
package com.ixdetor.xmfforb.bean;

/**
 * The member's own profile, with the response code and message beside its fields.
 */
public class PersonalInfoBean {

    private int code;
    private String message;
    private String name;
    private String company;
    private String duty;
    private String mobile;
    private String email;
    private String wx;
    /**
     * The field is named headImgUrl here, while the candidate beans use headPngUrl, so the JSON
     * key differs between the two.
     */
    private String headImgUrl;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public String getCompany() {
        return company;
    }

    public String getDuty() {
        return duty;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getWx() {
        return wx;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }
}

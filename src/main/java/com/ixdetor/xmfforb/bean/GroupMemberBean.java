package com.ixdetor.xmfforb.bean;

/**
 * One member of a chat group. role is "owner" for the group's owner; status 1 is an active member.
 */
public class GroupMemberBean {

    private String account;
    private int accountType;
    private String name;
    private String headPngURL;
    private String company;
    private String role;
    private int status;

    public String getAccount() {
        return account;
    }

    public int getAccountType() {
        return accountType;
    }

    public String getName() {
        return name;
    }

    public String getHeadPngURL() {
        return headPngURL;
    }

    public String getCompany() {
        return company;
    }

    public String getRole() {
        return role;
    }

    public int getStatus() {
        return status;
    }
}

/*
 * Summarises one conversation: names and identifiers as strings, an unread counter, and the latest
 * message kept as an untyped Gson JsonObject. Each accessor passes its field through unchanged.
 */
package com.ixdetor.xmfforb.bean;

import com.google.gson.JsonObject;

public class DialogueBean {

    private String userName;
    /**
     * userID and memberID are Strings here, while MemberBean and ContractBean hold memberID as an
     * int, so values moving between these classes need a conversion.
     */
    private String userID;
    private String memberID;
    private String company;
    private String dialogueID;
    private int unreadMsgNum;
    /**
     * Held as a raw JsonObject, so this class does not fix the message's shape. Readers must look
     * up members by key and handle keys that are missing.
     */
    private JsonObject lastMsg;

    public String getUserName() {
        return userName;
    }

    public String getUserID() {
        return userID;
    }

    public String getMemberID() {
        return memberID;
    }

    public String getCompany() {
        return company;
    }

    public String getDialogueID() {
        return dialogueID;
    }

    public int getUnreadMsgNum() {
        return unreadMsgNum;
    }

    public JsonObject getLastMsg() {
        return lastMsg;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setDialogueID(String dialogueID) {
        this.dialogueID = dialogueID;
    }

    public void setUnreadMsgNum(int unreadMsgNum) {
        this.unreadMsgNum = unreadMsgNum;
    }

    public void setLastMsg(JsonObject lastMsg) {
        this.lastMsg = lastMsg;
    }




}

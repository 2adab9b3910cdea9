/*
 * Describes one group conversation: its identifiers, name and face image URL, owner, status
 * values, read state and latest-message details. createTime, lastTime and lastAckTime are kept as
 * the strings received, and no field is parsed, compared or validated. Every accessor reads or
 * writes a single field. Unset ints read 0, booleans false, and object fields null.
 */
package com.ixdetor.xmfforb.bean;

public class GroupConversationBean {

    /**
     * groupDialogueID is an int and groupID is a String, so neither can stand in for the other
     * without a conversion.
     */
    private int groupDialogueID;
    private String groupID;
    private String groupName;
    private String groupFaceURL;
    private int ownerAdminID;
    private String ownerAccount;
    private String createTime;
    /**
     * status and memberStatus are independent ints, with no constants or range checks defined
     * here.
     */
    private int status;
    private int memberStatus;
    private String type;
    /**
     * Because the boolean is named isRealName, its accessors are isIsRealName and setIsRealName,
     * and bean-style tools see a property called isRealName.
     */
    private boolean isRealName;
    private boolean lastMsgRevoked;
    /**
     * unreadMsgNum is a plain int. Nothing here keeps it in step with lastAckTime or lastMsg, so
     * callers that need them to agree must update them together.
     */
    private int unreadMsgNum;
    private String lastMsgAccount;
    private String lastTime;
    private LastMsgDTO lastMsg;
    private String lastAckTime;

    public String getCreateTime() {
        return createTime;
    }

    public int getGroupDialogueID() {
        return groupDialogueID;
    }

    public String getGroupFaceURL() {
        return groupFaceURL;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getLastAckTime() {
        return lastAckTime;
    }

    public LastMsgDTO getLastMsg() {
        return lastMsg;
    }

    public String getLastMsgAccount() {
        return lastMsgAccount;
    }

    public String getLastTime() {
        return lastTime;
    }

    public int getMemberStatus() {
        return memberStatus;
    }

    public String getOwnerAccount() {
        return ownerAccount;
    }

    public int getOwnerAdminID() {
        return ownerAdminID;
    }

    public int getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public int getUnreadMsgNum() {
        return unreadMsgNum;
    }

    public boolean isIsRealName() {
        return isRealName;
    }

    public boolean isLastMsgRevoked() {
        return lastMsgRevoked;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGroupDialogueID(int groupDialogueID) {
        this.groupDialogueID = groupDialogueID;
    }

    public void setGroupFaceURL(String groupFaceURL) {
        this.groupFaceURL = groupFaceURL;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setIsRealName(boolean isRealName) {
        this.isRealName = isRealName;
    }

    public void setLastAckTime(String lastAckTime) {
        this.lastAckTime = lastAckTime;
    }

    public void setLastMsg(LastMsgDTO lastMsg) {
        this.lastMsg = lastMsg;
    }

    public void setLastMsgAccount(String lastMsgAccount) {
        this.lastMsgAccount = lastMsgAccount;
    }

    public void setLastMsgRevoked(boolean lastMsgRevoked) {
        this.lastMsgRevoked = lastMsgRevoked;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public void setMemberStatus(int memberStatus) {
        this.memberStatus = memberStatus;
    }

    public void setOwnerAccount(String ownerAccount) {
        this.ownerAccount = ownerAccount;
    }

    public void setOwnerAdminID(int ownerAdminID) {
        this.ownerAdminID = ownerAdminID;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnreadMsgNum(int unreadMsgNum) {
        this.unreadMsgNum = unreadMsgNum;
    }

    public static class LastMsgDTO {
    }
}

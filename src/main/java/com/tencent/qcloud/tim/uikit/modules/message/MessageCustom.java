package com.tencent.qcloud.tim.uikit.modules.message;

/** The JSON body of a custom (meet) message: what happened, its status, and who it is about. */
public class MessageCustom {
    public int actionType;
    public int status;
    public int chatMemberID;
    public int chatUserID;
}

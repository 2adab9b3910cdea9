package com.tencent.qcloud.tim.uikit.modules.group.member;

import java.io.Serializable;

/** A group member: its account's number, name and picture. */
public class GroupMemberInfo implements Serializable {

    private long tinyId;
    private String nickName;
    private String iconUrl;

    public long getTinyId() {
        return tinyId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}

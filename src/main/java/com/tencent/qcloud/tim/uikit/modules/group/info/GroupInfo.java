package com.tencent.qcloud.tim.uikit.modules.group.info;

import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A group chat: its id and the members already known. */
public class GroupInfo implements Serializable {

    private String groupid;
    private List<GroupMemberInfo> memberDetails = new ArrayList<>();

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public List<GroupMemberInfo> getMemberDetails() {
        return memberDetails;
    }
}

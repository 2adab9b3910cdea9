package com.tencent.qcloud.tim.uikit.modules.group.info;

import com.tencent.imsdk.v2.V2TIMGroupMemberOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import java.util.List;

/** Acts on one group: invites accounts into it. */
public class GroupInfoProvider {

    private static final String TAG = GroupInfoProvider.class.getSimpleName();

    private GroupInfo mGroupInfo;

    public void loadGroupInfo(GroupInfo info) {
        mGroupInfo = info;
    }

    /** Invites the accounts; on success the callback gets the number of accounts added. */
    public void inviteGroupMembers(List<String> addMembers, final IUIKitCallBack callBack) {
        V2TIMManager.getGroupManager().inviteUserToGroup(mGroupInfo.getGroupid(), addMembers,
                new V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMGroupMemberOperationResult> results) {
                        callBack.onSuccess(results.size());
                    }

                    @Override
                    public void onError(int code, String desc) {
                        callBack.onError(TAG, code, desc);
                    }
                });
    }
}

package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.ILoadConversationCallback2;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.client.ImClient;
import app.client.model.Conversation;

/**
 * The conversation list's data: loads the signed-in account's conversations from the IM client,
 * pinned ones first and then the latest message first; deletes, clears and pins them.
 */
public class ConversationManagerKit2 {

    private static final String TAG = ConversationManagerKit2.class.getSimpleName();

    private static final ConversationManagerKit2 instance = new ConversationManagerKit2();

    private final ConversationProvider2 mProvider = new ConversationProvider2();
    /** Conversation ids pinned on this device. */
    private final Set<String> mTopIds = new HashSet<>();

    public static ConversationManagerKit2 getInstance() {
        return instance;
    }

    public void loadConversation(long nextSeq, final ILoadConversationCallback2 callback) {
        ImClient.getInstance().getConversations(list -> {
            List<ConversationInfo> infos = new ArrayList<>();
            for (Conversation c : list) {
                infos.add(toInfo(c));
            }
            sort(infos);
            mProvider.setDataSource(infos);
            if (callback != null) {
                callback.onSuccess(mProvider, true, 0);
            }
        }, (code, msg) -> {
            if (callback != null) {
                callback.onError(TAG, code, msg);
            }
        });
    }

    private ConversationInfo toInfo(Conversation c) {
        ConversationInfo info = new ConversationInfo();
        boolean group = "group".equals(c.getType());
        info.setConversationId(c.getCid());
        info.setId(c.getPeerId());
        info.setGroup(group);
        info.setTitle(c.getPeerNickname() != null ? c.getPeerNickname() : c.getPeerId());
        info.setIconUrl(c.getPeerAvatar());
        info.setUnRead(c.getUnreadCount());
        info.setLastMessage(c.getLastMsgPreview() == null ? "" : c.getLastMsgPreview());
        info.setLastMessageTime(c.getLastMsgTime());
        info.setTop(mTopIds.contains(c.getCid()));
        return info;
    }

    private void sort(List<ConversationInfo> infos) {
        Collections.sort(infos, (a, b) -> {
            if (a.isTop() != b.isTop()) {
                return a.isTop() ? -1 : 1;
            }
            return Long.compare(b.getLastMessageTime(), a.getLastMessageTime());
        });
    }

    /** Deletes the conversation on the server, then drops it from the list. */
    public void deleteConversation(int position, final ConversationInfo conversation) {
        ImClient.getInstance().deleteConversation(conversation.getConversationId(), () -> {
            mTopIds.remove(conversation.getConversationId());
            mProvider.deleteConversation(conversation.getConversationId());
        }, (code, msg) -> ToastUtil.toastLongMessage("删除会话失败, " + msg));
    }

    /** Clears the conversation's messages; a conversation without messages leaves the list. */
    public void clearConversationMessage(int position, final ConversationInfo conversation) {
        V2TIMCallback callback = new V2TIMCallback() {
            @Override
            public void onSuccess() {
                mProvider.deleteConversation(conversation.getConversationId());
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastLongMessage("清空聊天记录失败, " + desc);
            }
        };
        if (conversation.isGroup()) {
            V2TIMManager.getMessageManager().clearGroupHistoryMessage(conversation.getId(), callback);
        } else {
            V2TIMManager.getMessageManager().clearC2CHistoryMessage(conversation.getId(), callback);
        }
    }

    /** Pins the conversation, or unpins a pinned one, and reorders the list. */
    public void setConversationTop(ConversationInfo conversation, IUIKitCallBack callBack) {
        boolean top = !conversation.isTop();
        if (top) {
            mTopIds.add(conversation.getConversationId());
        } else {
            mTopIds.remove(conversation.getConversationId());
        }
        conversation.setTop(top);
        List<ConversationInfo> infos = new ArrayList<>(mProvider.getDataSource());
        sort(infos);
        mProvider.setDataSource(infos);
        if (callBack != null) {
            callBack.onSuccess(null);
        }
    }

    /** Forgets the list and the pins, as when another account logs in. */
    public void destroyConversation() {
        mTopIds.clear();
        mProvider.setDataSource(new ArrayList<>());
    }
}

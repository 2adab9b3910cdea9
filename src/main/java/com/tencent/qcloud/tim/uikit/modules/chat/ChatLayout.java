/*
 * A RecyclerView that shows one chat. setChatInfo stores the chat, registers a message listener
 * and loads the newest history page. Arriving messages are filtered by belongsHere, converted to
 * MessageInfo and appended, and each one marks the chat read. sendMessage appends a row and
 * redraws it as the SDK reports sending, success or failure. The listener stays registered until
 * exitChat is called.
 */
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One chat's messages: loads the latest history, marks the chat read, adds the messages that
 * arrive for it while it is open and sends new ones, showing each one's sending state.
 */
public class ChatLayout extends RecyclerView {

    /**
     * Page size for loadMessages. With null as the last message, each load fetches the newest
     * page.
     */
    public static final int HISTORY_COUNT = 20;

    /**
     * Final, so getAdapter can return the concrete type without a cast.
     */
    private final MessageListAdapter mAdapter = new MessageListAdapter();
    /**
     * Null until setChatInfo; isGroup, markRead and loadMessages need it to be set.
     */
    private ChatInfo mChatInfo;

    private final V2TIMAdvancedMsgListener mMsgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            // Skips messages that belong to other chats, since the SDK delivers every new message
            // to this listener.
            if (mChatInfo == null || !belongsHere(msg)) {
                return;
            }
            MessageInfo info = MessageInfoUtil.convertTimMessage(msg);
            if (info != null) {
                addMessageInfo(info);
            }
            // Runs even when conversion returns null, so messages with no row still count as read.
            markRead();
        }
    };

    public ChatLayout(Context context) {
        super(context);
        init();
    }

    public ChatLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setLayoutManager(new LinearLayoutManager(getContext()));
        setAdapter(mAdapter);
    }

    @Override
    public MessageListAdapter getAdapter() {
        return mAdapter;
    }

    /** Opens the chat: listens for its messages and loads its history. */
    public void setChatInfo(ChatInfo chatInfo) {
        // Must be set before the listener or the load uses it.
        mChatInfo = chatInfo;
        V2TIMManager.getMessageManager().addAdvancedMsgListener(mMsgListener);
        loadMessages();
    }

    private boolean isGroup() {
        return mChatInfo.getType() == V2TIMConversation.V2TIM_GROUP;
    }

    /**
     * A group chat matches on group id. A one-to-one chat needs no group id and a sender equal to
     * the peer, so the peer's group messages stay out of this chat.
     */
    private boolean belongsHere(V2TIMMessage msg) {
        if (isGroup()) {
            return TextUtils.equals(mChatInfo.getId(), msg.groupID);
        }
        return msg.groupID == null && TextUtils.equals(mChatInfo.getId(), msg.userID);
    }

    /** The latest messages, oldest first; opening them marks the chat read. */
    public void loadMessages() {
        V2TIMValueCallback<List<V2TIMMessage>> callback = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                List<MessageInfo> infos = new ArrayList<>();
                // Walks the list from its end, so [c, b, a] reaches the adapter as [a, b, c].
                for (int i = messages.size() - 1; i >= 0; i--) {
                    MessageInfo info = MessageInfoUtil.convertTimMessage(messages.get(i));
                    // Messages the converter returns null for are left out.
                    if (info != null) {
                        infos.add(info);
                    }
                }
                // Replaces every row, including any sent message added before this load returned.
                mAdapter.setDataSource(infos);
                scrollToEnd();
                markRead();
            }

            @Override
            public void onError(int code, String desc) {
                // On failure the rows already shown stay as they are.
                ToastUtil.toastLongMessage("加载消息失败, " + desc);
            }
        };
        if (isGroup()) {
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(mChatInfo.getId(), HISTORY_COUNT, null, callback);
        } else {
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(mChatInfo.getId(), HISTORY_COUNT, null, callback);
        }
    }

    private void markRead() {
        if (isGroup()) {
            // A null callback means the result is ignored.
            V2TIMManager.getMessageManager().markGroupMessageAsRead(mChatInfo.getId(), null);
        } else {
            V2TIMManager.getMessageManager().markC2CMessageAsRead(mChatInfo.getId(), null);
        }
    }

    /** Shows the message at the end and sends it; a retry sends a failed one again in its place. */
    public void sendMessage(final MessageInfo info, boolean retry) {
        // Does nothing until a chat is open or when there is no message.
        if (mChatInfo == null || info == null) {
            return;
        }
        // A retried message is already in the list; adding it again would show it twice.
        if (!retry) {
            addMessageInfo(info);
        }
        info.setStatus(MessageInfo.MSG_STATUS_SENDING);
        // The row redraws only if the adapter can find the message by equals.
        mAdapter.updateMessage(info);
        // Exactly one of receiver and group id is set: the peer's id for one-to-one chats, the
        // group id for group chats.
        V2TIMManager.getMessageManager().sendMessage(info.getTimMessage(), isGroup() ? null : mChatInfo.getId(),
                isGroup() ? mChatInfo.getId() : null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage message) {
                        info.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
                        mAdapter.updateMessage(info);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // A failed status makes TextHolder show its failure marker for the row.
                        info.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
                        mAdapter.updateMessage(info);
                        ToastUtil.toastLongMessage("发送失败, " + desc);
                    }
                });
    }

    /** Adds a message (or a notice) at the end of the chat. */
    public void addMessageInfo(MessageInfo info) {
        mAdapter.addMessage(info);
        scrollToEnd();
    }

    private void scrollToEnd() {
        // Guards against scrolling to position -1 when the list is empty.
        if (mAdapter.getItemCount() > 0) {
            scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    /** Stops listening; the chat is closed. */
    public void exitChat() {
        // After this, arriving messages are no longer added; setChatInfo registers the listener
        // again.
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(mMsgListener);
    }
}

package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import java.io.Serializable;

/** One row of the conversation list: the peer or group, its last message and unread count. */
public class ConversationInfo implements Serializable {

    /** 1 a chat; 2 would be a custom row, which no conversation of the IM client is. */
    private int type = 1;
    private String conversationId;
    /** The peer's IM account, or the group id. */
    private String id;
    private boolean isGroup;
    private String title;
    private String iconUrl;
    private int unRead;
    private boolean top;
    private String lastMessage;
    /** Seconds. */
    private long lastMessageTime;

    public int getType() {
        return type;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }
}

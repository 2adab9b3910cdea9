package com.tencent.qcloud.tim.uikit.modules.chat.base;

import java.io.Serializable;

/**
 * What a vendor offline push carries in its "ext" extra: the chat it is from (sender, C2C or
 * group) or an {@code xmfapp://open} link to another screen.
 */
public class OfflineMessageBean implements Serializable {

    public static final int CHAT_TYPE_C2C = 1;
    public static final int CHAT_TYPE_GROUP = 2;

    public int chatType = CHAT_TYPE_C2C;
    public String sender = "";
    public String nickname = "";
    public String link = "";

    @Override
    public String toString() {
        return "OfflineMessageBean{chatType=" + chatType + ", sender='" + sender + "', nickname='" + nickname
                + "', link='" + link + "'}";
    }
}

package com.tencent.qcloud.tim.uikit.modules.message;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.nio.charset.StandardCharsets;

/** Builds the chat's messages: to send, from received ones, and the local notices. */
public class MessageInfoUtil {

    public static MessageInfo buildTextMessage(String text) {
        MessageInfo info = outgoing(V2TIMManager.getMessageManager().createTextMessage(text));
        info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
        info.setExtra(text);
        return info;
    }

    /** A custom message carrying the fields of the given MessageCustom as JSON. */
    public static MessageInfo buildCustomMessage(MessageCustom custom) {
        String data = new Gson().toJson(custom);
        MessageInfo info = outgoing(V2TIMManager.getMessageManager().createCustomMessage(data.getBytes(StandardCharsets.UTF_8)));
        info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
        info.setExtra(data);
        return info;
    }

    /** A notice shown in the chat only; its text may carry HTML. */
    public static MessageInfo buildTipsMessage(String html) {
        MessageInfo info = new MessageInfo();
        info.setStatus(MessageInfo.MSG_STATUS_SENSITIVE_TIPS);
        info.setExtra(html);
        info.setMsgTime(System.currentTimeMillis() / 1000);
        return info;
    }

    /** A received or loaded message; null for kinds the chat does not show (pictures, voice, files). */
    public static MessageInfo convertTimMessage(V2TIMMessage msg) {
        MessageInfo info = new MessageInfo();
        if (msg.elemType == 1) {
            info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
            info.setExtra(msg.text);
        } else if (msg.elemType == 2 && msg.customData != null) {
            info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
            info.setExtra(new String(msg.customData, StandardCharsets.UTF_8));
        } else {
            return null;
        }
        info.setTimMessage(msg);
        info.setSelf(msg.isSelf);
        info.setMsgTime(msg.timestamp);
        info.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
        return info;
    }

    private static MessageInfo outgoing(V2TIMMessage msg) {
        MessageInfo info = new MessageInfo();
        info.setTimMessage(msg);
        info.setSelf(true);
        info.setMsgTime(System.currentTimeMillis() / 1000);
        info.setStatus(MessageInfo.MSG_STATUS_SENDING);
        return info;
    }
}

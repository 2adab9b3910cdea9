/*
 * Posts a system notification for an incoming IM message, choosing the channel, text and click
 * target from the message. showNotification first makes sure both channels exist, then builds a
 * title and body with buildNotificationText. Custom messages whose actionType is 1, 2, 3 or 6 go
 * to the business channel; all others go to the chat channel. When deep links are enabled, a click
 * goes through NotifyRouterActivity with an xmfapp chat link; otherwise it opens the chat screen
 * directly.
 */
package com.ixdetor.xmfforb.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.demo.chat.ChatActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.ixdetor.xmfforb.R;

import app.client.b2.Message;
import app.client.b2.MessageType;

import java.util.Map;

/**
 * Posts device-local system notifications for incoming IM messages.
 */
public final class LocalNotifier {

    /**
     * actionType may arrive as a number or as text. A missing or unparseable value becomes 0,
     * which matches no business type.
     */
    private static int readActionType(Map<String, Object> extra) {
        Object val = extra.get("actionType");
        if (val instanceof Number) return ((Number) val).intValue();
        if (val != null) {
            try { return Integer.parseInt(String.valueOf(val)); } catch (NumberFormatException ignored) {}
        }
        return 0;
    }

    public static void createChannels(Context context) {
        // Notification channels exist only from API 26; on older devices NotificationCompat
        // ignores the channel id.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        NotificationManager nm =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        NotificationChannel chat = new NotificationChannel(
                "xmf_chat", "聊天消息", NotificationManager.IMPORTANCE_HIGH);
        chat.setDescription("蜜聊新消息、打招呼");
        // Creating a channel that already exists leaves the user's settings in place, so calling
        // this for every notification only refreshes the name and description.
        nm.createNotificationChannel(chat);
        NotificationChannel business = new NotificationChannel(
                "xmf_business", "签约与薪资", NotificationManager.IMPORTANCE_HIGH);
        business.setDescription("合同、工资单、面试等业务通知");
        nm.createNotificationChannel(business);
    }

    private static boolean isBusinessMessage(Message msg) {
        if (msg.type == MessageType.CUSTOM && msg.extras != null) {
            int type = readActionType(msg.extras);
            return type == 1 || type == 2 || type == 3 || type == 6;
        }
        return false;
    }

    public static void showNotification(Context context, Message msg) {
        // A sender id is required because its hash is used as both the notification id and the
        // PendingIntent request code.
        if (context == null || msg == null || TextUtils.isEmpty(msg.senderId)) return;
        try {
            createChannels(context);
            String[] preview = buildNotificationText(msg);
            boolean isBusiness = isBusinessMessage(msg);

            ChatInfo chatInfo = new ChatInfo();
            chatInfo.setType(V2TIMConversation.V2TIM_C2C);
            chatInfo.setGroupType("");
            chatInfo.setId(msg.senderId);
            chatInfo.setChatName(preview[0]);

            Intent intent;
            if (DeepLinkRouter.isDeeplinkEnabled()) {
                intent = new Intent(context, NotifyRouterActivity.class);
                intent.setAction(Intent.ACTION_VIEW);
                // The message id is passed as the link's id, but routeUri opens chats using conv
                // alone.
                intent.setData(DeepLinkRouter.buildUri("chat.message",
                        msg.conversationId, String.valueOf(msg.messageId)));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                // Without deep links, open the chat screen directly.
                intent = new Intent(context, ChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            // With FLAG_UPDATE_CURRENT, a later notification from the same sender replaces the
            // earlier intent's data, matching the notification it replaces. FLAG_IMMUTABLE is
            // added only from API 23, where the flag exists.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags |= PendingIntent.FLAG_IMMUTABLE;
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    context, msg.senderId.hashCode(), intent, flags);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(
                    context, isBusiness ? "xmf_business" : "xmf_chat")
                    .setSmallIcon(R.mipmap.ic_launcher_round)
                    .setContentTitle(preview[0])
                    .setContentText(preview[1])
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(preview[1]))
                    .setAutoCancel(true)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setContentIntent(pendingIntent);

            NotificationManager nm =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                // Because the id is the sender hash, each sender shows at most one notification,
                // and a new message replaces the previous one.
                nm.notify(msg.senderId.hashCode(), builder.build());
            }
        } catch (Throwable e) {
            Log.w("XmfLocalNotifier", "local notify failed: " + e.getMessage());
        }
    }

    /**
     * Returns {title, body}. Text messages show at most their first 100 characters and media types
     * get a fixed placeholder. Any other type is described by its actionType, with a generic body
     * when actionType is missing or unknown.
     */
    private static String[] buildNotificationText(Message msg) {
        if (msg.type == MessageType.TEXT) {
            Object raw = msg.extras != null ? msg.extras.get("text") : null;
            String text = raw == null ? "" : String.valueOf(raw);
            if (text.length() > 100) text = text.substring(0, 100);
            return new String[]{"新消息", text};
        }
        switch (msg.type) {
            case IMAGE:
                return new String[]{"新消息", "[图片]"};
            case VIDEO_FILE:
                return new String[]{"新消息", "[视频]"};
            case AUDIO_FILE:
                return new String[]{"新消息", "[语音]"};
            case FILE:
                return new String[]{"新消息", "[文件]"};
            default: {
                int type = msg.extras != null ? readActionType(msg.extras) : 0;
                switch (type) {
                    case 1: return new String[]{"面试邀请", "你收到一条面试相关消息,点击查看"};
                    case 6: return new String[]{"工资单通知", "工资单状态有更新,点击确认"};
                    case 2: return new String[]{"简历请求", "对方希望查看你的简历,点击处理"};
                    case 3: return new String[]{"合同通知", "合同状态有更新,点击查看"};
                    default: break;
                }
                return new String[]{"新消息", "你有一条新消息"};
            }
        }
    }
}

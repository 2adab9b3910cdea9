/*
 * Handles the result of a conversation lookup started by DeepLinkRouter.openChat. When the lookup
 * finds a conversation with a peer user id, it opens a one-to-one chat screen. When the lookup
 * fails, it schedules another openChat on the main thread two seconds later with one fewer retry.
 * A first call with 1 therefore allows a single retry.
 */
package com.ixdetor.xmfforb.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.demo.chat.ChatActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

class OpenChatCallback implements V2TIMValueCallback<V2TIMConversation> {


    final String convId;
    final Activity activity;
    final int retries;

    OpenChatCallback(String convId, Activity activity, int retries) {
        this.convId = convId;
        this.activity = activity;
        this.retries = retries;
    }

    @Override
    public void onSuccess(V2TIMConversation conversation) {
        // Only conversations with a peer user id can be opened as one-to-one chats; any others are
        // logged and ignored.
        if (conversation == null || TextUtils.isEmpty(conversation.getUserID())) {
            Log.w("XmfDeepLink", "conversation has no peer: " + convId);
            return;
        }
        // The result may arrive after the screen that started the lookup has begun closing, in
        // which case nothing is opened.
        if (activity.isFinishing()) {
            return;
        }
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_C2C);
        chatInfo.setGroupType("");
        chatInfo.setId(conversation.getUserID());
        String name = conversation.getShowName();
        chatInfo.setChatName(TextUtils.isEmpty(name) ? "聊天" : name);

        Intent chat = new Intent(activity, ChatActivity.class);
        chat.putExtra("chatInfo", chatInfo);
        activity.startActivity(chat);
    }

    @Override
    public void onError(int code, String desc) {
        Log.w("XmfDeepLink", "getConversation fail " + code + " " + desc
                + " retry=" + retries);
        // At retries 0 nothing is scheduled, which ends the chain of lookups.
        if (retries > 0 && !activity.isFinishing()) {
            new Handler(Looper.getMainLooper()).postDelayed(new RetryRunnable(this), 2000);
        }
    }

 class RetryRunnable implements Runnable {
        final OpenChatCallback outer;

        RetryRunnable(OpenChatCallback outer) {
            this.outer = outer;
        }

        @Override
        public void run() {
            DeepLinkRouter.openChat(outer.activity, outer.convId, outer.retries - 1);
        }
    }
}

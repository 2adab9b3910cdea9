package com.tencent.qcloud.tim.demo.thirdpush;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixdetor.xmfforb.ZhyApplication;
import com.ixdetor.xmfforb.push.DeepLinkRouter;
import com.ixdetor.xmfforb.ui.BMainActivity;
import com.ixdetor.xmfforb.ui.NewCMainActivity;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.demo.chat.ChatActivity;
import com.tencent.qcloud.tim.demo.utils.DemoLog;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

/**
 * The app opened from a vendor offline push: reads what the push carries and opens the main
 * screen with the chat, or with the screen its link names, on top.
 */
public class OfflineMessageDispatcher {

    private static final String TAG = OfflineMessageDispatcher.class.getSimpleName();

    /** The push's payload from the launch intent's "ext" extra, or null when it is no offline push. */
    public static OfflineMessageBean parseOfflineMessage(Intent intent) {
        String ext = intent == null ? null : intent.getStringExtra("ext");
        if (TextUtils.isEmpty(ext)) {
            return null;
        }
        try {
            OfflineMessageBean bean = new Gson().fromJson(ext, OfflineMessageBean.class);
            if (bean == null || (TextUtils.isEmpty(bean.sender) && TextUtils.isEmpty(bean.link))) {
                return null;
            }
            return bean;
        } catch (RuntimeException e) {
            DemoLog.e(TAG, "parseOfflineMessage failed: " + e.getMessage());
            return null;
        }
    }

    public static void redirect(final OfflineMessageBean bean) {
        Context context = ZhyApplication.getAppContext();
        Intent main = new Intent(context, "employee".equals(SPUtils.getString("roles"))
                ? NewCMainActivity.class : BMainActivity.class);
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Uri link = TextUtils.isEmpty(bean.link) ? null : Uri.parse(bean.link);
        if (DeepLinkRouter.isAppOpenUri(link)) {
            // the main screen routes the pending link when it resumes
            DeepLinkRouter.savePending(link);
            context.startActivity(main);
            return;
        }
        if (TextUtils.isEmpty(bean.sender)) {
            context.startActivity(main);
            return;
        }
        ChatInfo chatInfo = new ChatInfo();
        boolean group = bean.chatType == OfflineMessageBean.CHAT_TYPE_GROUP;
        chatInfo.setType(group ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C);
        chatInfo.setGroupType("");
        chatInfo.setId(bean.sender);
        chatInfo.setChatName(TextUtils.isEmpty(bean.nickname) ? bean.sender : bean.nickname);
        Intent chat = new Intent(context, ChatActivity.class);
        chat.putExtra("chatInfo", chatInfo);
        context.startActivities(new Intent[]{main, chat});
    }
}

/*
 * Shows a contact and opens a chat with it. initView reads the ChatInfo under "content", shows its
 * id as the name and hides the chat button on one's own profile. initData then asks the IM SDK for
 * that user's profile and fills in the nickname and avatar. The chat button builds a fresh
 * one-to-one ChatInfo and starts ChatActivity with it under "chatInfo".
 */
package com.tencent.qcloud.tim.demo.contact;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.demo.chat.ChatActivity;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseActivity;

import java.util.Collections;
import java.util.List;

/**
 * A contact's profile (the "content" extra names the account): its picture and name from the IM
 * service, and a button that opens a chat with it; one's own profile has no such button.
 */
public class FriendProfileActivity extends BaseActivity {

    private ChatInfo mChatInfo;
    private ImageView mAvatar;
    private TextView mName;

    @Override
    protected int getLayoutId() {
        return R.layout.friend_profile_activity;
    }

    @Override
    protected void initView() {
        mChatInfo = (ChatInfo) getIntent().getSerializableExtra("content");
        // Without the extra the screen closes; initData repeats the check so getId is never called
        // on null.
        if (mChatInfo == null) {
            finish();
            return;
        }
        TitleBarLayout titleBar = findViewById(R.id.friend_title_bar);
        titleBar.setTitle(getString(R.string.chat_profile_detail), ITitleBarLayout.POSITION.MIDDLE);
        titleBar.getRightIcon().setVisibility(View.GONE);
        titleBar.setOnLeftClickListener(v -> finish());
        mAvatar = findViewById(R.id.friend_avatar);
        mName = findViewById(R.id.friend_name);
        // The id stays as the name until a non-empty nickname arrives.
        mName.setText(mChatInfo.getId());
        TextView chat = findViewById(R.id.btn_chat);
        chat.setVisibility(mChatInfo.isSelf() ? View.GONE : View.VISIBLE);
        chat.setOnClickListener(v -> {
            ChatInfo chatInfo = new ChatInfo();
            chatInfo.setType(V2TIMConversation.V2TIM_C2C);
            chatInfo.setId(mChatInfo.getId());
            // The chat name is read from the TextView at tap time: the nickname if it has loaded,
            // otherwise the id.
            chatInfo.setChatName(mName.getText().toString());
            startActivity(new Intent(this, ChatActivity.class).putExtra("chatInfo", chatInfo));
        });
    }

    @Override
    protected void initData() {
        if (mChatInfo == null) {
            return;
        }
        V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(mChatInfo.getId()),
                new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                    @Override
                    public void onSuccess(List<V2TIMUserFullInfo> infos) {
                        // One id was requested, so the first entry is that user's profile.
                        V2TIMUserFullInfo info = infos.get(0);
                        if (!TextUtils.isEmpty(info.getNickName())) {
                            mName.setText(info.getNickName());
                        }
                        // The avatar gets 30dp corners, converted to pixels for this screen.
                        GlideEngine.loadCornerImage(mAvatar, info.getFaceUrl(), null, ScreenUtil.getPxByDp(30));
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
    }
}

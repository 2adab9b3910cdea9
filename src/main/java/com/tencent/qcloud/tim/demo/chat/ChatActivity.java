/*
 * Acts as a shell: initView reads the ChatInfo extra and passes it, under the same key, in the
 * arguments of a new ChatFragment. That fragment goes into the layout's empty_view container and
 * does all the chat work; initData does nothing.
 */
package com.tencent.qcloud.tim.demo.chat;

import android.os.Bundle;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseActivity;

/** Hosts the chat named by the "chatInfo" extra; without it there is no chat and the screen closes. */
public class ChatActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.chat_activity;
    }

    @Override
    protected void initView() {
        ChatInfo chatInfo = (ChatInfo) getIntent().getSerializableExtra("chatInfo");
        if (chatInfo == null) {
            finish();
            return;
        }
        ChatFragment chatFragment = new ChatFragment();
        Bundle bundle = new Bundle();
        // ChatFragment reads this exact key from its arguments and dereferences the result at
        // once.
        bundle.putSerializable("chatInfo", chatInfo);
        chatFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.empty_view, chatFragment).commit();
    }

    @Override
    protected void initData() {

    }
}

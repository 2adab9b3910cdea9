/*
 * Shows the IM conversation list, with a header entry that sums up the app server's system
 * messages. Three sources call reload: the IM conversation listener, the IM connect listener and
 * an EventBus UPDATE_DATA event. reload reloads the conversations from the start and runs both
 * system-message requests again. The listeners are added in onCreate and removed in onDestroy,
 * before and after the views exist, so reload ignores calls while conversationLayout is still
 * null. The system message list is a child fragment inside system_message_layout, and the title
 * bar's left button hides it again.
 */
package com.ixdetor.xmfforb.ui.home;

import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.qcloud.tim.demo.chat.ChatActivity;
import com.tencent.qcloud.tim.demo.login.UserInfo;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout2;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListAdapter2;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.api.ApiClient;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.BaseFragment;
import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.bean.MessageBean;
import com.ixdetor.xmfforb.bean.MessageEvent;
import com.ixdetor.xmfforb.cui.message.CMessageFragment;
import com.ixdetor.xmfforb.ui.message.MessageFragment;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The messages tab of both sides: the IM conversations with their unread counts, under the entry of
 * the system messages (the latest one, its time and the unread count), which opens the system
 * message list in place (the employer's MessageFragment, the employee's CMessageFragment). A new message (UPDATE_DATA), a read chat or the IM connection reloads the
 * list.
 */
public class ConversationMainFragment extends BaseFragment {

    /**
     * Null until initView runs; reload checks it because the listeners are registered earlier, in
     * onCreate.
     */
    private ConversationLayout2 conversationLayout;
    private View systemLayout;
    /**
     * Created and added on the first open, then kept; later opens and closes only switch the
     * layout's visibility.
     */
    private Fragment messageFragment;

    /**
     * Kept in a field so onDestroy removes the same instance it added.
     */
    private final V2TIMConversationListener conversationListener = new V2TIMConversationListener() {
        @Override
        public void onConversationChanged() {
            reload();
        }
    };

    /** The list loads again once the IM client is connected (at login and after a reconnect). */
    private final V2TIMSDKListener sdkListener = new V2TIMSDKListener() {
        @Override
        public void onConnectSuccess() {
            reload();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.conversation_main_fragment;
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        conversationLayout = view.findViewById(R.id.conversation_layout);
        systemLayout = view.findViewById(R.id.system_message_layout);
        conversationLayout.initDefault();
        conversationLayout.getTitleBar().getRightIcon().setVisibility(View.GONE);
        // The left button is visible only while the system messages are open, so it acts as their
        // back button.
        conversationLayout.getTitleBar().setOnLeftClickListener(v -> closeSystemMessages());
        conversationLayout.getConversationList().setOnItemClickListener((v, position, info) -> {
            // A null info stands for the header row, that is, the system-message entry.
            if (info == null) {
                openSystemMessages();
            } else {
                openChat(info);
            }
        });
        conversationLayout.getConversationList().setOnItemLongClickListener((v, position, info) -> {
            if (info != null) {
                // The position counts the header rows, while deleteConversation expects an index
                // among the conversations only.
                showItemMenu(position - ConversationListAdapter2.HEADER_COUNT, info);
            }
        });
    }

    @Override
    protected void initData() {
        refreshSystemEntry();
    }

    private void reload() {
        if (conversationLayout != null) {
            // Starts again from the first conversation, not from where the list last stopped.
            conversationLayout.getConversationList().loadConversation(0);
            refreshSystemEntry();
        }
    }

    /** The system-message entry: the latest message, its time and the unread count. */
    private void refreshSystemEntry() {
        // Two independent requests whose answers can arrive in either order; each one updates only
        // its own part of the entry.
        loadSystemMessages("ALL");
        loadSystemMessages("UNREAD");
    }

    /** One system message: of ALL the latest, for the entry's text; of UNREAD, the count of them. */
    private void loadSystemMessages(final String status) {
        Map<String, Object> map = new HashMap<>();
        // as the system message lists ask: an employee's messages are under memberID 0
        map.put("memberID", UserInfo.getInstance().isTob() ? SPUtils.getInt("memberID", -1) : 0);
        map.put("page", 1);
        // One item is enough: the latest message for ALL, and the total count for UNREAD.
        map.put("limit", 1);
        map.put("status", status);
        // Together with memberID, these keys select whose messages are returned.
        map.put("platformID", 2);
        ApiClient.getDefaultInstance().getApiService().getMessageList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<MessageBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseModel<MessageBean> result) {
                        // A failed answer or one without data leaves the entry as it was; onError
                        // ignores failures as well.
                        if (result.getCode() != BaseContent.basecode || result.getData() == null) {
                            return;
                        }
                        MessageBean data = result.getData();
                        if ("UNREAD".equals(status)) {
                            // The unread count shown is the page total of the UNREAD query;
                            // missing pages show an empty string.
                            conversationLayout.setUnReadInfo(data.getPages() == null ? "" : String.valueOf(data.getPages().getTotal()));
                        } else if (data.getList() != null && !data.getList().isEmpty()) {
                            // The only item of the one-item page supplies the text and time of the
                            // entry.
                            conversationLayout.setHeaderInfo(data.getList().get(0).getMsg(), data.getList().get(0).getInTime(), null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void openChat(ConversationInfo info) {
        ChatInfo chatInfo = new ChatInfo();
        // Group conversations open as group chats, all others as one-to-one chats.
        chatInfo.setType(info.isGroup() ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C);
        chatInfo.setGroupType("");
        chatInfo.setId(info.getId());
        chatInfo.setChatName(info.getTitle());
        startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("chatInfo", chatInfo));
    }

    private void showItemMenu(final int index, final ConversationInfo info) {
        // The first item's label follows the current pinned state, so it both pins and unpins.
        String[] items = {getString(info.isTop() ? R.string.chat_quit_top : R.string.chat_top),
                getString(R.string.chat_delete)};
        new AlertDialog.Builder(getActivity())
                .setItems(items, (dialog, which) -> {
                    if (which == 0) {
                        // Toggles pinning for this conversation.
                        conversationLayout.setConversationTop(info, null);
                    } else {
                        conversationLayout.deleteConversation(index, info);
                    }
                })
                .show();
    }

    private void openSystemMessages() {
        if (messageFragment == null) {
            messageFragment = UserInfo.getInstance().isTob() ? new MessageFragment() : new CMessageFragment();
            // commitNow attaches the child fragment right away, before the layout is made visible.
            getChildFragmentManager().beginTransaction().add(R.id.system_message_layout, messageFragment).commitNow();
        }
        systemLayout.setVisibility(View.VISIBLE);
        conversationLayout.getTitleBar().setTitle(getString(R.string.chat_system_message), ITitleBarLayout.POSITION.MIDDLE);
        conversationLayout.getTitleBar().getLeftGroup().setVisibility(View.VISIBLE);
    }

    private void closeSystemMessages() {
        systemLayout.setVisibility(View.GONE);
        conversationLayout.getTitleBar().setTitle(getString(R.string.conversation_title), ITitleBarLayout.POSITION.MIDDLE);
        conversationLayout.getTitleBar().getLeftGroup().setVisibility(View.GONE);
        // Refreshed on close, so the entry reflects the messages read in the list.
        refreshSystemEntry();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, before the view exists; this is why reload checks
        // conversationLayout.
        EventBus.getDefault().register(this);
        V2TIMManager.getConversationManager().addConversationListener(conversationListener);
        V2TIMManager.getInstance().addSDKListener(sdkListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        V2TIMManager.getConversationManager().removeConversationListener(conversationListener);
        // Removed here so that no callback reaches this fragment after it is destroyed.
        V2TIMManager.getInstance().removeSDKListener(sdkListener);
    }

    /** A new IM message (ZhyApplication) reloads the conversations and the system entry. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(MessageEvent<Class> event) {
        // Only UPDATE_DATA events aimed at this class reload; every other event is ignored.
        if (event != null && event.getObject() == ConversationMainFragment.class && event.getCode() == BaseContent.UPDATE_DATA) {
            reload();
        }
    }
}

/*
 * A relative layout that inflates a title bar and a conversation list. It forwards row inserts and
 * removals to the list's adapter, and it passes clear, delete and pin actions to the
 * ConversationManagerKit2 singleton. Call initDefault before anything that relies on the adapter
 * field: that method sets the title, hides the left group of the title bar, creates and attaches a
 * ConversationListAdapter2, and starts loading conversations. Header text, unread count and
 * search-bar visibility go to the list.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationAdapter;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationLayout2;

public class ConversationLayout2 extends RelativeLayout implements IConversationLayout2 {
    /**
     * Stays null until initDefault creates it, so getAdapter returns null before that call.
     */
    IConversationAdapter adapter;
    private ConversationListLayout2 mConversationList;
    private TitleBarLayout mTitleBarLayout;

    public ConversationLayout2(Context context) {
        super(context);
        init();
    }

    public ConversationLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ConversationLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so the title bar and list exist as soon as the view is built.
     */
    private void init() {
        inflate(getContext(), R.layout.conversation_layout2, this);

        mTitleBarLayout = findViewById(R.id.conversation_title);
        mConversationList = findViewById(R.id.conversation_list);
    }

    /**
     * position is an index into the data list, not an adapter row. ConversationListAdapter2 adds
     * its two header rows to the index when it notifies the change.
     */
    public void addConversationInfo(int position, ConversationInfo info) {
        mConversationList.getAdapter().addItem(position, info);
    }

    @Override
    public void clearConversationMessage(int i, ConversationInfo conversationInfo) {
        ConversationManagerKit2.getInstance().clearConversationMessage(i, conversationInfo);
    }

    @Override
    public void deleteConversation(int i, ConversationInfo conversationInfo) {
        ConversationManagerKit2.getInstance().deleteConversation(i, conversationInfo);
    }

    public IConversationAdapter getAdapter() {
        return adapter;
    }

    /**
     * 获取会话列表的控件对象
     *
     * @return ConversationListLayout2
     */
    @Override
    public ConversationListLayout2 getConversationList() {
        return mConversationList;
    }

    /**
     * 获取头布局控件对象
     *
     * @return TitleBarLayout
     */
    @Override
    public TitleBarLayout getTitleBar() {
        return mTitleBarLayout;
    }

    public void initDefault() {
        mTitleBarLayout.setTitle(getResources().getString(R.string.conversation_title), ITitleBarLayout.POSITION.MIDDLE);
        mTitleBarLayout.getLeftGroup().setVisibility(GONE);

        mTitleBarLayout.setRightIcon(R.drawable.conversation_more);

        adapter = new ConversationListAdapter2();
        // The adapter's ids are its row positions. With stable ids, an id therefore belongs to a
        // row slot, not to a conversation.
        adapter.setHasStableIds(true);
        mConversationList.setAdapter(adapter);

        // Starts loading with 0 as the argument, after the adapter is attached.
        mConversationList.loadConversation(0);
    }

    /**
     * Same index rule as addConversationInfo: a data index, offset by the headers inside the
     * adapter.
     */
    public void removeConversationInfo(int position) {
        mConversationList.getAdapter().removeItem(position);
    }

    @Override
    public void setConversationTop(ConversationInfo conversationInfo, IUIKitCallBack iuiKitCallBack) {
        ConversationManagerKit2.getInstance().setConversationTop(conversationInfo, iuiKitCallBack);
    }

    @Override
    public void setParentLayout(Object parent) {

    }

    /**
     * Forwarded to the list. ConversationListAdapter2 caches these values and replays them when a
     * data provider is set.
     */
    public void setHeaderInfo(String msgConent, String msgTime, String extra) {
        mConversationList.setHeaderInfo(msgConent, msgTime, extra);
    }

    public void setUnReadInfo(String unReadNum) {
        mConversationList.setUnReadInfo(unReadNum);
    }

    public void showSearchBar(boolean visible) {
        mConversationList.showSearchBar(visible);
    }

}

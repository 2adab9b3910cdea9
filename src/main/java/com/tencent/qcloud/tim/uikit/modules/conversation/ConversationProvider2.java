package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.text.TextUtils;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationAdapter;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The loaded conversations, in list order. Every adapter attached keeps this same list, so each
 * of them hears of every change.
 */
public class ConversationProvider2 implements IConversationProvider {

    private final List<ConversationInfo> mDataSource = new ArrayList<>();
    private final List<WeakReference<IConversationAdapter>> mAdapters = new ArrayList<>();

    @Override
    public List<ConversationInfo> getDataSource() {
        return mDataSource;
    }

    public void setDataSource(List<ConversationInfo> dataSource) {
        mDataSource.clear();
        mDataSource.addAll(dataSource);
        updateAdapter();
    }

    @Override
    public void attachAdapter(IConversationAdapter adapter) {
        for (WeakReference<IConversationAdapter> ref : mAdapters) {
            if (ref.get() == adapter) {
                return;
            }
        }
        mAdapters.add(new WeakReference<>(adapter));
    }

    /** Drops the conversation with that id; false when the list does not hold it. */
    public boolean deleteConversation(String conversationId) {
        for (int i = 0; i < mDataSource.size(); i++) {
            if (TextUtils.equals(mDataSource.get(i).getConversationId(), conversationId)) {
                mDataSource.remove(i);
                updateAdapter();
                return true;
            }
        }
        return false;
    }

    private void updateAdapter() {
        Iterator<WeakReference<IConversationAdapter>> it = mAdapters.iterator();
        while (it.hasNext()) {
            IConversationAdapter adapter = it.next().get();
            if (adapter == null) {
                it.remove();
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }
}

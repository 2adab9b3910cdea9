package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.client.ImClient;
import app.client.model.Conversation;

/**
 * Total IM unread count across conversations, refreshed from the server's conversation list when
 * a message arrives or a conversation is read; watchers hear of every change on the main thread.
 */
public class ConversationManagerKit {

    private static final ConversationManagerKit instance = new ConversationManagerKit();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<MessageUnreadWatcher> mUnreadWatchers = new CopyOnWriteArrayList<>();
    private volatile int mUnreadTotal;

    private ConversationManagerKit() {
        V2TIMManager.getMessageManager().addAdvancedMsgListener(new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                refreshUnread();
            }
        });
        V2TIMManager.getConversationManager().addConversationListener(new V2TIMConversationListener() {
            @Override
            public void onConversationChanged() {
                refreshUnread();
            }
        });
    }

    public static ConversationManagerKit getInstance() {
        return instance;
    }

    /** The last known total; also starts a refresh, whose result reaches the watchers. */
    public int getUnreadTotal() {
        refreshUnread();
        return mUnreadTotal;
    }

    private void refreshUnread() {
        ImClient.getInstance().getConversations(list -> {
            long total = 0;
            for (Conversation c : list) {
                total += c.getUnreadCount();
            }
            updateTotalUnreadMessageCount(total);
        }, (code, msg) -> {
        });
    }

    public void updateTotalUnreadMessageCount(long count) {
        mUnreadTotal = (int) count;
        mMainHandler.post(() -> {
            for (MessageUnreadWatcher watcher : mUnreadWatchers) {
                watcher.updateUnread(mUnreadTotal);
            }
        });
    }

    public void addUnreadWatcher(MessageUnreadWatcher watcher) {
        if (!mUnreadWatchers.contains(watcher)) {
            mUnreadWatchers.add(watcher);
            watcher.updateUnread(mUnreadTotal);
        }
    }

    public void removeUnreadWatcher(MessageUnreadWatcher watcher) {
        mUnreadWatchers.remove(watcher);
    }

    /** Forgets the watchers and the count, as when another account logs in. */
    public void destroyConversation() {
        mUnreadWatchers.clear();
        mUnreadTotal = 0;
    }

    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }
}

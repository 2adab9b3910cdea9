/*
 * Robolectric tests of MessageFragment, the employer's system message list, against a stub
 * backend. Messages are added through MeetRoutes, the fragment is hosted in a bare
 * FragmentActivity, and the tests poll the list's adapter rows and the messages table. Opening the
 * list must mark the company's messages read; an EventBus refresh must show new ones with an
 * unread dot; paging must load 10 rows first and the rest on load-more.
 */
package com.ixdetor.xmfforb.ui.message;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.bean.MessageBean;
import com.ixdetor.xmfforb.bean.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.MeetRoutes;

import static com.ixdetor.xmfforb.ui.message.MeetScreens.await;
import static com.ixdetor.xmfforb.ui.message.MeetScreens.rowView;
import static com.ixdetor.xmfforb.ui.message.MeetScreens.rows;
import static org.junit.Assert.assertEquals;

/** The employer's system messages, as the messages tab shows them. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {
    private MeetScreens app;
    /**
     * The stub backend's interview and message routes, used to add messages.
     */
    private MeetRoutes meet;

    @Before
    public void setUp() throws Exception {
        app = new MeetScreens();
        meet = app.server.part(MeetRoutes.class);
    }

    @After
    public void tearDown() {
        app.server.stop();
    }

    /**
     * Any FragmentActivity can host the list; commitNow makes the fragment's view exist before
     * this returns.
     */
    private MessageFragment openList() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MessageFragment list = new MessageFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        return list;
    }

    /** The company's messages not read yet. */
    private int unread() {
        // Counts only this company's messages with isRead 0.
        return app.server.store.table("messages", "iD").where(m -> app.member == ((Number) m.get("memberID")).intValue()
                && ((Number) m.get("isRead")).intValue() == 0).size();
    }

    @Test
    public void openingMarksMessagesReadAndNewOnesShowTheirMark() {
        meet.addMessage(app.manager.userID, app.member, "企业认证", "企业认证已通过");
        // memberID 0 is not this company, so the list must not show it.
        meet.addMessage(app.manager.userID, 0, "求职提醒", "不是企业的消息");
        MessageFragment list = openList();
        View root = list.getView();
        // Opening shows the one company message and marks it read on the backend.
        await("read", root, () -> rows(list.recyclerView).size() == 1 && unread() == 0);

        meet.addMessage(app.manager.userID, app.member, "面试已接受", "李四接受了店员的面试邀请");
        // A REFRESH_DATA event addressed to MessageFragment makes the list reload.
        EventBus.getDefault().post(new MessageEvent<>(MessageFragment.class, BaseContent.REFRESH_DATA, null));
        await("refreshed", root, () -> rows(list.recyclerView).size() == 2);
        // The newest message comes first and is unread, so its dot shows; the older, already read
        // one keeps its dot invisible.
        assertEquals("面试已接受", ((MessageBean.ListDTO) rows(list.recyclerView).get(0)).getTitle());
        assertEquals(View.VISIBLE, rowView(list.recyclerView, 0).findViewById(R.id.tv_unread_dot).getVisibility());
        assertEquals(View.INVISIBLE, rowView(list.recyclerView, 1).findViewById(R.id.tv_unread_dot).getVisibility());
    }

    @Test
    public void moreMessagesLoadPageByPage() {
        // Twelve messages, more than one page of 10.
        for (int i = 1; i <= 12; i++) meet.addMessage(app.manager.userID, app.member, "通知" + i, "内容" + i);

        MessageFragment list = openList();
        View root = list.getView();
        await("first page", root, () -> rows(list.recyclerView).size() == 10);
        // Triggers load-more as scrolling to the end would; the second page adds the remaining 2.
        list.smartRefreshLayout.autoLoadMore();
        await("second page", root, () -> rows(list.recyclerView).size() == 12);
        // Newest first, so the first message added ends up last, at index 11.
        assertEquals("通知1", ((MessageBean.ListDTO) rows(list.recyclerView).get(11)).getTitle());
    }
}

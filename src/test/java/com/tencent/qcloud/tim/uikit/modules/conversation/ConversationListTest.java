/*
 * Tests the employer's main-screen message tab under Robolectric. Peers send IM messages, or rows
 * are seeded in the backend's "messages" table, and then the tests wait for
 * ConversationListLayout2's adapter and rows to show them. The adapter's data source holds only
 * conversations. The RecyclerView's positions are shifted by ConversationListAdapter2.HEADER_COUNT
 * header rows, and the system-message entry sits at position 1. Each test builds its own ChatTests
 * harness, which stop() shuts down after the test.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.ui.BMainActivity;
import com.ixdetor.xmfforb.ui.home.ConversationMainFragment;
import com.ixdetor.xmfforb.ui.message.MessageFragment;
import com.tencent.qcloud.tim.ChatTests;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.client.ImClient;
import app.client.model.Message;
import stubs.backend.Store;
import stubs.backend.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The employer's messages tab: the IM conversations and the system-message entry above them. */
@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {
    /**
     * Each test must assign this first, because stop() dereferences it after every test.
     */
    private ChatTests t;

    @After
    public void stop() throws Exception {
        t.stop();
    }

    private static ConversationListLayout2 list(ConversationMainFragment tab) {
        // The list is looked up under the fragment's view, so the fragment must already have
        // created it.
        return tab.getView().findViewById(R.id.conversation_list);
    }

    @Test
    public void arrivingMessagesListTheirConversationWithTheUnreadCount() throws Exception {
        t = new ChatTests();
        Users.User manager = t.manager();
        Users.User candidate = t.candidate("李四");
        // The peer signs in as "0_" plus the candidate's userID and starts with an empty message
        // history.
        ImClient peer = t.peer("0_" + candidate.userID, "李四", new ArrayList<Message>());
        BMainActivity main = t.openMain();
        ConversationMainFragment tab = ChatTests.find(main, ConversationMainFragment.class);

        // The recipient id joins ChatTests.MEMBER and the manager's userID with "_".
        ChatTests.send(peer, "你好", ChatTests.MEMBER + "_" + manager.userID);
        ChatTests.send(peer, "在吗", ChatTests.MEMBER + "_" + manager.userID);
        // Both messages come from one peer, so they fold into one conversation: the size stays 1
        // while the unread count reaches 2.
        ChatTests.await(main, "the conversation with 2 unread", () -> list(tab).getAdapter().getmDataSource().size() == 1
                && list(tab).getAdapter().getmDataSource().get(0).getUnRead() == 2);
        ConversationInfo info = list(tab).getAdapter().getmDataSource().get(0);
        assertEquals("李四", info.getTitle());
        // The last message is the later of the two sends.
        assertEquals("在吗", info.getLastMessage());
        // Data index 0 appears at adapter position HEADER_COUNT because the header rows come
        // first.
        View row = list(tab).findViewHolderForAdapterPosition(ConversationListAdapter2.HEADER_COUNT).itemView;
        assertEquals("2", ((TextView) row.findViewById(R.id.conversation_unread)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.conversation_unread).getVisibility());
    }

    @Test
    public void systemEntryShowsTheLatestMessageAndUnreadCountAndOpensTheList() throws Exception {
        t = new ChatTests();
        Users.User manager = t.manager();
        for (String text : new String[]{"职位已通过审核", "李四接受了面试邀请"}) {
            // add returns the new row's key in the "iD" column, and the next line copies it into
            // "messageID". Both rows share the same inTime and are unread (isRead 0).
            int id = t.backend.store.table("messages", "iD").add(Store.row("userID", manager.userID, "memberID", ChatTests.MEMBER,
                    "title", "通知", "msg", text, "inTime", "2024-05-01 10:00:00", "isRead", 0));
            t.backend.store.table("messages", "iD").get(id).put("messageID", id);
        }
        BMainActivity main = t.openMain();
        ConversationMainFragment tab = ChatTests.find(main, ConversationMainFragment.class);
        // The view holder is fetched once, before waiting, so position 1 must already be laid out
        // right after openMain. The await then watches this same row view.
        View entry = list(tab).findViewHolderForAdapterPosition(1).itemView;
        // The expected text belongs to the second row added; both rows have the same inTime.
        ChatTests.await(main, "the system entry", () -> "李四接受了面试邀请".equals(
                ((TextView) entry.findViewById(R.id.conversation_last_msg)).getText().toString()));
        // "2" counts both seeded rows with isRead 0.
        assertEquals("2", ((TextView) entry.findViewById(R.id.conversation_unread)).getText().toString());

        // The click adds a MessageFragment and shows the tab's system_message_layout; the left
        // title group hides that layout again.
        entry.performClick();
        assertNotNull(ChatTests.find(main, MessageFragment.class));
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.system_message_layout).getVisibility());
        tab.getView().findViewById(R.id.page_title_left_group).performClick();
        assertEquals(View.GONE, tab.getView().findViewById(R.id.system_message_layout).getVisibility());
    }

    /** Long-presses the row of the list's index-th conversation and picks the menu's item. */
    private static void menu(BMainActivity main, ConversationMainFragment tab, int index, int item) {
        // index counts conversations in the data source, so the header rows are added to get the
        // adapter position.
        int position = ConversationListAdapter2.HEADER_COUNT + index;
        // The row may not be bound yet right after the list changes, so the test waits for its
        // view holder.
        ChatTests.await(main, "the row", () -> list(tab).findViewHolderForAdapterPosition(position) != null);
        list(tab).findViewHolderForAdapterPosition(position).itemView.performLongClick();
        // the conversation's menu, whatever other dialog the main screen shows
        AlertDialog menu = null;
        // Every shown dialog is scanned, and the last showing AlertDialog that has a list view is
        // kept. If none is found, menu stays null and the click below throws.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing() && ((AlertDialog) d).getListView() != null) menu = (AlertDialog) d;
        }
        // item is passed as both position and id. The test uses 0 to pin and 1 to delete.
        menu.getListView().performItemClick(null, item, item);
    }

    @Test
    public void pinningMovesAConversationFirstAndDeletingDropsIt() throws Exception {
        t = new ChatTests();
        Users.User manager = t.manager();
        List<ImClient> peers = new ArrayList<>();
        for (String name : new String[]{"甲", "乙"}) {
            Users.User c = t.candidate(name);
            peers.add(t.peer("0_" + c.userID, name, new ArrayList<Message>()));
        }
        BMainActivity main = t.openMain();
        ConversationMainFragment tab = ChatTests.find(main, ConversationMainFragment.class);
        ChatTests.send(peers.get(0), "一", ChatTests.MEMBER + "_" + manager.userID);
        ChatTests.send(peers.get(1), "二", ChatTests.MEMBER + "_" + manager.userID);
        ChatTests.await(main, "two conversations", () -> list(tab).getAdapter().getmDataSource().size() == 2);

        // Records the title at data index 1 before pinning it with menu item 0.
        String second = list(tab).getAdapter().getmDataSource().get(1).getTitle();
        menu(main, tab, 1, 0);
        // Pinning moves the conversation from index 1 to index 0 and sets isTop.
        assertEquals(second, list(tab).getAdapter().getmDataSource().get(0).getTitle());
        assertTrue(list(tab).getAdapter().getmDataSource().get(0).isTop());

        // Item 1 on index 0 deletes the conversation that was just pinned.
        menu(main, tab, 0, 1);
        ChatTests.await(main, "the pinned one deleted", () -> list(tab).getAdapter().getmDataSource().size() == 1);
        // The one left must be the conversation that was not pinned.
        assertNotEquals(second, list(tab).getAdapter().getmDataSource().get(0).getTitle());
        // the server has cleared it too: a reload still lists one
        list(tab).loadConversation(0);
        ChatTests.await(main, "reloaded", () -> list(tab).getAdapter().getmDataSource().size() == 1);
    }
}

/*
 * Tests the employee's messages tab and the interview cards in a chat, using ChatTests, which
 * holds a stub backend and IM clients and is stopped after each test. A peer client signed in as
 * the company's manager sends to the employee, and the tab's conversation rows are read through
 * their bound view holders. meetCard seeds a position, a dialogue and an interview, then opens the
 * chat. The peer sends a custom message with actionType 1 and a status, and meetCard returns the
 * rendered card. openInvitation follows that card to the interview detail screen, where accepting
 * and expiry are checked.
 */
package com.ixdetor.xmfforb.cui.message;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.dialog.TipSingleDialog;
import com.ixdetor.xmfforb.ui.NewCMainActivity;
import com.ixdetor.xmfforb.ui.home.ConversationMainFragment;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.ChatTests;
import com.tencent.qcloud.tim.demo.chat.ChatActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListAdapter2;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout2;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Map;

import app.client.ImClient;
import app.client.model.Message;
import stubs.backend.Store;
import stubs.backend.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The employee's messages tab (chats and system messages), and an interview invitation from its chat card to its answer. */
@RunWith(RobolectricTestRunner.class)
public class CMessageTest {
    /**
     * Created by each test or by meetCard, and stopped in stop().
     */
    private ChatTests t;
    /**
     * Set by meetCard so that openInvitation can compare the detail intent's extras with this
     * user's userID.
     */
    private Users.User manager;

    @After
    public void stop() throws Exception {
        t.stop();
    }

    /**
     * Adds a system message for the user, then copies the generated iD into messageID so the row
     * carries its id under both names; both rows share the same inTime and start unread.
     */
    private void message(Users.User to, String text) {
        int id = t.backend.store.table("messages", "iD").add(Store.row("userID", to.userID, "memberID", 0,
                "title", "通知", "msg", text, "inTime", "2024-05-01 10:00:00", "isRead", 0));
        t.backend.store.table("messages", "iD").get(id).put("messageID", id);
    }

    /**
     * Looked up afresh on every poll of the await conditions below.
     */
    private static ConversationListLayout2 list(ConversationMainFragment tab) {
        return tab.getView().findViewById(R.id.conversation_list);
    }

    @Test
    public void messagesTabListsTheChatAnEmployerStartedAndOpensIt() throws Exception {
        t = new ChatTests();
        Users.User manager = t.colleague("张经理");
        Users.User employee = t.employee();
        // The peer's IM id is MEMBER + "_" + the manager's userID; the chat opened from the list
        // must carry this same id.
        ImClient peer = t.peer(ChatTests.MEMBER + "_" + manager.userID, "张经理", new ArrayList<Message>());
        NewCMainActivity main = t.open(NewCMainActivity.class, null);
        ConversationMainFragment tab = ChatTests.find(main, ConversationMainFragment.class);
        // The message goes to the employee's IM id, "0_" followed by the employee's userID.
        ChatTests.send(peer, "你好,方便聊聊吗", "0_" + employee.userID);
        // Adapter positions count the header rows first, so the first conversation sits at
        // HEADER_COUNT.
        int position = ConversationListAdapter2.HEADER_COUNT;
        // The wait also requires the row's holder to be bound, so the itemView lookup below finds
        // it.
        ChatTests.await(main, "the chat with 1 unread", () -> list(tab).getAdapter().getmDataSource().size() == 1
                && list(tab).getAdapter().getmDataSource().get(0).getUnRead() == 1
                && list(tab).findViewHolderForAdapterPosition(position) != null);
        View row = list(tab).findViewHolderForAdapterPosition(position).itemView;
        assertEquals("1", ((TextView) row.findViewById(R.id.conversation_unread)).getText().toString());

        row.performClick();
        // The conversation row starts ChatActivity with a serializable ChatInfo under "chatInfo".
        ChatInfo chat = (ChatInfo) ChatTests.started(ChatActivity.class).getSerializableExtra("chatInfo");
        assertEquals(ChatTests.MEMBER + "_" + manager.userID, chat.getId());
    }

    @Test
    public void systemEntryListsTheEmployeesMessagesNewestFirst() throws Exception {
        t = new ChatTests();
        Users.User employee = t.employee();
        message(employee, "简历被查看");
        // Both messages have the same inTime, so the expected order puts the one added second
        // first.
        message(employee, "星辰软件邀请你面试");
        NewCMainActivity main = t.open(NewCMainActivity.class, null);
        ConversationMainFragment conversations = ChatTests.find(main, ConversationMainFragment.class);
        // Adapter position 1 of the conversation list holds the system entry, which shows
        // CMessageFragment within the same main screen.
        ChatTests.await(main, "the system entry", () -> list(conversations).findViewHolderForAdapterPosition(1) != null);
        list(conversations).findViewHolderForAdapterPosition(1).itemView.performClick();
        CMessageFragment tab = ChatTests.find(main, CMessageFragment.class);
        RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
        ChatTests.await(main, "2 messages", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2
                && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("星辰软件邀请你面试", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_content)).getText().toString());
    }

    /** The employee's chat with the company's manager, with an interview the manager has sent: the card of its notice with that status. */
    private View meetCard(long startTime, int status) throws Exception {
        t = new ChatTests();
        manager = t.colleague("张经理");
        Users.User employee = t.employee();
        int jobID = t.position("Java工程师");
        int dialogueID = t.dialogue(employee.userID, manager.userID, jobID);
        // The stored interview always has status 1. The card's title comes from the status in the
        // chat message: in the last test, status 4 reads as cancelled while this row stays at 1.
        t.backend.store.table("interviews", "meetID").add(Store.row("dialogueID", dialogueID, "memberID", ChatTests.MEMBER,
                "memberUserID", manager.userID, "userID", employee.userID, "jobID", jobID, "position", "Java工程师",
                "salaryType", 1, "salaryStart", 8000, "salaryEnd", 12000, "startTime", startTime, "status", 1, "message", ""));
        ImClient peer = t.peer(ChatTests.MEMBER + "_" + manager.userID, "张经理", new ArrayList<Message>());
        // The ChatInfo is built as a one-to-one chat with the peer's id, the same extra the
        // conversation list passes.
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_C2C);
        chatInfo.setId(ChatTests.MEMBER + "_" + manager.userID);
        chatInfo.setChatName("张经理");
        ChatActivity chat = t.open(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("chatInfo", chatInfo));
        // The card message is sent only after the chat is open, and the wait for exactly one item
        // makes the card the chat's only row.
        peer.sendCustomMessage(new JSONObject().put("actionType", 1).put("status", status), "0_" + employee.userID, null, null);
        ChatLayout messages = chat.findViewById(R.id.chat_layout);
        ChatTests.await(chat, "the card", () -> messages.getAdapter().getItemCount() == 1
                && messages.findViewHolderForAdapterPosition(0) != null);
        return messages.findViewHolderForAdapterPosition(0).itemView;
    }

    /** The invitation's card opens it. */
    private CMeetDetailActivity openInvitation(long startTime) throws Exception {
        // Status 1 in the message gives the "面试邀请" card.
        View card = meetCard(startTime, 1);
        assertEquals("面试邀请", ((TextView) card.findViewById(R.id.msg_card_title)).getText().toString());
        card.findViewById(R.id.msg_card_ll).performClick();
        Intent detail = ChatTests.started(CMeetDetailActivity.class);
        // The detail intent names the chat partner: the manager's userID and the company's MEMBER,
        // each defaulting to 0 if missing.
        assertEquals(manager.userID, detail.getIntExtra("chatUserID", 0));
        assertEquals(ChatTests.MEMBER, detail.getIntExtra("chatMemberID", 0));
        return t.open(CMeetDetailActivity.class, detail);
    }

    @Test
    public void invitationOpensFromTheChatAndIsAccepted() throws Exception {
        // startTime is in seconds: now plus 86400 puts the interview a day ahead, so it can still
        // be answered.
        CMeetDetailActivity meet = openInvitation(System.currentTimeMillis() / 1000 + 86400);
        ChatTests.await(meet, "the interview", () -> "星辰软件".equals(meet.tv_company_name.getText().toString()));
        assertTrue(meet.tv_position.getText().toString().startsWith("职位 Java工程师,"));
        assertEquals(View.VISIBLE, meet.tv_update.getVisibility());

        // the handler itself: ButterKnife's click guard is shared by every screen the tests run
        meet.onClick(meet.tv_update);
        Map<String, Object> row = t.backend.store.table("interviews", "meetID").all().get(0);
        // Accepting moves the stored interview from status 1 to 2; the backend may answer later,
        // so the test polls.
        ChatTests.await(meet, "accepted", () -> ((Number) row.get("status")).intValue() == 2);
        assertTrue(ChatTests.find(meet, TipSingleDialog.class).getDialog().isShowing());
    }

    @Test
    public void expiredInvitationCanNoLongerBeAnswered() throws Exception {
        // An hour in the past (3600 s) makes the interview expired: the status text reads expired,
        // and both answer buttons are hidden.
        CMeetDetailActivity meet = openInvitation(System.currentTimeMillis() / 1000 - 3600);
        ChatTests.await(meet, "the interview", () -> "面试已过期".equals(meet.tv_status.getText().toString()));
        assertEquals(View.GONE, meet.tv_update.getVisibility());
        assertEquals(View.GONE, meet.tv_cancel.getVisibility());
    }

    @Test
    public void cancelledInterviewsCardReadsAsTheCancellation() throws Exception {
        // Status 4 in the chat message turns the card's title into the cancellation.
        View card = meetCard(System.currentTimeMillis() / 1000 + 86400, 4);
        assertEquals("面试已取消", ((TextView) card.findViewById(R.id.msg_card_title)).getText().toString());
    }
}

package com.tencent.qcloud.tim.demo.chat;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.ui.BMainActivity;
import com.ixdetor.xmfforb.ui.home.ConversationMainFragment;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.ChatTests;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListAdapter2;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.client.ImClient;
import app.client.model.Message;
import stubs.backend.Store;
import stubs.backend.Users;
import stubs.im.ImServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A chat: its history and header, what it sends, the company's common words, the sensitive-word
 * notice, a failed send and one sent offline that goes out once the IM server is back.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Assigned at the start of each test, either directly or through companyAndCandidate, and used
     * by stop() after every test.
     */
    private ChatTests t;
    /**
     * The messages the peer client receives, in arrival order. The list is synchronized because
     * await conditions read it from the test thread while the peer's collector adds to it.
     */
    private final List<Message> received = Collections.synchronizedList(new ArrayList<>());
    /**
     * The candidate's second client, kept so the offline test can later read the candidate's
     * history through it.
     */
    private ImClient peer;

    /**
     * ChatTests.stop() ends the opened screens in reverse order, logs the app and every peer out
     * of IM, then shuts down the IM server and the backend.
     */
    @After
    public void stop() throws Exception {
        t.stop();
    }

    /** The chat as candidate detail opens it: with the candidate's user id. */
    private ChatActivity openChat(Users.User candidate) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(1);
        chatInfo.setGroupType("");
        // The id is the candidate's bare userID. The tests that send to the candidate only pass if
        // the screen itself reaches the "0_" + userID account the peer logs in as.
        chatInfo.setId(candidate.userID + "");
        chatInfo.setChatName(candidate.name);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("chatInfo", chatInfo);
        return t.open(ChatActivity.class, intent);
    }

    /**
     * Reads the chat layout adapter's data source on every call, so await conditions see new rows
     * as they arrive; index 0 is the first message of the chat.
     */
    private static List<MessageInfo> messages(ChatActivity chat) {
        return ((ChatLayout) chat.findViewById(R.id.chat_layout)).getAdapter().getDataSource();
    }

    /**
     * Only fills the input and presses send; it does not wait, so callers await the outcome.
     */
    private static void type(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.chat_message_input)).setText(text);
        chat.findViewById(R.id.send_btn).performClick();
    }

    /** A company's manager signed in and in IM, and a candidate who chats with it from a second client. */
    private Users.User[] companyAndCandidate() throws Exception {
        // manager() only signs in to the backend, so loginApp then logs the app in to IM under the
        // company account "<MEMBER>_<userID>".
        t = new ChatTests();
        Users.User manager = t.manager();
        t.loginApp(ChatTests.MEMBER + "_" + manager.userID, manager.name);
        Users.User candidate = t.candidate("李四");
        // The dialogue links candidate, manager and position, which is what the chat header's
        // position comes from.
        t.dialogue(candidate.userID, manager.userID, t.position("Java工程师"));
        peer = t.peer("0_" + candidate.userID, "李四", received);
        return new Users.User[]{manager, candidate};
    }

    @Test
    public void openingAConversationShowsItsHistoryAndHeaderAndReadsIt() throws Exception {
        // Unlike the other tests, this one never calls loginApp; openMain waits until the main
        // screen has logged in to IM by itself.
        t = new ChatTests();
        Users.User manager = t.manager();
        Users.User candidate = t.candidate("李四");
        t.dialogue(candidate.userID, manager.userID, t.position("Java工程师"));
        peer = t.peer("0_" + candidate.userID, "李四", received);
        BMainActivity main = t.openMain();
        ConversationMainFragment tab = ChatTests.find(main, ConversationMainFragment.class);
        ChatTests.send(peer, "你好", ChatTests.MEMBER + "_" + manager.userID);
        ChatTests.send(peer, "在吗", ChatTests.MEMBER + "_" + manager.userID);
        RecyclerView list = tab.getView().findViewById(R.id.conversation_list);
        // Waits for the list to reach four items and for the first row after the headers to be
        // bound, since findViewHolderForAdapterPosition returns null for a row that is not laid
        // out.
        ChatTests.await(main, "the conversation", () -> list.getAdapter().getItemCount() == 4
                && list.findViewHolderForAdapterPosition(ConversationListAdapter2.HEADER_COUNT) != null);

        list.findViewHolderForAdapterPosition(ConversationListAdapter2.HEADER_COUNT).itemView.performClick();
        // The click only records an intent under Robolectric; started() picks up the ChatActivity
        // intent and open() builds the screen from it.
        ChatActivity chat = t.open(ChatActivity.class, ChatTests.started(ChatActivity.class));
        ChatTests.await(chat, "history and header", () -> messages(chat).size() == 2
                && "李四".equals(((TextView) chat.findViewById(R.id.tv_resume_name)).getText().toString()));
        assertEquals("你好", messages(chat).get(0).getExtra());
        assertEquals("在吗", messages(chat).get(1).getExtra());
        assertFalse(messages(chat).get(0).isSelf());
        assertEquals("Java工程师", ((TextView) chat.findViewById(R.id.tv_apply_postion)).getText().toString());
        int[] unread = {-1};
        // getConversations answers asynchronously, so unread is set on a later round; the lambda
        // re-asks the server each round until the count reads zero.
        ChatTests.await(chat, "read on the server", () -> {
            ImClient.getInstance().getConversations(cs -> unread[0] = cs.get(0).getUnreadCount(), null);
            return unread[0] == 0;
        });

        // the reply becomes the row's last message back on the list
        type(chat, "好的");
        // Entry 0 of the list's data source is the single conversation, whose last message must
        // become the reply.
        ChatTests.await(main, "the reply on the list", () -> "好的".equals(
                ((ConversationListAdapter2) list.getAdapter()).getmDataSource().get(0).getLastMessage()));
    }

    @Test
    public void textPositionAndCommonWordReachTheCandidate() throws Exception {
        Users.User[] users = companyAndCandidate();
        ChatActivity chat = openChat(users[1]);
        ChatTests.await(chat, "header", () -> "李四".equals(((TextView) chat.findViewById(R.id.tv_resume_name)).getText().toString()));

        type(chat, "您好");
        // Waits for the peer to receive the text and for the sender's own row to reach
        // SEND_SUCCESS, so both sides have finished.
        ChatTests.await(chat, "text received and sent", () -> received.size() == 1
                && messages(chat).get(0).getStatus() == MessageInfo.MSG_STATUS_SEND_SUCCESS);
        assertEquals("您好", received.get(0).getPayload().get("text"));

        // On the company side the card button sends a position card. It carries the company's
        // memberID and the manager's userID, so the candidate knows who to answer.
        chat.findViewById(R.id.chat_card_btn).performClick();
        ChatTests.await(chat, "position card received", () -> received.size() == 2);
        Map<String, Object> card = received.get(1).getPayload();
        assertEquals(ChatFragment.ACTION_POSITION, ((Number) card.get("actionType")).intValue());
        assertEquals(ChatTests.MEMBER, ((Number) card.get("chatMemberID")).intValue());
        assertEquals(users[0].userID, ((Number) card.get("chatUserID")).intValue());

        chat.findViewById(R.id.chat_common_words_btn).performClick();
        RecyclerView words = chat.findViewById(R.id.chat_more_layout).findViewById(R.id.recycler_view);
        // No company phrases are stored in this test, so the first row is the default phrase
        // checked below.
        ChatTests.await(chat, "common words", () -> words.findViewHolderForAdapterPosition(0) != null);
        words.findViewHolderForAdapterPosition(0).itemView.performClick();
        ChatTests.await(chat, "common word received", () -> received.size() == 3);
        assertEquals("您好，有时间我们可以聊一下吗？", received.get(2).getPayload().get("text"));
        // Three rows on screen: the text, the position card and the phrase, so the card counts as
        // one message.
        assertEquals(3, messages(chat).size());
    }

    @Test
    public void theCompanysOwnCommonWordsShow() throws Exception {
        Users.User[] users = companyAndCandidate();
        List<String> own = Arrays.asList("明天上午来面试可以吗？", "请带上身份证。");
        // Stored before the chat opens, under the company's memberID, so the panel shows these
        // phrases instead of the default list.
        t.backend.store.table("commonDialogues", "memberID").put(ChatTests.MEMBER, Store.row("list", own));
        ChatActivity chat = openChat(users[1]);
        chat.findViewById(R.id.chat_common_words_btn).performClick();
        RecyclerView words = chat.findViewById(R.id.chat_more_layout).findViewById(R.id.recycler_view);
        ChatTests.await(chat, "the company's phrases", () -> own.equals(((BaseQuickAdapter<?, ?>) words.getAdapter()).getData()));
    }

    @Test
    public void aMessageSentOfflineGoesOutOnceTheServerIsBack() throws Exception {
        Users.User[] users = companyAndCandidate();
        ChatActivity chat = openChat(users[1]);
        ChatTests.await(chat, "header", () -> "李四".equals(((TextView) chat.findViewById(R.id.tv_resume_name)).getText().toString()));
        // The port is kept so the new server can listen where the app's client is already pointed.
        int port = t.im.getPort();
        t.im.shutdown();
        List<String> typed = Arrays.asList("还在吗", "明天面试", "上午十点", "带上简历", "请回复");
        for (String text : typed) {
            type(chat, text);
            // Each send must fail before the next is typed. indexOf works because the five texts
            // are all different.
            ChatTests.await(chat, "failed", () -> messages(chat).size() == typed.indexOf(text) + 1
                    && messages(chat).get(typed.indexOf(text)).getStatus() == MessageInfo.MSG_STATUS_SEND_FAIL);
        }

        // The new server starts with no accounts, so both the company's and the candidate's
        // accounts are registered again.
        ImServer back = new ImServer();
        back.start(port);
        for (String account : new String[]{ChatTests.MEMBER + "_" + users[0].userID, "0_" + users[1].userID}) {
            back.addAccount(account, "sig-" + account);
        }
        // Only the last message is awaited, since it goes out last once the messages are resent.
        ChatTests.await(chat, "sent again", () -> messages(chat).get(typed.size() - 1).getStatus() == MessageInfo.MSG_STATUS_SEND_SUCCESS);
        // the candidate's history holds them in the order they were typed
        List<Object> history = new ArrayList<>();
        ChatTests.await(chat, "the candidate's history", () -> {
            peer.getMessages(ChatTests.MEMBER + "_" + users[0].userID, 10, null, list -> {
                history.clear();
                // Inserting each text at index 0 reverses the page, so the result equals typed
                // when the server returns the newest message first.
                for (Message m : list) history.add(0, m.getPayload().get("text"));
            }, null);
            return history.size() == typed.size();
        });
        assertEquals(typed, history);
        // t.stop() only shuts down the first server, so this second one is stopped here.
        back.shutdown();
    }

    @Test
    public void sensitiveWordsAndNumbersAreSentWithTheNoticeAndReported() throws Exception {
        Users.User[] users = companyAndCandidate();
        ChatActivity chat = openChat(users[1]);
        ChatTests.await(chat, "header", () -> "李四".equals(((TextView) chat.findViewById(R.id.tv_resume_name)).getText().toString()));

        type(chat, "加我微信聊");
        type(chat, "支付宝转给你");
        type(chat, "电话13812345678");
        type(chat, "明天见");
        ChatTests.await(chat, "all four received", () -> received.size() == 4);
        // Four texts give seven rows. The texts sit at 0, 2, 4 and 6, and a notice follows each of
        // the three with a sensitive word, at 1, 3 and 5; all four texts still reach the
        // candidate.
        assertEquals(7, messages(chat).size());
        assertEquals(MessageInfo.MSG_STATUS_SENSITIVE_TIPS, messages(chat).get(1).getStatus());
        assertTrue(String.valueOf(messages(chat).get(1).getExtra()).contains("请签约后再添加联系方式"));
        assertTrue(String.valueOf(messages(chat).get(3).getExtra()).contains("请勿私下交易"));
        assertTrue(String.valueOf(messages(chat).get(5).getExtra()).contains("请签约后再添加联系方式"));
        assertEquals("明天见", messages(chat).get(6).getExtra());

        Map<String, Object> dialogue = t.backend.store.table("dialogues", "dialogueID").all().get(0);
        // The dialogue row is fetched once, and each round re-reads its "sensitive" entry until
        // three reports are listed.
        ChatTests.await(chat, "reported", () -> dialogue.get("sensitive") instanceof List && ((List<?>) dialogue.get("sensitive")).size() == 3);
        // the reports go out at once, in no set order
        Set<Object> words = new HashSet<>();
        // The words are gathered into a set so the check does not depend on the order of the
        // reports.
        for (Object one : (List<?>) dialogue.get("sensitive")) words.add(((Map<?, ?>) one).get("word"));
        assertEquals(new HashSet<>(Arrays.asList("微信", "支付宝", "13812345678")), words);
    }

    @Test
    public void aSendTheServerRefusesIsMarkedFailed() throws Exception {
        t = new ChatTests();
        Users.User manager = t.manager();
        t.loginApp(ChatTests.MEMBER + "_" + manager.userID, manager.name);
        // a candidate who has never logged in to IM has no account there
        ChatActivity chat = openChat(t.candidate("王五"));
        type(chat, "您好");
        ChatTests.await(chat, "failed", () -> messages(chat).size() == 1
                && messages(chat).get(0).getStatus() == MessageInfo.MSG_STATUS_SEND_FAIL);
        View row = ((ChatLayout) chat.findViewById(R.id.chat_layout)).findViewHolderForAdapterPosition(0).itemView;
        // The failed row shows its status view, and a toast starting with "发送失败" appears as well.
        assertEquals(View.VISIBLE, row.findViewById(R.id.msg_status_tv).getVisibility());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("发送失败"));
    }

    @Test
    public void employeeSeesThePositionAndSendsTheResume() throws Exception {
        t = new ChatTests();
        // The manager is a colleague, not the app's user; employee() signs the app's user in and
        // logs it in to IM.
        Users.User manager = t.colleague("张经理");
        Users.User employee = t.employee();
        t.dialogue(employee.userID, manager.userID, t.position("Java工程师"));
        // The peer is the manager's company account, so the cards the employee sends land in
        // received.
        t.peer(ChatTests.MEMBER + "_" + manager.userID, "张经理", received);
        // as the job detail opens it: "<memberID>_<userID>" of the position's manager
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_C2C);
        chatInfo.setGroupType("");
        // The id is the same "<MEMBER>_<userID>" account the peer logged in as.
        chatInfo.setId(ChatTests.MEMBER + "_" + manager.userID);
        chatInfo.setChatName("张经理");
        ChatActivity chat = t.open(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("chatInfo", chatInfo));
        ChatTests.await(chat, "position header", () -> "Java工程师".equals(((TextView) chat.findViewById(R.id.tv_position)).getText().toString()));
        // The company name comes from the companies row the ChatTests constructor stores for
        // MEMBER.
        assertEquals("星辰软件", ((TextView) chat.findViewById(R.id.tv_company_name)).getText().toString());

        // On the employee side the same button sends a resume card, whose chatUserID is the
        // employee's own userID.
        chat.findViewById(R.id.chat_card_btn).performClick();
        ChatTests.await(chat, "resume card received", () -> received.size() == 1);
        assertEquals(ChatFragment.ACTION_RESUME, ((Number) received.get(0).getPayload().get("actionType")).intValue());
        assertEquals(employee.userID, ((Number) received.get(0).getPayload().get("chatUserID")).intValue());
    }
}

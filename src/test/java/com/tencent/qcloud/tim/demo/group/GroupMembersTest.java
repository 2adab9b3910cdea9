/*
 * Drives the group chat under Robolectric. It opens a group ChatActivity for the seeded group "g1"
 * and taps the title bar's group button. It then opens the GroupMembersInfoActivity that the tap
 * started and checks the member list and the path from a member to a profile and on to a chat.
 * Each test builds its own ChatTests harness, which stop() shuts down after the test.
 */
package com.tencent.qcloud.tim.demo.group;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdetor.xmfforb.R;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.ChatTests;
import com.tencent.qcloud.tim.demo.chat.ChatActivity;
import com.tencent.qcloud.tim.demo.contact.FriendProfileActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.ImRoutes;
import stubs.backend.Store;
import stubs.backend.Users;

import static org.junit.Assert.assertEquals;

/** A work group's members, reached from its chat's title bar. */
@RunWith(RobolectricTestRunner.class)
public class GroupMembersTest {
    /**
     * Each test must assign this first, because stop() dereferences it after every test.
     */
    private ChatTests t;

    @After
    public void stop() throws Exception {
        t.stop();
    }

    /** The members screen as the group chat's "群成员" opens it. */
    private GroupMembersInfoActivity openMembers() {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
        chatInfo.setId("g1");
        chatInfo.setChatName("项目组");
        // The ChatInfo travels under the "chatInfo" extra, the same key the last assertion reads
        // back from the chat started from the profile.
        ChatActivity chat = t.open(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("chatInfo", chatInfo));
        // The title bar's group button exists only once the chat screen has loaded, so clicking
        // earlier would hit a null view.
        ChatTests.await(chat, "chat", () -> chat.findViewById(R.id.page_title_right_group) != null);
        chat.findViewById(R.id.page_title_right_group).performClick();
        // ChatTests.started gives the intent of the members screen that the click launched, and
        // t.open builds the activity from it.
        return t.open(GroupMembersInfoActivity.class, ChatTests.started(GroupMembersInfoActivity.class));
    }

    private static RecyclerView list(GroupMembersInfoActivity members) {
        // The list is not the view with this id but its first child, which is cast to
        // RecyclerView.
        return (RecyclerView) ((ViewGroup) members.findViewById(R.id.group_invite_member_list)).getChildAt(0);
    }

    @Test
    public void membersInTheGroupAreListedWithTheOwnerFirst() throws Exception {
        t = new ChatTests();
        Users.User manager = t.manager();
        Users.User owner = t.colleague("张经理");
        Users.User candidate = t.candidate("李四");
        Users.User left = t.candidate("王五");
        // Four rows are seeded. The owner is third, and the last row carries "status" 0. The two
        // candidate rows use memberID 0, which becomes the "0_" prefix of the chat id checked
        // below.
        t.backend.part(ImRoutes.class).addGroup("g1", "项目组",
                Store.row("memberID", ChatTests.MEMBER, "userID", manager.userID, "role", "member"),
                Store.row("memberID", 0, "userID", candidate.userID, "role", "member"),
                Store.row("memberID", ChatTests.MEMBER, "userID", owner.userID, "role", "owner"),
                Store.row("memberID", 0, "userID", left.userID, "role", "member", "status", 0));
        GroupMembersInfoActivity members = openMembers();
        // Three of the four rows are expected, so the row with status 0 is the one left out.
        ChatTests.await(members, "3 members", () -> list(members).getAdapter().getItemCount() == 3);
        TextView title = members.findViewById(R.id.page_title_left_text);
        // The title carries the member count in parentheses: three listed members give "群成员(3)".
        assertEquals("群成员(3)", title.getText().toString());
        // The owner was seeded third but is expected at position 0.
        assertEquals("张经理", ((TextView) list(members).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.contact_name)).getText().toString());
        // No group row carries a company, so this text has to come from somewhere other than the
        // seeded rows.
        assertEquals("星辰软件", ((TextView) list(members).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.contact_company)).getText().toString());

        // the employer opens an employee's profile (accountType 1), and from it a chat
        list(members).findViewHolderForAdapterPosition(2).itemView.performClick();
        // Position 2 holds the candidate: the owner is first, the manager second, and the left
        // member is dropped.
        Intent profile = ChatTests.started(FriendProfileActivity.class);
        // The profile's id joins the candidate row's memberID 0 and its userID with an underscore.
        assertEquals("0_" + candidate.userID, ((ChatInfo) profile.getSerializableExtra("content")).getId());
        FriendProfileActivity friend = t.open(FriendProfileActivity.class, profile);
        friend.findViewById(R.id.btn_chat).performClick();
        // The profile's chat button starts a ChatActivity with the same "0_"-prefixed id.
        assertEquals("0_" + candidate.userID, ((ChatInfo) ChatTests.started(ChatActivity.class).getSerializableExtra("chatInfo")).getId());
    }
}

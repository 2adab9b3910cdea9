/*
 * Checks what happens when a chat message arrives while the app is in the background, and checks
 * the notification permission prompt. Tests sign in, open the main screen and push it to the
 * background before a peer sends a message. They then inspect the posted notification, the badge
 * broadcasts and the activities a tap starts. The prompt test turns notifications off on the
 * shadow manager and expects the prompt to lead to a permission request and not to show again.
 */
package com.ixdetor.xmfforb.push;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.ixdetor.xmfforb.AppTestSupport;
import com.ixdetor.xmfforb.ZhyApplication;
import com.ixdetor.xmfforb.ui.BMainActivity;
import com.ixdetor.xmfforb.ui.message.NotifyBadgeHelper;
import com.tencent.qcloud.tim.demo.chat.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import stubs.backend.Users;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A message while the app is in the background: the notification, the icon badge, tapping it; the permission prompt. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest extends PushTestBase {

    /** The count of the last badge broadcast, or -1. */
    private int badge() {
        // Walks the recorded broadcasts newest first, so the latest badge count wins.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(sent.get(i).getAction())) {
                return sent.get(i).getIntExtra("badge_count", -1);
            }
        }
        return -1;
    }

    @Test
    public void messageInTheBackgroundPostsANotificationAndRaisesTheBadge() throws Exception {
        Users.User u = signIn();
        // Pausing and stopping the main screen puts the app in the background, which is checked
        // before the message is sent.
        openMain().pause().stop();
        assertFalse(ZhyApplication.isForeground());
        // Drops earlier broadcasts so that only badges raised by this message are found.
        shadowOf(app).clearBroadcastIntents();

        sendFromPeer(u.imAccount(2), "明天上午来面试吗");
        Notification n = awaitNotification();
        assertEquals("明天上午来面试吗", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The badge must equal this message plus the unread count the helper reports, and it is
        // awaited rather than read at once.
        AppTestSupport.waitUntil("badge", () -> badge() == 1 + NotifyBadgeHelper.getUnreadCount());
    }

    @Test
    public void tappingTheNotificationOpensTheChat() throws Exception {
        Users.User u = signIn();
        ActivityController<BMainActivity> main = openMain().pause().stop();
        sendFromPeer(u.imAccount(2), "合同发你了");
        Intent tap = shadowOf(awaitNotification().contentIntent).getSavedIntent();
        // The tap goes to NotifyRouterActivity, not straight to the chat.
        assertEquals(NotifyRouterActivity.class.getName(), tap.getComponent().getClassName());

        // Launching the router starts the main screen, and the chat, with its chat info, is
        // expected only after main is restarted and resumed.
        Robolectric.buildActivity(NotifyRouterActivity.class, tap).setup();
        started(BMainActivity.class);
        main.restart().resume();
        assertNotNull(started(ChatActivity.class).getSerializableExtra("chatInfo"));
    }

    @Test
    public void notificationsOffAsksForThePermissionOnce() {
        // Notifications are reported off before sign-in, so opening main shows the prompt.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        signIn();
        BMainActivity main = openMain().get();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("开启通知", shadowOf(prompt).getTitle().toString());
        // Accepting the prompt is expected to request POST_NOTIFICATIONS with request code 4113.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(4113, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, request.requestedPermissions);

        // After a reset, a second opening of main must show no prompt, so the question is asked
        // only once.
        ShadowAlertDialog.reset();
        openMain();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}

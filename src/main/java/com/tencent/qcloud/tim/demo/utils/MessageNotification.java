/*
 * Gathers incoming IM messages into one local notification. notify and cancelTimeout only post
 * work to a main-looper Handler, so mPendingCount and mLast are read and written on the main
 * thread alone. Each notify restarts a countdown. When the countdown ends, post shows the newest
 * message along with how many arrived since the last post or cancel. Every notification uses the
 * same id, so a new one replaces the one still showing.
 */
package com.tencent.qcloud.tim.demo.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.ixdetor.xmfforb.R;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.TUIKit;

/**
 * Local notification for IM messages that arrive while the app is in the background. Messages
 * within {@link #DELAY_MS} of each other make one notification; {@link #cancelTimeout()} drops
 * the pending one when the app comes back to the front.
 */
public class MessageNotification {

    /**
     * Must match the id given to NotificationCompat.Builder in post; the channel itself is created
     * only on Android 8.0 and later.
     */
    static final String CHANNEL_ID = "xmf_im";
    /**
     * A fixed id makes each new notification replace the one still showing instead of stacking.
     */
    static final int NOTIFICATION_ID = 0x1f00;
    /**
     * Countdown in milliseconds. Messages at 0, 300 and 700 ms each restart it, so one post runs
     * at 1200 ms with a count of 3.
     */
    static final long DELAY_MS = 500;

    private static final MessageNotification instance = new MessageNotification();

    /**
     * The main looper serialises every change to the two fields below.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mPendingCount;
    /**
     * Only the newest message is kept; earlier ones show up only in the count.
     */
    private V2TIMMessage mLast;
    /**
     * Kept as one instance so removeCallbacks finds the exact Runnable that was posted; a fresh
     * method reference might be a different object and would not be removed.
     */
    private final Runnable mPost = this::post;

    public static MessageNotification getInstance() {
        return instance;
    }

    /**
     * Callable from any thread. Removing and then re-posting mPost restarts the countdown from
     * this message.
     */
    public void notify(V2TIMMessage msg) {
        mHandler.post(() -> {
            mLast = msg;
            mPendingCount++;
            mHandler.removeCallbacks(mPost);
            mHandler.postDelayed(mPost, DELAY_MS);
        });
    }

    /**
     * Because it is posted too, it runs after any notify already queued. Gathered messages are
     * dropped without being shown.
     */
    public void cancelTimeout() {
        mHandler.post(() -> {
            mHandler.removeCallbacks(mPost);
            mPendingCount = 0;
            mLast = null;
        });
    }

    /**
     * Reads and clears the state before the checks, so even an early return leaves the counter at
     * zero for the next batch.
     */
    private void post() {
        Context context = TUIKit.getAppContext();
        V2TIMMessage msg = mLast;
        int count = mPendingCount;
        mPendingCount = 0;
        mLast = null;
        if (context == null || msg == null) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "IM", NotificationManager.IMPORTANCE_HIGH));
        }
        // A group message is titled with its group id; any other message with the sender's user
        // id.
        String title = msg.groupID != null ? msg.groupID : msg.getUserID();
        // Only text elements (elemType 1) with non-null text show their content; all others get a
        // fixed placeholder.
        String text = msg.elemType == 1 && msg.text != null ? msg.text : "[新消息]";
        if (count > 1) {
            // For example, a count of 3 with text "hi" gives "[3条] hi".
            text = "[" + count + "条] " + text;
        }
        // This can be null, and then the notification has no tap action.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true);
        if (launch != null) {
            // Android 12 and later require a mutability flag on the PendingIntent.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        Notification notification = builder.build();
        nm.notify(NOTIFICATION_ID, notification);
    }
}

/*
 * Shows an explanation dialog at most once, tracked by a stored flag, and requests the
 * notification permission if the user agrees. It acts only on API 33 and later, where that
 * permission must be requested at runtime.
 */
package com.ixdetor.xmfforb.push;

import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

/** Asks once for POST_NOTIFICATIONS on API 33+. */
public final class NotificationPermission {

    public static void requestPermission(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT < 33) {
            return;
        }
        // The flag is also set when notifications are already enabled, so the user is never asked
        // again even if they later turn notifications off.
        if (SPUtils.getBoolean("notify_perm_asked", false)) {
            return;
        }
        try {
            if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
                SPUtils.putBoolean("notify_perm_asked", true);
                return;
            }
        } catch (Throwable ignored) {
        }
        // Setting the flag before the dialog shows means a dismissed dialog, or one that fails to
        // show, still counts as asked.
        SPUtils.putBoolean("notify_perm_asked", true);
        try {
            new AlertDialog.Builder(activity)
                    .setTitle("开启通知")
                    .setMessage("开启后可及时收到新消息、面试邀请、合同与工资单提醒。"
                            + "通知仅用于上述业务提醒,不会推送广告。")
                    .setNegativeButton("暂不", null)
                    .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // Channels are created first so that they already exist once the
                                // permission is granted.
                                LocalNotifier.createChannels(activity);
                                ActivityCompat.requestPermissions(activity,
                                        new String[] { "android.permission.POST_NOTIFICATIONS" },
                                        4113);
                            } catch (Throwable ignored) {
                            }
                        }
                    })
                    .setCancelable(true)
                    .show();
        } catch (Throwable ignored) {
        }
    }
}

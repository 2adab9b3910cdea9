// Stand-in for AppUpdate (com.azhon.appupdate), which no registry serves: when the offered
// version code is newer than the installed one it shows the update dialog (otherwise, if asked,
// a "latest version" toast; with no version code it downloads at once), downloads the APK with
// OkHttp into the app's cache folder with its progress in the dialog and/or a notification, and
// then opens the system installer through a FileProvider (authority <package>.appupdate.fileprovider).
package com.azhon.appupdate.manager;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.dialog.UpdateDialog;
import com.azhon.appupdate.utils.ApkUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadManager {

    private static final String TAG = "AppUpdate.DownloadManager";
    private static final String CHANNEL_ID = "appUpdate";
    private static DownloadManager manager;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private String apkUrl = "";
    private String apkName = "";
    private int smallIcon = -1;
    private boolean showNewerToast;
    private UpdateConfiguration configuration = new UpdateConfiguration();
    private int apkVersionCode = Integer.MIN_VALUE;
    private String apkVersionName = "";
    private String apkDescription = "";
    private UpdateDialog dialog;
    private boolean downloading;

    private DownloadManager() {}

    public static DownloadManager getInstance(Context context) {
        if (manager == null) {
            manager = new DownloadManager();
        }
        manager.context = context;
        return manager;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public DownloadManager setShowNewerToast(boolean showNewerToast) {
        this.showNewerToast = showNewerToast;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public UpdateConfiguration getConfiguration() {
        return configuration;
    }

    public DownloadManager setApkVersionCode(int apkVersionCode) {
        this.apkVersionCode = apkVersionCode;
        return this;
    }

    public DownloadManager setApkVersionName(String apkVersionName) {
        this.apkVersionName = apkVersionName;
        return this;
    }

    public String getApkVersionName() {
        return apkVersionName;
    }

    public DownloadManager setApkDescription(String apkDescription) {
        this.apkDescription = apkDescription;
        return this;
    }

    public String getApkDescription() {
        return apkDescription;
    }

    /** The built-in dialog, once download() has shown it. */
    public UpdateDialog getDefaultDialog() {
        return dialog;
    }

    /**
     * Unlike AppUpdate, this stub does not check that apkUrl and apkName are set before it
     * downloads. AppUpdate logs an error and stops when either is empty.
     */
    public void download() {
        if (apkVersionCode == Integer.MIN_VALUE) {
            start();
        } else if (apkVersionCode > ApkUtil.getVersionCode(context)) {
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            dialog = new UpdateDialog(context, this);
            dialog.show();
        } else if (showNewerToast) {
            Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
        }
    }

    /** Downloads the APK; called by download() or by the dialog's button. */
    public void start() {
        if (downloading) {
            return;
        }
        downloading = true;
        Context app = context.getApplicationContext();
        File dir = app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getCacheDir();
        File apk = new File(dir, apkName);
        if (configuration.isShowBgdToast() && !configuration.isForcedUpgrade()) {
            Toast.makeText(app, "正在后台下载新版本…", Toast.LENGTH_SHORT).show();
        }
        log("download " + apkUrl + " to " + apk);
        new OkHttpClient().newCall(new Request.Builder().url(apkUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> onError(app, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    long total = body.contentLength();
                    long done = 0;
                    int lastPercent = -1;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                mainHandler.post(() -> onProgress(app, percent));
                            }
                        }
                    }
                    mainHandler.post(() -> onDone(app, apk));
                } catch (IOException e) {
                    mainHandler.post(() -> onError(app, e));
                }
            }
        });
    }

    /** Opens the system installer for the downloaded APK. */
    public void install(File apk) {
        Context app = context.getApplicationContext();
        Uri uri = FileProvider.getUriForFile(app, app.getPackageName() + ".appupdate.fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        app.startActivity(intent);
    }

    private void onProgress(Context app, int percent) {
        if (dialog != null) {
            dialog.onProgress(percent);
        }
        notify(app, "正在下载新版本", percent + "%", percent, true);
    }

    private void onDone(Context app, File apk) {
        downloading = false;
        log("done " + apk.length() + " bytes");
        if (dialog != null) {
            dialog.onDone(apk);
        }
        notify(app, "下载完成", "点击安装", 100, false);
        if (configuration.isJumpInstallPage()) {
            install(apk);
        }
    }

    private void onError(Context app, IOException e) {
        downloading = false;
        Log.e(TAG, "download failed", e);
        if (dialog != null) {
            dialog.onError();
        }
        notify(app, "下载出错", e.getMessage(), 0, false);
    }

    private void notify(Context app, String title, String text, int percent, boolean ongoing) {
        if (!configuration.isShowNotification()) {
            return;
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "AppUpdate", NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(app, CHANNEL_ID)
                .setSmallIcon(smallIcon != -1 ? smallIcon : android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setContentText(text)
                .setOngoing(ongoing)
                .setOnlyAlertOnce(true);
        if (ongoing) {
            builder.setProgress(100, percent, false);
        }
        nm.notify(configuration.getNotifyId(), builder.build());
    }

    private void log(String message) {
        if (configuration.isEnableLog()) {
            Log.d(TAG, message);
        }
    }
}

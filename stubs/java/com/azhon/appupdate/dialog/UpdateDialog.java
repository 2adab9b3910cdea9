// Stand-in for AppUpdate (com.azhon.appupdate), which no registry serves: the built-in update
// dialog (new version, description, a progress bar and the upgrade button; no cancel when the
// upgrade is forced).
package com.azhon.appupdate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.azhon.appupdate.manager.DownloadManager;

import java.io.File;

public class UpdateDialog extends Dialog implements View.OnClickListener {

    private final DownloadManager manager;
    private final boolean forcedUpgrade;
    private ProgressBar progressBar;
    private Button updateButton;
    private File apk;

    public UpdateDialog(Context context, DownloadManager manager) {
        super(context);
        this.manager = manager;
        this.forcedUpgrade = manager.getConfiguration().isForcedUpgrade();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (20 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(getContext());
        title.setTextSize(18);
        title.setText("发现新版v" + manager.getApkVersionName() + "可以下载啦！");
        layout.addView(title);
        TextView description = new TextView(getContext());
        description.setText(manager.getApkDescription());
        description.setPadding(0, pad / 2, 0, pad / 2);
        layout.addView(description);
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        layout.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(getContext());
        if (!forcedUpgrade) {
            Button cancel = new Button(getContext());
            cancel.setText("取消");
            cancel.setOnClickListener(v -> dismiss());
            buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        updateButton = new Button(getContext());
        updateButton.setText("升级");
        updateButton.setOnClickListener(this);
        buttons.addView(updateButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(buttons);
        setContentView(layout);
        setCancelable(!forcedUpgrade);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        if (apk != null) {
            manager.install(apk);
            return;
        }
        if (forcedUpgrade) {
            // A forced upgrade keeps the dialog up and shows the progress in it.
            updateButton.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            dismiss();
        }
        manager.start();
    }

    /** Called by the manager on the main thread. */
    public void onProgress(int percent) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(percent);
            updateButton.setText(percent + "%");
        }
    }

    /** Called by the manager on the main thread when the APK is saved. */
    public void onDone(File apk) {
        this.apk = apk;
        if (updateButton != null) {
            updateButton.setEnabled(true);
            updateButton.setText("点击安装");
        }
    }

    /** Called by the manager on the main thread when the download failed. */
    public void onError() {
        if (updateButton != null) {
            updateButton.setEnabled(true);
            updateButton.setText("重新下载");
        }
    }
}

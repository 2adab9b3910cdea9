/*
 * Renders the resume-completeness card, loads its data, and sends each missing item to the screen
 * that fills it in. fetch loads a ResumeCompletenessBean for the logged-in user and hands it, or
 * null, to a Callback. The caller then passes that bean to bind, which fills the card and wires
 * its button to showMissingDialog. Picking a row in that dialog calls openSection, which logs a
 * tracking event and starts the matching profile Activity. The card is hidden when the feature
 * flag is off or there is no data.
 */
package com.ixdetor.xmfforb.appcore;

import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.api.ApiClient;
import com.ixdetor.xmfforb.cui.baseinfo.CAdvantageActivity;
import com.ixdetor.xmfforb.cui.baseinfo.CBaseInfoActivity;
import com.ixdetor.xmfforb.cui.baseinfo.CEduHistoryActivity;
import com.ixdetor.xmfforb.cui.baseinfo.CIntentionActivity;
import com.ixdetor.xmfforb.cui.baseinfo.CWorkHistoryActivity;
import com.ixdetor.xmfforb.cui.baseinfo.UpdateSkillTagActivity;
import com.ixdetor.xmfforb.ui.mine.UploadIDCardActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 简历完善度进度卡:绑定、拉取与缺项跳转。
 */
public final class XmfResumeCompleteness {

    /**
     * Appears only in prompt texts; whether the user may apply comes from the server's canApply
     * flag, not from comparing the score with this value here.
     */
    public static final int APPLY_THRESHOLD = 60;

    /**
     * All members are static, so the class is never instantiated.
     */
    private XmfResumeCompleteness() {
    }

    /** 绑定进度卡的填充。 */
    public static void bind(final Activity host, View card, final P1Beans.ResumeCompletenessBean d) {
        // Without a card view there is nothing to show or hide.
        if (card == null) return;
        if (d == null || !featureOn()) {
            card.setVisibility(View.GONE);
            return;
        }
        card.setVisibility(View.VISIBLE);

        TextView tvScore = card.findViewById(R.id.completenessScoreText);
        ProgressBar bar = card.findViewById(R.id.completenessBar);
        TextView tvMissing = card.findViewById(R.id.completenessMissingText);
        TextView tvGo = card.findViewById(R.id.completenessGoText);

        // Clamped to 0–100 so the label stays within the bar's range: a score of 130 shows 100%,
        // and -5 shows 0%.
        int score = Math.max(0, Math.min(100, d.score));
        tvScore.setText(score + "%");
        bar.setProgress(score);

        // No missing items means nothing to fix, so the go-button is hidden.
        if (d.missing == null || d.missing.isEmpty()) {
            tvMissing.setText("简历已完善,更容易被企业看到");
            tvGo.setVisibility(View.GONE);
        } else {
            // The prefix depends on canApply: when true it just lists improvements, and when false
            // it reminds the user of the threshold before listing what is missing.
            StringBuilder sb = new StringBuilder(d.canApply ? "还可以:" : "达 " + APPLY_THRESHOLD + "% 才能投递,还差:");
            // At most three labels are shown, separated by '、'. The limit check sits after the
            // append, so a fourth item only adds an ellipsis. For example, labels A, B, C, D give
            // "A、B、C…", while A, B give "A、B".
            int shown = 0;
            for (P1Beans.Missing m : d.missing) {
                if (shown++ > 0) sb.append('、');
                sb.append(m.label);
                if (shown >= 3) {
                    if (d.missing.size() > 3) sb.append('…');
                    break;
                }
            }
            tvMissing.setText(sb);
            tvGo.setVisibility(View.VISIBLE);
            // Clicking logs the event and opens the full list with the default title, because the
            // title passed is null.
            tvGo.setOnClickListener(v -> {
                XmfTracker.track("resume.completeness_go");
                showMissingDialog(host, d, null);
            });
        }
    }

    public static boolean featureOn() {
        return XmfAppConfig.get().featureEnabled("resume_completeness");
    }

    /** 取完善度；未登录或失败时回调 null，不暴露 Rx 类型。 */
    public static void fetch(final Callback cb) {
        // Both a positive user ID and a non-empty token are required. Otherwise the callback gets
        // null at once, on the calling thread, and no request is made.
        int userId = SPUtils.getInt("userID");
        String token = SPUtils.getString("token");
        if (userId <= 0 || TextUtils.isEmpty(token)) {
            if (cb != null) cb.onResult(null);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userID", userId);
        // The request runs on the io scheduler and the result is delivered on the main thread, so
        // the callback may touch views.
        ApiClient.getDefaultInstance().getApiService().resumeCompleteness(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<P1Beans.ResumeCompletenessBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(P1Beans.ResumeCompletenessBean obj) {
                        if (cb != null) {
                            // Only code 20000 counts as success. Any other code or a null body
                            // reaches the callback as null, the same as a network error.
                            cb.onResult(obj != null && obj.code == 20000 ? obj : null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (cb != null) cb.onResult(null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Receives the bean, or null when the user is not logged in, the request fails or the code is
     * not a success.
     */
    public interface Callback {
        void onResult(P1Beans.ResumeCompletenessBean data);
    }

    /** 点缺项 → 跳对应资料页。key 优先,section 兜底。 */
    public static void openSection(Activity a, P1Beans.Missing miss) {
        // Choice order: key "realname" wins over any section, then section hope, work, edu and
        // self are checked. Within self, key "expert" opens the skill tag page with an empty tag
        // list, and any other key opens the advantage page with empty content. A null key or
        // section is treated as an empty string, and any unmatched section falls back to the base
        // info page.
        if (a == null || miss == null) return;
        String sec = miss.section == null ? "" : miss.section;
        String key = miss.key == null ? "" : miss.key;
        Intent intent;
        if ("realname".equals(key)) {
            intent = new Intent(a, UploadIDCardActivity.class).putExtra("from", 1);
        } else if ("hope".equals(sec)) {
            intent = new Intent(a, CIntentionActivity.class).putExtra("from", 1);
        } else if ("work".equals(sec)) {
            intent = new Intent(a, CWorkHistoryActivity.class).putExtra("from", 2);
        } else if ("edu".equals(sec)) {
            intent = new Intent(a, CEduHistoryActivity.class).putExtra("from", 2);
        } else if ("self".equals(sec)) {
            if ("expert".equals(key)) {
                intent = new Intent(a, UpdateSkillTagActivity.class).putExtra("from", 1)
                        .putExtra("tag", new ArrayList<String>());
            } else {
                intent = new Intent(a, CAdvantageActivity.class).putExtra("content", "");
            }
        } else {
            intent = new Intent(a, CBaseInfoActivity.class).putExtra("from", 1);
        }
        // The fix event carries the item's key so tracking records which item was chosen; it is
        // logged before the Activity starts.
        Map<String, Object> p = new HashMap<>();
        p.put("key", key);
        XmfTracker.track("resume.completeness_fix", p);
        a.startActivity(intent);
    }

    /** 列出待补项,点项目跳对应资料入口。 */
    public static void showMissingDialog(final Activity a, P1Beans.ResumeCompletenessBean d, String title) {
        // Returns without showing anything when the Activity is null or finishing, or when there
        // is no missing item.
        if (a == null || a.isFinishing() || d == null || d.missing == null || d.missing.isEmpty()) return;
        // A copy, so the row index passed to the click handler stays matched to the labels built
        // here even if d.missing changes later.
        final List<P1Beans.Missing> ms = new ArrayList<>(d.missing);
        String[] items = new String[ms.size()];
        for (int i = 0; i < ms.size(); i++) {
            // Each row shows the label plus its weight; for example, label "Work" with weight 10
            // becomes "Work(+10)".
            items[i] = ms.get(i).label + "(+" + ms.get(i).weight + ")";
        }
        // A null title falls back to one showing the raw score and the threshold. The negative
        // button only closes the dialog.
        new android.app.AlertDialog.Builder(a)
                .setTitle(title != null ? title : ("简历完善度 " + d.score + "%,达 " + APPLY_THRESHOLD + "% 才能投递"))
                .setItems(items, (dlg, w) -> openSection(a, ms.get(w)))
                .setNegativeButton("稍后再说", null)
                .show();
    }
}

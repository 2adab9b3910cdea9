/*
 * Runs an AI-assisted job-posting flow inside a host Activity, plus a pre-publish content check. A
 * first dialog takes optional keywords, typed or dictated, for a position name that is already
 * filled in, and sends them to an AI draft endpoint. The answer is shown in a second dialog with a
 * checkbox per item, and only the ticked items reach the caller's AdoptCallback. precheckDuty
 * sends the duty text to a compliance endpoint and lets publishing go ahead unless a successful
 * reply explicitly says it will not pass. The busy flag is shared by both requests, so generate
 * taps are ignored while one is pending and a precheck passes at once. The host must forward
 * permission results and call stopVoiceInput on teardown.
 */
package com.ixdetor.xmfforb.cui.ai;

import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.api.ApiClient;
import com.ixdetor.xmfforb.appcore.P1Beans;
import com.ixdetor.xmfforb.appcore.XmfAppConfig;
import com.ixdetor.xmfforb.appcore.XmfTracker;
import com.ixdetor.xmfforb.appcore.XmfVoiceInput;

import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AI 写岗位助手.
 * <p>
 * 使用方式:
 * <pre>
 *   AiJobWriter helper = new AiJobWriter(this);
 *   helper.showGenerateDialog(position, new AiJobWriter.AdoptCallback() {
 *       public void onAdopt(String duty, List&lt;String&gt; tags) { ... }
 *   });
 * </pre>
 * 并在 onRequestPermissionsResult 里转发到 {@link #onRequestPermissionsResult}.
 */
public final class AiJobWriter {

    /**
     * Receives the adopted result: duty is "" when neither text item was ticked, tags is null when
     * the tags box was unticked, and tags holds at most 10 entries.
     */
    public interface AdoptCallback {
        /** 用户确认采纳所选项.
         * duty      AI 生成的 职责,要求 */
        void onAdopt(String duty, List<String> tags);
    }

    private final Activity activity;
    /**
     * Assigned only when showGenerateDialog runs with voice input switched on, and set back to
     * null when that dialog is dismissed.
     */
    private XmfVoiceInput voiceInput;
    /**
     * Set when a draft or precheck request starts and cleared in that request's onNext or onError.
     */
    private boolean busy;

    public AiJobWriter(Activity activity) {
        this.activity =activity;
    }

    /**  功能是否开放,调用方可据此决定是否展示入口.
     *  */
    public static boolean isFeatureEnabled() {
        // Reads the "ai_job_writer" switch from the app config, so the caller can hide the entry
        // point when it is off.
        return XmfAppConfig.get().featureEnabled("ai_job_writer");
    }

    /**
     * 弹出"AI写岗位"对话框.
     *
     * @param position 当前已填的职位名称(必填,没填先提示去填)
     * @param cb       采纳回调
     */
    public void showGenerateDialog(final String position, final AdoptCallback cb) {
        // With no position name there is nothing to draft from, so the method shows a toast and no
        // dialog opens.
        if (TextUtils.isEmpty(position)) {
            showToast("请先填写职位名称");
            return;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_ai_job_generate, null);
        TextView tvPosition = (TextView) view.findViewById(R.id.tv_ai_position);
        EditText edKeywords = (EditText) view.findViewById(R.id.ed_ai_keywords);
        TextView tvVoice = (TextView) view.findViewById(R.id.tv_ai_voice);

        tvPosition.setText("职位:" + position);
        if (XmfVoiceInput.featureOn()) {
            tvVoice.setVisibility(View.VISIBLE);
            // Each call replaces any previous instance, and its listener writes into this dialog's
            // keyword box and voice label.
            voiceInput = new XmfVoiceInput(activity, new XmfVoiceInput.Listener() {
                public void onText(String text) {
                    // 把语音结果追加到关键词输入框末尾
                    String cur = edKeywords.getText().toString();
                    // Appends rather than replaces, so several utterances add up; for example,
                    // "销售" plus a spoken "会开车" becomes "销售,会开车", and the cursor then moves to the
                    // end.
                    edKeywords.setText(TextUtils.isEmpty(cur) ? text : cur + "," + text);
                    edKeywords.setSelection(edKeywords.getText().length());
                }

                public void onRecordingChanged(boolean recording) {
                    tvVoice.setText(recording ? "录音中,点击停止" : "点击说话");
                }
            });
            tvVoice.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onVoiceClick(v);
                }
            });
        }

        // The positive button gets a null listener here and is rebound in the show listener. This
        // stops AlertDialog from closing itself on click, so the dialog stays open while the
        // request runs and closes only after a usable reply.
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("AI 生成职位描述")
                .setView(view)
                .setPositiveButton("生成", null)
                .setNegativeButton("取消", null)
                .create();
        // getButton only returns the button once the dialog is shown, which is why the binding
        // waits for onShow.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            public void onShow(DialogInterface di) {
                bindGenerateButton(dialog, position, edKeywords, cb, di);
            }
        });
        // Any way of closing the dialog (cancel, back or a successful generate) releases the
        // microphone.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface di) {
                releaseVoiceInput(di);
            }
        });
        dialog.show();
    }

    private void onVoiceClick(View v) {
        // Only reachable from the voice label, whose listener is attached in the same call that
        // assigns voiceInput.
        voiceInput.toggle();
    }

    private void bindGenerateButton(final AlertDialog dialog, final String position, final EditText edKeywords, final AdoptCallback cb, DialogInterface di) {
        Button btnGenerate = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        btnGenerate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onGenerateClick(position, edKeywords, dialog, cb, v);
            }
        });
    }

    private void onGenerateClick(String position, EditText edKeywords, AlertDialog dialog, AdoptCallback cb, View v) {
        // Ignores repeat taps while a draft request, or a precheck, is still pending.
        if (busy) {
            return;
        }
        // Trimmed keywords that end up empty are left out of the request by requestDraft.
        final String keywords = edKeywords.getText().toString().trim();
        requestDraft(position, keywords, dialog, cb);
    }

    private void releaseVoiceInput(DialogInterface i) {
        if (voiceInput != null) {
            voiceInput.release();
            voiceInput = null;
        }
    }

    private void requestDraft(final String position, String keywords, final AlertDialog dialog, final AdoptCallback cb) {
        // busy is set before the request is built, so a fast second tap is already blocked.
        busy = true;
        Map<String, Object> req = new HashMap<String, Object>();
        req.put("memberID", SPUtils.getInt("memberID"));
        req.put("position", position);
        if (!TextUtils.isEmpty(keywords)) {
            req.put("keywords", keywords);
        }

        showToast("AI 正在生成,请稍候…");
        // The network call runs on the io scheduler, and results come back on the main thread so
        // the observer can touch dialogs and toasts.
        ApiClient.getDefaultInstance().getApiService().aiDraft(req)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<P1Beans.AiResBean>() {
                    public void onSubscribe(Disposable d) {
                    }

                    // busy is cleared and the response code is tracked before any early return, so
                    // every reply is counted even if the dialog was closed. Checks then run in
                    // order: null reply, code 40002 (feature closed), any code other than 20000
                    // (server message or a default), an unparseable body, and finally a body with
                    // neither duty nor tags.
                    public void onNext(P1Beans.AiResBean resp) {
                        busy = false;
                        Map<String, Object> tp = new HashMap<String, Object>();
                        tp.put("code", resp == null ? -1 : resp.code);
                        XmfTracker.track("ai.job_draft", tp);
                        // If the user already cancelled the generate dialog or the Activity is
                        // closing, the reply is dropped without a message.
                        if (activity.isFinishing() || !dialog.isShowing()) {
                            return;
                        }
                        if (resp == null) {
                            showToast("AI 暂时没有响应,请稍后再试");
                            return;
                        }
                        if (resp.code == 40002) {
                            showToast("AI 写岗位暂未开放");
                            return;
                        }
                        if (resp.code != 20000) {
                            showToast(TextUtils.isEmpty(resp.message) ? "AI 暂时没有响应" : resp.message);
                            return;
                        }
                        JsonObject obj = resp.obj();
                        if (obj == null) {
                            showToast("AI 返回的内容无法解析,请重试");
                            return;
                        }
                        if (TextUtils.isEmpty(P1Beans.AiResBean.str(obj, "duty"))
                                && P1Beans.AiResBean.strList(obj, "tags").isEmpty()) {
                            showToast("AI 没生成出可用内容,换几个关键词再试");
                            return;
                        }
                        // The generate dialog is closed only here, which also releases voice
                        // input, just before the result dialog opens.
                        dialog.dismiss();
                        showDraftResult(obj, cb);
                    }

                    // Clears busy but leaves the generate dialog open, so the user can tap
                    // generate again.
                    public void onError(Throwable e) {
                        busy = false;
                        showToast("网络异常,请稍后再试");
                    }

                    public void onComplete() {
                    }
                });
    }

    private void showDraftResult(final JsonObject obj, final AdoptCallback cb) {
        final String duty = P1Beans.AiResBean.str(obj, "duty");
        final String expert = P1Beans.AiResBean.str(obj, "expert");
        final List<String> tags = P1Beans.AiResBean.strList(obj, "tags");
        List<String> questions = P1Beans.AiResBean.strList(obj, "questions");

        // Repeats the emptiness check from onNext, so this method does not depend on its caller
        // for that guard.
        if (TextUtils.isEmpty(duty) && tags.isEmpty()) {
            showToast("AI 没生成出可用内容,换几个关键词再试");
            return;
        }

        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_ai_job_result, null);
        CheckBox cbDuty = (CheckBox) v.findViewById(R.id.cb_ai_duty);
        CheckBox cbExpert = (CheckBox) v.findViewById(R.id.cb_ai_expert);
        CheckBox cbTags = (CheckBox) v.findViewById(R.id.cb_ai_tags);
        TextView tvDuty = (TextView) v.findViewById(R.id.tv_ai_duty);
        TextView tvExpert = (TextView) v.findViewById(R.id.tv_ai_expert);
        TextView tvTags = (TextView) v.findViewById(R.id.tv_ai_tags);
        TextView tvQuestions = (TextView) v.findViewById(R.id.tv_ai_questions);

        tvDuty.setText(duty);
        tvExpert.setText(expert);
        tvTags.setText(TextUtils.join("  ", tags));
        // Empty items are disabled and hidden. The expert checkbox keeps its checked state when
        // hidden, but onAdoptConfirmed also requires non-empty expert text, so a hidden box adds
        // nothing.
        if (TextUtils.isEmpty(duty)) {
            cbDuty.setChecked(false);
            cbDuty.setEnabled(false);
            tvDuty.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(expert)) {
            cbExpert.setEnabled(false);
            tvExpert.setVisibility(View.GONE);
            cbExpert.setVisibility(View.GONE);
        }
        if (tags.isEmpty()) {
            cbTags.setChecked(false);
            cbTags.setEnabled(false);
            tvTags.setVisibility(View.GONE);
        }
        //AI也有不确定的,提示一下
        if (!questions.isEmpty()) {
            tvQuestions.setText("AI 建议明确:" + TextUtils.join(";", questions));
            tvQuestions.setVisibility(View.VISIBLE);
        }

        // "放弃" has no listener, so it only closes the dialog and the callback is never called.
        new AlertDialog.Builder(activity)
                .setTitle("AI 生成结果(请逐项确认)")
                .setView(v)
                .setPositiveButton("采纳所选", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        onAdoptConfirmed(cbDuty, duty, cbExpert, expert, cbTags, tags, cb, dialog, which);
                    }
                })
                .setNegativeButton("放弃", null)
                .show();
    }

    /**
     * Builds the duty text from the two text boxes. With duty "D" and expert "E" both ticked it
     * gives "D\n\n任职要求:\nE"; with only expert ticked it gives "任职要求:\nE"; with only duty ticked it
     * gives "D"; with neither it gives "".
     */
    private void onAdoptConfirmed(CheckBox cbDuty, String duty, CheckBox cbExpert, String expert, CheckBox cbTags, List<String> tags, AdoptCallback cb, DialogInterface dialog, int which) {
        // 用户显式确认后,才把所选项交给回调
        String finalDuty = cbDuty.isChecked()?duty:"";
        if (cbDuty.isChecked()){
            if (cbExpert.isChecked()&&!TextUtils.isEmpty(expert)) {
                finalDuty += "\n\n任职要求:\n"+expert;
            }
        }else {
            if (cbExpert.isChecked()&&!TextUtils.isEmpty(expert)) {
                finalDuty = "任职要求:\n"+expert;
            }
        }
        // Caps the tags at 10, so 12 tags give the first 10. The subList is copied into a new
        // ArrayList, so the callback gets a list that is not a view of tags.
        List<String> finalTags = cbTags.isChecked() ? new ArrayList<String>(tags.subList(0, Math.min(tags.size(), 10))) : null;
        // With nothing ticked, the user gets a toast and the callback is skipped, even though the
        // result dialog has already closed on the click.
        if (TextUtils.isEmpty(finalDuty) && finalTags == null) {
            showToast("没有勾选任何项");
            return;
        }
        // Only whether each part was adopted is tracked, not the text itself.
        Map<String, Object> tp = new HashMap<String, Object>();
        tp.put("duty", !TextUtils.isEmpty(finalDuty));
        tp.put("tags", finalTags != null);
        XmfTracker.track("ai.job_adopt", tp);
        if (cb != null) {
            cb.onAdopt(finalDuty, finalTags);
        }
    }

    private void showToast(String text) {
        // Skips the toast while the Activity is finishing, so late network replies do not toast
        // over a closing page.
        if (activity != null && !activity.isFinishing()) {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        }
    }

    /** 创建 AiJobWriter 的 Activity,在 onRequestPermissionsResult 中调用此方法 */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Returns false when no voice input is active, so the host can go on to handle the
        // permission result itself.
        return voiceInput != null && voiceInput.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * precheckDuty calls onResult once on each path that reaches it; it is not called if the
     * Activity is finishing when the reply arrives.
     */
    public interface PrecheckCallback {
        /** passed = true 放行发布;false 由用户选择返回修改 */
        void onResult(boolean passed);
    }

    /**
     * 发布前 AI 投放预审.
     * 信号缺失/不确定一律放行(fail-open),绝不因 AI 故障阻断正常发布.
     */
    public void precheckDuty(String position, String duty, java.util.List<String> expertList,
            final PrecheckCallback cb) {
        // Does not wait for a pending request; it lets publishing go ahead at once.
        if (busy) {
            cb.onResult(true);
            return;
        }
        // Short or missing content is not checked. For example, duty "负责销售" (4 characters) passes
        // without a request.
        if (TextUtils.isEmpty(position) || TextUtils.isEmpty(duty) || duty.length() < 10) {
            cb.onResult(true); //内容很少就不查了
            return;
        }
        busy = true;
        Map<String, Object> req = new HashMap<String, Object>();
        req.put("memberID", SPUtils.getInt("memberID"));
        req.put("position", position);
        req.put("duty", duty);
        // The requirement list is sent as one comma-joined string and is left out when null or
        // empty.
        if (expertList != null && !expertList.isEmpty()) {
            req.put("expert", TextUtils.join(",", expertList));
        }
        ApiClient.getDefaultInstance().getApiService().aiComplianceCheck(req)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<P1Beans.AiResBean>() {
                    public void onSubscribe(Disposable d) {
                    }

                    // The reply is read only when the code is 20000. willPass is false only when
                    // the body has a non-null willPass that reads false. For example, code 50000
                    // gives a null obj and so passes.
                    public void onNext(P1Beans.AiResBean resp) {
                        busy = false;
                        if (activity.isFinishing()) {
                            return;
                        }
                        JsonObject obj =
                                resp != null && resp.code == 20000 ? resp.obj() : null;
                        boolean willPass = obj == null || !obj.has("willPass")
                                || obj.get("willPass").isJsonNull() || obj.get("willPass").getAsBoolean();
                        Map<String, Object> tp = new HashMap<String, Object>();
                        tp.put("code", resp == null ? -1 : resp.code);
                        tp.put("willPass", willPass);
                        XmfTracker.track("ai.job_precheck", tp);
                        if (willPass) {
                            cb.onResult(true);
                            return;
                        }
                        // obj is non-null here, because willPass can only be false with a body
                        // present. The message uses advice, then reason, then a fixed default, and
                        // each hint goes on its own "•" line.
                        String advice = P1Beans.AiResBean.str(obj, "advice");
                        if (TextUtils.isEmpty(advice)) {
                            advice = P1Beans.AiResBean.str(obj, "reason");
                        }
                        List<String> hints = P1Beans.AiResBean.strList(obj, "hints");
                        StringBuilder sb =
                                new StringBuilder(TextUtils.isEmpty(advice) ? "描述可能不符合平台规则" : advice);
                        for (String hint : hints) {
                            sb.append("\n• ").append(hint);
                        }
                        // The dialog cannot be cancelled, so the user must pick one of the two
                        // buttons and each of them calls onResult once.
                        new AlertDialog.Builder(activity)
                                .setTitle("发布前预审提示")
                                .setMessage(sb.toString())
                                .setCancelable(false)
                                .setPositiveButton("返回修改", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        cb.onResult(false);
                                    }
                                })
                                .setNegativeButton("仍然发布", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        XmfTracker.track("ai.job_precheck_ignore");
                                        cb.onResult(true);
                                    }
                                })
                                .show();
                    }

                    // Network or parse failures let publishing go ahead, unless the Activity is
                    // closing, in which case onResult is not called.
                    public void onError(Throwable e) {
                        busy = false;
                        if (!activity.isFinishing()) {   // 故障放行,不打断发布
                            cb.onResult(true);
                        }
                    }

                    public void onComplete() {
                    }
                });
    }

    /** 对话框外部(如页面销毁时)调用,确保麦克风资源释放 */
    public void stopVoiceInput() {
        // Unlike releaseVoiceInput, this does not clear the field, so onRequestPermissionsResult
        // still delegates to the released instance.
        if (voiceInput != null) {
            voiceInput.release();
        }
    }
}

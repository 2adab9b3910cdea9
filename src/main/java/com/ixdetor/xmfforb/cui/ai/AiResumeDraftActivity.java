/*
 * Turns free-form text that the user types or dictates into a structured resume draft via a server
 * call, lists the parsed sections as rows, and saves only the ticked advantages and skills rows
 * back to the profile. Text flows from the input box, optionally extended by voice input, to
 * requestDraft, whose response showDraftResult flattens into the shared items list behind the
 * adapter. Work and education rows are never saved here; their edit button opens the matching
 * history screen with a prefilled DTO. One requesting flag guards both network calls so a draft
 * request and a save cannot overlap. The voice helper is released in onDestroy and also receives
 * forwarded permission results.
 */
package com.ixdetor.xmfforb.cui.ai;

import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.api.ApiClient;
import com.ixdetor.xmfforb.appcore.P1Beans;
import com.ixdetor.xmfforb.appcore.XmfAppConfig;
import com.ixdetor.xmfforb.appcore.XmfTracker;
import com.ixdetor.xmfforb.appcore.XmfVoiceInput;
import com.ixdetor.xmfforb.base.BaseActivity;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.bean.cbean.CResumeBean;
import com.ixdetor.xmfforb.cui.baseinfo.CEduHistoryActivity;
import com.ixdetor.xmfforb.cui.baseinfo.CWorkHistoryActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AiResumeDraftActivity extends BaseActivity {

    /**
     * Row kinds. In convert, kinds 1 and 2 get a checkbox and can be saved, kinds 3 and 4 get an
     * edit button, and TYPE_INFO rows show neither, so they are read-only.
     */
    private static final int TYPE_ADVANTAGES = 1;
    private static final int TYPE_EXPERT = 2;
    private static final int TYPE_WORK = 3;
    private static final int TYPE_EDU = 4;
    private static final int TYPE_INFO = 5;

    private EditText inputText;
    private TextView voiceButton;
    private TextView draftButton;
    private TextView adoptButton;
    private TextView resultPanel;
    private TextView missingHint;
    private RecyclerView resultList;

    /**
     * This is the same list instance handed to the adapter, so results are written by clearing and
     * refilling it in place and then calling notifyDataSetChanged, never by replacing the
     * reference.
     */
    private final List<DraftItem> items = new ArrayList<>();
    private ResumeDraftAdapter adapter;
    private XmfVoiceInput voiceInput;
    /**
     * Set before either network call starts and cleared in both onNext and onError; while true,
     * draft and save taps return at once.
     */
    private boolean requesting;

    /**
     * One displayed row. checked is read only for advantages and skills rows, and workDto or
     * eduDto is set only on work or education rows respectively.
     */
    private static class DraftItem {
        int type;
        String title;
        String content;
        String hint;
        boolean checked;
        CResumeBean.WorksDTO workDto;
        CResumeBean.EdusDTO eduDto;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_resume_draft;
    }

    @Override
    protected void initData() {
        // Feature gate: when "ai_resume" is off, the screen shows a toast and closes before
        // anything is tracked.
        if (!XmfAppConfig.get().featureEnabled("ai_resume")) {
            showToast("该功能暂未开放");
            finish();
            return;
        }
        XmfTracker.track("page.ai_resume");
    }

    @Override
    protected void initView() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setOnTitleBarListener(new com.hjq.bar.OnTitleBarListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {
            }

            @Override
            public void onRightClick(View view) {
            }
        });

        inputText = findViewById(R.id.et_ai_resume_text);
        voiceButton = findViewById(R.id.tv_ai_resume_voice);
        draftButton = findViewById(R.id.tv_ai_resume_draft);
        adoptButton = findViewById(R.id.tv_ai_resume_adopt);
        resultPanel = findViewById(R.id.ll_ai_resume_result);
        missingHint = findViewById(R.id.tv_ai_resume_missing);
        resultList = findViewById(R.id.rv_ai_resume_items);
        adapter = new ResumeDraftAdapter(items);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        resultList.setAdapter(adapter);

        // When voice is off, voiceInput stays null, which is why onDestroy and the permission
        // callback check it before use.
        if (XmfVoiceInput.featureOn()) {
            voiceButton.setVisibility(View.VISIBLE);
            voiceInput = new XmfVoiceInput(this, new XmfVoiceInput.Listener() {
                @Override
                public void onText(String text) {
                    // Appends dictated text on a new line. Example: "abc" plus "def" gives
                    // "abc\ndef"; "abc\n" plus "def" gives "abc\ndef" with no doubled break; an
                    // empty box just gets "def". The cursor is then moved to the end.
                    String old = inputText.getText().toString();
                    String add = TextUtils.isEmpty(old) ? text
                            : old + (old.endsWith("\n") ? "" : "\n") + text;
                    inputText.setText(add);
                    inputText.setSelection(inputText.getText().length());
                }

                @Override
                public void onRecordingChanged(boolean recording) {
                    voiceButton.setText(recording ? "录音中,点击停止" : "点击说话");
                }
            });
            voiceButton.setOnClickListener(this::toggleVoiceInput);
        }
        draftButton.setOnClickListener(this::onDraftClick);
        adoptButton.setOnClickListener(this::onAdoptClick);
    }

    private void toggleVoiceInput(View v) {
        voiceInput.toggle();
    }

    private void onDraftClick(View v) {
        requestDraft();
    }

    private void onAdoptClick(View v) {
        saveAdoptedItems();
    }

    private class ResumeDraftAdapter
            extends BaseQuickAdapter<DraftItem, BaseViewHolder> {

        ResumeDraftAdapter(List<DraftItem> data) {
            super(R.layout.item_ai_resume_draft, data);
        }

        /**
         * Rows are recycled, so every view state (hint visibility, checkbox, edit button) is set
         * explicitly on each bind instead of relying on defaults.
         */
        @Override
        protected void convert(@NonNull BaseViewHolder helper,
                               DraftItem item) {
            helper.setText(R.id.tv_ai_resume_item_title, item.title);
            helper.setText(R.id.tv_ai_resume_item_content, item.content);
            TextView hintView = helper.getView(R.id.tv_ai_resume_item_hint);
            hintView.setText(item.hint);
            hintView.setVisibility(
                    TextUtils.isEmpty(item.hint) ? View.GONE : View.VISIBLE);

            CheckBox checkBox = helper.getView(R.id.cb_ai_resume_item);
            TextView editButton = helper.getView(R.id.tv_ai_resume_item_edit);
            boolean adoptable = item.type == TYPE_ADVANTAGES
                    || item.type == TYPE_EXPERT;
            boolean editable = item.type == TYPE_WORK
                    || item.type == TYPE_EDU;
            // The old listener is removed before setChecked; otherwise the listener left on a
            // recycled view would write this item's checked value into the item that view showed
            // before.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setVisibility(adoptable ? View.VISIBLE : View.GONE);
            checkBox.setChecked(item.checked);
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) ->
                    item.checked = isChecked);
            editButton.setVisibility(editable ? View.VISIBLE : View.GONE);
            editButton.setOnClickListener(v -> openEditPage(item));
        }
    }

    /**
     * Ignores taps while a call is in flight and requires at least five characters after trimming.
     * For example, "  java  " trims to "java", which is four characters, so a prompt toast is
     * shown instead of a request.
     */
    private void requestDraft() {
        if (requesting) {
            return;
        }
        String text = inputText.getText().toString().trim();
        if (text.length() < 5) {
            showToast("先说说你的工作经历、想找什么工作");
            return;
        }
        requesting = true;
        showLoading();
        Map<String, Object> map = new HashMap<>();
        // The user id is read from SPUtils and sent with the text.
        map.put("userID", SPUtils.getInt("userID"));
        map.put("text", text);
        ApiClient.getDefaultInstance()
                .getApiService()
                .aiResumeDraft(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<P1Beans.AiResBean>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(P1Beans.AiResBean t) {
                        requesting = false;
                        hideLoading();
                        Map<String, Object> traceData = new HashMap<>();
                        // A null response is tracked with code -1 so the event is still logged
                        // before the branch below decides what to show.
                        traceData.put("code", t == null ? -1 : t.code);
                        XmfTracker.track("ai.resume_draft", traceData);
                        if (t == null) {
                            showToast("AI 暂时没有响应,请稍后再试");
                        } else if (t.code == 40002) {
                            showToast("AI 写简历暂未开放");
                        } else if (t.code == 20000) {
                            showDraftResult(t);
                        } else {
                            showToast(TextUtils.isEmpty(t.message)
                                    ? "AI 暂时没有响应" : t.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        requesting = false;
                        hideLoading();
                        showToast("网络异常,请稍后再试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * items is cleared first, so a response whose obj() is null leaves an empty list and an
     * unparsed draft never shows stale rows from an earlier one.
     */
    private void showDraftResult(P1Beans.AiResBean t) {
        JsonObject draft = t.obj();
        items.clear();
        if (draft == null) {
            showToast("AI 返回的内容无法解析,请重试");
            adapter.notifyDataSetChanged();
            return;
        }

        // The basic section is read only when the key exists and is an object. Otherwise
        // all six basic rows are skipped.
        JsonObject basic = draft.has("basic")
                && draft.get("basic").isJsonObject()
                ? draft.getAsJsonObject("basic") : null;
        if (basic != null) {
            String advantages = P1Beans.AiResBean.str(basic, "advantages");
            if (!TextUtils.isEmpty(advantages)) {
                items.add(createItem(TYPE_ADVANTAGES, "个人优势",
                        advantages, "保存到简历「个人优势」"));
            }
            String expert = P1Beans.AiResBean.str(basic, "expert");
            if (!TextUtils.isEmpty(expert)) {
                items.add(createItem(TYPE_EXPERT, "技能 / 擅长",
                        expert, "按逗号拆成技能标签保存"));
            }
            addOptionalField(basic, "hope_job", "期望职位", "在「求职意向」页填写");
            addOptionalField(basic, "hope_trade", "期望行业", "在「求职意向」页填写");
            addOptionalField(basic, "appraise", "自我评价", "可复制到「个人优势」");
            addOptionalField(basic, "area", "所在城市", "在「基本信息」页填写");
        }

        // A work entry is kept if it has a company or a duty. order counts only kept entries, so
        // titles stay gapless: with three elements where the second is not an object, the titles
        // are "1" and "2".
        JsonArray works = draft.has("works")
                && draft.get("works").isJsonArray()
                ? draft.getAsJsonArray("works") : null;
        if (works != null) {
            int order = 0;
            for (JsonElement element : works) {
                if (!element.isJsonObject()) {
                    continue;
                }
                JsonObject w = element.getAsJsonObject();
                String company = P1Beans.AiResBean.str(w, "company");
                String duty = P1Beans.AiResBean.str(w, "duty");
                if (TextUtils.isEmpty(company) && TextUtils.isEmpty(duty)) {
                    continue;
                }
                CResumeBean.WorksDTO wd = new CResumeBean.WorksDTO();
                wd.setCompany(company);
                wd.setPosition(P1Beans.AiResBean.str(w, "position"));
                wd.setStartDate(P1Beans.AiResBean.str(w, "date_start"));
                wd.setEndDate(P1Beans.AiResBean.str(w, "date_end"));
                wd.setDuty(duty);
                order++;
                // The company and its separator are dropped when company is empty; position, dates
                // and duty follow on separate lines.
                DraftItem item = createItem(TYPE_WORK, "工作经历 " + order,
                        (TextUtils.isEmpty(company)
                                ? "" : company + " · ") + wd.getPosition()
                                + "\n" + wd.getStartDate() + " ~ "
                                + wd.getEndDate() + "\n" + duty,
                        "预填到工作经历编辑页,职类需你手动选择");
                item.workDto = wd;
                items.add(item);
            }
        }

        JsonArray edus = draft.has("edus")
                && draft.get("edus").isJsonArray()
                ? draft.getAsJsonArray("edus") : null;
        if (edus != null) {
            int order = 0;
            for (JsonElement element : edus) {
                if (!element.isJsonObject()) {
                    continue;
                }
                JsonObject ed = element.getAsJsonObject();
                String school = P1Beans.AiResBean.str(ed, "school");
                // Education entries without a school are skipped. diploma is shown in the content
                // but is not copied into the DTO.
                if (TextUtils.isEmpty(school)) {
                    continue;
                }
                CResumeBean.EdusDTO ed2 = new CResumeBean.EdusDTO();
                ed2.setSchool(school);
                ed2.setMajor(P1Beans.AiResBean.str(ed, "major"));
                ed2.setStartDate(P1Beans.AiResBean.str(ed, "date_start"));
                ed2.setEndDate(P1Beans.AiResBean.str(ed, "date_end"));
                order++;
                DraftItem item = createItem(TYPE_EDU, "教育经历 " + order,
                        school + " · " + ed2.getMajor() + " · "
                                + P1Beans.AiResBean.str(ed, "diploma")
                                + "\n" + ed2.getStartDate() + " ~ "
                                + ed2.getEndDate(),
                        "预填到教育经历编辑页,学历需你手动选择");
                item.eduDto = ed2;
                items.add(item);
            }
        }

        // Items the server reports as missing are joined with semicolons into one hint line; the
        // line is hidden when the list is empty.
        List<String> missing = P1Beans.AiResBean.strList(draft, "missing");
        if (!missing.isEmpty()) {
            missingHint.setText("AI 还想知道:" + TextUtils.join(";", missing));
            missingHint.setVisibility(View.VISIBLE);
        } else {
            missingHint.setVisibility(View.GONE);
        }
        resultPanel.setVisibility(View.VISIBLE);
        // The adopt button appears only when at least one row was produced. When none were, a
        // toast asks the user to add more detail.
        adoptButton.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        if (items.isEmpty()) {
            showToast("AI 没有整理出可用内容,补充一些细节再试");
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Adds a read-only TYPE_INFO row unless the value is empty or the literal "0". The hint gets a
     * suffix noting the value is a reference that is not saved automatically.
     */
    private void addOptionalField(JsonObject basic, String key,
                                  String title, String hint) {
        String value = P1Beans.AiResBean.str(basic, key);
        if (TextUtils.isEmpty(value) || "0".equals(value)) {
            return;
        }
        items.add(createItem(TYPE_INFO, title, value, hint + "(参考,不会自动保存)"));
    }

    private static DraftItem createItem(int type, String title,
                                        String content, String hint) {
        DraftItem item = new DraftItem();
        item.type = type;
        item.title = title;
        item.content = content;
        item.hint = hint;
        return item;
    }

    /**
     * Builds the profile update only from ticked rows: advantages are sent as a single string, and
     * skills as a list.
     */
    private void saveAdoptedItems() {
        if (requesting) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        int count = 0;
        for (DraftItem item : items) {
            if (!item.checked) {
                continue;
            }
            if (item.type == TYPE_ADVANTAGES) {
                map.put("advantages", item.content);
                count++;
            } else if (item.type == TYPE_EXPERT) {
                List<String> expert = new ArrayList<>();
                // Splits skills on ASCII and full-width commas, the enumeration comma, semicolons
                // and newlines, trims each piece, drops empty pieces and keeps at most 20.
                // Example: "Java, Kotlin;;SQL" becomes [Java, Kotlin, SQL]. If no piece is left,
                // the row is not counted.
                for (String one : item.content.split("[,，、;；\\n]")) {
                    String trimmed = one.trim();
                    if (trimmed.length() > 0 && expert.size() < 20) {
                        expert.add(trimmed);
                    }
                }
                if (expert.isEmpty()) {
                    continue;
                }
                map.put("experts", expert);
                count++;
            }
        }
        // With nothing usable ticked, no request is sent; the toast also points work and education
        // rows to their edit pages.
        if (count == 0) {
            showToast("先勾选要采纳的项;工作/教育经历请用「填入编辑页」");
            return;
        }
        requesting = true;
        showLoading();
        // The count is copied into a final local so the anonymous observer can report it in the
        // tracking event.
        final int adoptedCount = count;
        ApiClient.getDefaultInstance()
                .getApiService()
                .editUserInfo(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<Object>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(BaseModel<Object> t) {
                        requesting = false;
                        hideLoading();
                        // Success means the code equals BaseContent.basecode. Saved rows are then
                        // unticked, so a second tap does not resend them unless the user selects
                        // them again.
                        if (t != null && t.getCode() == BaseContent.basecode) {
                            Map<String, Object> traceData = new HashMap<>();
                            traceData.put("fields", adoptedCount);
                            XmfTracker.track("ai.resume_adopt", traceData);
                            showToast("已保存到简历");
                            for (DraftItem item : items) {
                                if (item.type == TYPE_ADVANTAGES
                                        || item.type == TYPE_EXPERT) {
                                    item.checked = false;
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // A failure shows the server message when one is present and otherwise
                            // a generic failure text.
                            showToast(t != null && !TextUtils.isEmpty(t.getMessage())
                                    ? t.getMessage() : "保存失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        requesting = false;
                        hideLoading();
                        showToast("网络异常,保存失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Opens the matching edit screen with "from" set to 2 and the prefilled DTO as an extra. A row
     * whose type and DTO do not match does nothing.
     */
    private void openEditPage(DraftItem item) {
        if (item.type == TYPE_WORK && item.workDto != null) {
            XmfTracker.track("ai.resume_fill_work");
            startActivity(new Intent(this, CWorkHistoryActivity.class)
                    .putExtra("from", 2)
                    .putExtra("worksDTO", item.workDto));
        } else if (item.type == TYPE_EDU && item.eduDto != null) {
            XmfTracker.track("ai.resume_fill_edu");
            startActivity(new Intent(this, CEduHistoryActivity.class)
                    .putExtra("from", 2)
                    .putExtra("edusDTO", item.eduDto));
        }
    }

    /**
     * Releases the voice helper before the activity is torn down, if it was created.
     */
    @Override
    protected void onDestroy() {
        if (voiceInput != null) {
            voiceInput.release();
        }
        super.onDestroy();
    }

    /**
     * Permission results are passed on to the voice helper, which may be waiting for a recording
     * permission it requested.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (voiceInput != null) {
            voiceInput.onRequestPermissionsResult(
                    requestCode, permissions, grantResults);
        }
    }
}

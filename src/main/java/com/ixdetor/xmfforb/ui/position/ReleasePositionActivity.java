/*
 * Screen where an employer fills in a job's name, type, experience, education, skill tags and
 * description, writing each choice into the shared PositionBean from PositionBeanHolder as it is
 * picked. Values arrive from child activities through onActivityResult, from option pickers, from
 * an AI draft, or in edit mode from the presenter through showPositionItem. Submitting runs
 * validateAndRelease, which requires every label to be non-empty, may wait for an AI precheck, and
 * then opens HireTypeActivity. A sequence number and the loading flag make a precheck result that
 * arrives after onPause be ignored, and onDestroy clears the shared bean.
 */
package com.ixdetor.xmfforb.ui.position;

import LorvaVia.CommonUtils;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseActivity;
import com.ixdetor.xmfforb.bean.MessageEvent;
import com.ixdetor.xmfforb.bean.PositionBean;
import com.ixdetor.xmfforb.bean.cbean.PositionItemBean;
import com.ixdetor.xmfforb.cui.ai.AiJobWriter;
import com.ixdetor.xmfforb.cui.baseinfo.CWorkDescribeActivity;
import com.ixdetor.xmfforb.cui.baseinfo.PositionTypeActivity;
import com.ixdetor.xmfforb.cui.baseinfo.TradeActivity;
import com.ixdetor.xmfforb.cui.baseinfo.UpdateSkillTagActivity;
import com.ixdetor.xmfforb.dialog.ReleasePositionDialog;
import com.ixdetor.xmfforb.ui.BMainActivity;
import com.ixdetor.xmfforb.ui.position.e.PositionDetailPresenter;
import com.ixdetor.xmfforb.ui.position.f.PositionDetailView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReleasePositionActivity extends PBaseActivity<PositionDetailPresenter> implements PositionDetailView {
    @BindView(R.id.test_nav)
    TitleBar test_nav;


    @BindView(R.id.tv_position_name)
    TextView tv_position_name;/*职位名称*/
    @BindView(R.id.tv_positon_type)
    TextView tv_positon_type;/*职位类别*/
    @BindView(R.id.tv_work_history)
    TextView tv_work_history;/*经验要求*/
    @BindView(R.id.tv_education)
    TextView tv_education;/*学历要求*/
    @BindView(R.id.tv_Skill_tag)
    TextView tv_Skill_tag;/*技能标签*/
    @BindView(R.id.tv_work_dec)
    TextView tv_work_dec;/*职位描述*/
    @BindView(R.id.btn_ai_job)
    TextView btn_ai_job;/*AI 生成职位*/


    private ReleasePositionDialog releaseDialog;
    private PositionBean positionBean;
    /**
     * Mode read from the "flag" extra in initView; it defaults to 1, and 1 hides the back arrow in
     * initData.
     */
    private int flag = 1;
    /**
     * Last education id chosen in the picker, as returned by CommonUtils.getEducation2.
     */
    private int educationId;/*学历id*/
    /**
     * True while an AI precheck is outstanding; it blocks a second submit and is reset by the
     * matching result or by onPause.
     */
    private boolean loading;
    /**
     * Incremented for each precheck and again in onPause; a result carrying an older number is
     * dropped in onReleaseResult.
     */
    private int requestSeq;
    /**
     * AI job description generation helper.
     */
    private AiJobWriter aiHelper;
    /**
     * Job being edited, from the "jobID" extra (0 if absent); sent to the loader and copied into
     * the bean in showPositionItem.
     */
    private int jobId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected PositionDetailPresenter createPresenter() {
        return new PositionDetailPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_position;
    }

    @Override
    protected void initData() {
        // This is the same bean any screen gets from the holder until onDestroy clears it; the
        // mode is stamped on it before any field is edited.
        positionBean = PositionBeanHolder.getInstance().getPositionBean();
        positionBean.setFlag(flag);

        // The AI button and aiHelper exist only when the feature is on; elsewhere a null aiHelper
        // means the feature is off, so validateAndRelease skips the precheck.
        if (AiJobWriter.isFeatureEnabled()) {
            aiHelper = new AiJobWriter(this);
            btn_ai_job.setVisibility(View.VISIBLE);
            btn_ai_job.setOnClickListener(this::requestAiGenerate);
        } else {
            btn_ai_job.setVisibility(View.GONE);
        }

        // Relies on initView having already read flag and jobId from the intent; in edit mode the
        // existing job is requested and shown through showPositionItem, otherwise the release
        // dialog opens.
        if (flag == BaseContent.FLAG_EDIT) {
            Map params = new HashMap();
            params.put("jobID", jobId);
            params.put("memberID", SPUtils.getInt("memberID"));
            mPresenter.loadPositionItem(params);
        } else {
            showReleaseDialog();
        }

        if (flag == 1) {
            test_nav.getLeftView().setVisibility(View.GONE);
        }

    }

    @Override
    protected void initView() {
        // Missing extras give flag 1 and jobId 0.
        flag = getIntent().getIntExtra("flag", 1);
        jobId = getIntent().getIntExtra("jobID", 0);
        // Only the left button does anything; it closes the screen.
        test_nav.setOnTitleBarListener(new com.hjq.bar.OnTitleBarListener() {

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }

            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch copies the returned value into both the label and positionBean, so what is
        // shown and what will be submitted stay in step.
        if (resultCode == BaseContent.REQUEST_CODE_TRADE && data != null) {
            String content = data.getStringExtra("content");
            String sort = data.getStringExtra("sort");
            tv_position_name.setText(content);
            positionBean.setPosition(content);
        }
        if (requestCode == BaseContent.REQUEST_CODE_POSITION_TYPE && data != null) {
            String content = data.getStringExtra("type");
            // A missing code extra stores 0 as the position code.
            int code = data.getIntExtra("code", 0);
            tv_positon_type.setText(content);
            positionBean.setPositionCode(code);
        }


        if (resultCode == BaseContent.REQUEST_CODE_TAG && data != null) {
            // The tag list comes back as a Serializable extra; showSkillTags turns it into the
            // comma-separated label.
            List<String> tags = (List<String>) data.getSerializableExtra("tag");
            positionBean.setExperts(tags);
            showSkillTags(tags);
        }
        if (resultCode == BaseContent.REQUEST_CODE_DES && data != null) {
            String des = data.getStringExtra("des");
            tv_work_dec.setText(des);
            positionBean.setDuty(des);
        }
    }

    @OnClick({R.id.tv_position_name, R.id.tv_positon_type, R.id.tv_work_history, R.id.tv_education, R.id.tv_Skill_tag, R.id.tv_work_dec
            , R.id.bt_submit
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_position_name:/*选择职位*/
                startActivityForResult(new Intent(this, TradeActivity.class)
                        .putExtra("title", "职位名称")
                        .putExtra("sort", "duty")
                        .putExtra("content", tv_position_name.getText().toString())
                        , BaseContent.REQUEST_CODE_TRADE);
                break;
            case R.id.tv_positon_type:/*选择职位类别*/
                startActivityForResult(new Intent(this, PositionTypeActivity.class)
                        , BaseContent.REQUEST_CODE_POSITION_TYPE);
                break;
            case R.id.bt_submit:/*发布*/
                validateAndRelease();
                break;
            case R.id.tv_education:/*学历要求*/
                showEducationPicker(tv_education.getText().toString());
                break;
            case R.id.tv_work_history:/*经验要求*/
                showWorkYearPicker(tv_work_history.getText().toString());
                break;
            case R.id.tv_Skill_tag:/*标签*/
                // The current tags are copied into a new ArrayList, which is Serializable, so the
                // tag editor starts from them; null experts become an empty list.
                ArrayList<String> oldTags = new ArrayList<>();
                if (positionBean.getExperts() == null) {
                    oldTags = new ArrayList<>();
                } else {
                    oldTags = new ArrayList<>(positionBean.getExperts());
                }
                startActivityForResult(new Intent(this, UpdateSkillTagActivity.class).putExtra("tag", oldTags)
                        , BaseContent.REQUEST_CODE_TAG);
                break;
            case R.id.tv_work_dec:/*职位描述*/
                // The current description is passed along so the editor opens prefilled.
                startActivityForResult(new Intent(this, CWorkDescribeActivity.class)
                                .putExtra("from", 1)
                                .putExtra("des", tv_work_dec.getText().toString())
                        , BaseContent.REQUEST_CODE_DES);
                break;
            default:
                break;
        }
    }

    @Override
    public void showPositions(Object positions) {

    }


    /**
     * AI job description generation entry point.
     */
    private void requestAiGenerate(View anchor) {
        // The trimmed position name is handed to the AI dialog, and the draft comes back through
        // fillAiContent.
        aiHelper.showGenerateDialog(tv_position_name.getText().toString().trim(),
                (duty, experts) -> fillAiContent(duty, experts));
    }

    /**
     * Prefill the AI draft into both the editor and positionBean.
     */
    private void fillAiContent(String duty, List<String> experts) {
        // Empty parts of the draft leave the current description or tags untouched.
        if (!TextUtils.isEmpty(duty)) {
            tv_work_dec.setText(duty);
            positionBean.setDuty(duty);
        }
        if (experts != null && !experts.isEmpty()) {
            positionBean.setExperts(experts);
            showSkillTags(experts);
        }
        showToast("已填入,内容由 AI 生成,发布前请再核对一遍");
    }

    private void showSkillTags(List<String> tags) {
        // Joins tags with commas and no spaces: ["Java", "SQL"] gives "Java,SQL"; null or an empty
        // list gives "", which validateAndRelease then rejects.
        String ss = "";
        if (tags != null) {
            for (int i = 0; i < tags.size(); i++) {
                if (i == tags.size() - 1) {
                    ss = ss + tags.get(i);
                } else {
                    ss = ss + tags.get(i) + ",";
                }
            }
        }

        tv_Skill_tag.setText(ss);
    }

    private void showReleaseDialog() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (releaseDialog == null) {
            releaseDialog = releaseDialog.newInstance("");
        }

        // Returns early while the dialog is already showing, so a second call does not add it
        // again.
        if (releaseDialog != null && releaseDialog.getDialog() != null
                && releaseDialog.getDialog().isShowing()) {
            return;
        }

        releaseDialog.show(ft, "edit");
        // The listener is attached after show(); only the yes button navigates, and any selection
        // dismisses the dialog.
        releaseDialog.setListener(new ReleasePositionDialog.PositionListener() {
            @Override
            public void onSelected(View view, String content) {
                switch (view.getId()) {
                    case R.id.dialog_position_yes:
                        // On a first release the main screen is started before closing; otherwise
                        // the screen just closes.
                        if (flag == BaseContent.FLAG_FIRST) {
                            startActivity(new Intent(ReleasePositionActivity.this, BMainActivity.class));
                            finish();
                        } else {
                            finish();
                        }
                        break;

                }
                releaseDialog.dismiss();

            }
        });
    }

    private void showWorkYearPicker(String content) {
        // currentPos preselects the entry equal to the current label, or the first entry when
        // nothing matches, such as an empty label.
        int currentPos = 0;
        final List<String> years = new ArrayList<>();
        years.add("无要求");
        years.add("应届毕业生");
        years.add("1-3年");
        years.add("3-5年");
        years.add("5-10年");
        years.add("10年以上");

        for (int i = 0; i < years.size(); i++) {
            if (years.get(i).equals(content)) {
                currentPos = i;
            }
        }

        OptionsPickerBuilder pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        tv_work_history.setText(years.get(options1));
                        // The stored id is the index plus one: "1-3年" at index 2 is saved as 3.
                        positionBean.setWorkYearId(options1 + 1);
                    }
                }
        ).setCancelColor(ContextCompat.getColor(this, R.color.black))
                .setSubmitColor(ContextCompat.getColor(this, R.color.default_two_blue))
                .setTitleText("经验要求")
                .setLineSpacingMultiplier(2)
                .setContentTextSize(16)
                .setSelectOptions(currentPos)
                .setOutSideCancelable(false)
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content));

        OptionsPickerView pvCustomOptions = pvOptions.build();
        pvCustomOptions.setPicker(years);
        pvCustomOptions.show();
    }


    public void showEducationPicker(String content) {
        int currentPos = 0;
        final List<String> educations = new ArrayList<>();
        educations.add("高中及以下");
        educations.add("大专");
        educations.add("本科");
        educations.add("硕士");
        educations.add("博士");

        for (int i = 0; i < educations.size(); i++) {
            if (educations.get(i).equals(content)) {
                currentPos = i;
            }
        }

        OptionsPickerBuilder pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        tv_education.setText(educations.get(options1));
                        // The id comes from CommonUtils.getEducation2 applied to the chosen label,
                        // not from the picker index.
                        educationId = CommonUtils.getEducation2(educations.get(options1));
                        positionBean.setDiplomaId(educationId);
                    }
                }
        ).setCancelColor(ContextCompat.getColor(this, R.color.black))
                .setSubmitColor(ContextCompat.getColor(this, R.color.default_two_blue))
                .setTitleText("学历")
                .setLineSpacingMultiplier(2)
                .setContentTextSize(16)
                .setSelectOptions(currentPos)
                .setOutSideCancelable(false)
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content));

        OptionsPickerView pvCustomOptions = pvOptions.build();
        pvCustomOptions.setPicker(educations);
        pvCustomOptions.show();
    }

    @Override
    public void showPositionItem(PositionItemBean positionItemBean) {
        // Fills both the labels and the shared bean, so a field left untouched keeps the job's
        // stored value when submitted; the bean also receives salary, cycle and weekday values
        // that this screen does not display.
        tv_position_name.setText(positionItemBean.getPosition());/*职位名称*/
        tv_positon_type.setText(positionItemBean.getIndustry());/*行业*/
        tv_education.setText(CommonUtils.getEducation(positionItemBean.getDiplomaId()));/*学历*/
        tv_work_history.setText(CommonUtils.getWorkYears(positionItemBean.getWorkYearId()));/*经验*/
        showSkillTags(positionItemBean.getExperts());/*技能标签*/
        tv_work_dec.setText(positionItemBean.getDuty());/*职位描述*/
        // This replaces the industry text set above, so the type label ends up showing the name
        // looked up from the position code.
        tv_positon_type.setText(CommonUtils.getPositionType(positionItemBean.getPositionCode()));
        positionBean.setPosition(positionItemBean.getPosition());
        positionBean.setPositionCode(positionItemBean.getPositionCode());
        positionBean.setDiplomaId(positionItemBean.getDiplomaId());
        positionBean.setWorkYearId(positionItemBean.getWorkYearId());
        positionBean.setExperts(positionItemBean.getExperts());
        positionBean.setDuty(positionItemBean.getDuty());
        positionBean.setWorkCycle(positionItemBean.getWorkCycle());
        positionBean.setSalaryType(positionItemBean.getSalaryType());
        positionBean.setSalaryStart(positionItemBean.getSalaryStart());
        positionBean.setSalaryEnd(positionItemBean.getSalaryEnd());
        positionBean.setJobID(jobId);
        positionBean.setWorkWeekDay(positionItemBean.getWorkWeekDay());
        positionBean.setSalaryHour(positionItemBean.getSalaryHour());
    }

    /**
     * 点发布: 校验必填项后,若开启了 AI 检测则先检测(显示加载动画),通过后再跳到下一步;
     * 检测中离开本页时结果会被丢弃。
     */
    private void validateAndRelease() {
        // Checks run in screen order and stop at the first empty label, showing a single toast.
        if (TextUtils.isEmpty(tv_position_name.getText().toString())) {
            showToast("职位名称不能为空");
            return;
        }
        if (TextUtils.isEmpty(tv_work_history.getText().toString())) {
            showToast("经验要求不能为空");
            return;
        }
        if (TextUtils.isEmpty(tv_education.getText().toString())) {
            showToast("学历要求不能为空");
            return;
        }

        if (TextUtils.isEmpty(tv_positon_type.getText().toString())) {
            showToast("职位类别不能为空");
            return;
        }
        if (TextUtils.isEmpty(tv_Skill_tag.getText().toString())) {
            showToast("技能标签不能为空");
            return;
        }
        if (TextUtils.isEmpty(tv_work_dec.getText().toString())) {
            showToast("职位描述不能为空");
            return;
        }

        // Without the AI feature the next step opens at once.
        if (aiHelper == null) {
            openHireTypeActivity();
            return;
        }
        // While a precheck is in flight, further taps do nothing.
        if (loading) {
            return;
        }
        loading = true;
        // Captures this request's number; if onPause bumps requestSeq before the callback, e.g.
        // seq 3 against requestSeq 4, onReleaseResult drops the result.
        int seq = ++requestSeq;
        showLoading();
        aiHelper.precheckDuty(tv_position_name.getText().toString().trim(),
                tv_work_dec.getText().toString(), positionBean.getExperts(),
                passed -> onReleaseResult(seq, passed));
    }

    /**
     * 校验回调。序号一致才处理;关闭加载动画,通过则进入下一步。
     */
    private void onReleaseResult(int seq, boolean passed) {
        if (seq != requestSeq) {
            return;
        }
        // Only the current request clears loading; a result that did not pass just hides the
        // spinner and stays on this screen.
        loading = false;
        hideLoading();
        if (passed) {
            openHireTypeActivity();
        }
    }

    /**
     * Opens the hire type step with the current flag.
     */
    private void openHireTypeActivity() {
        // The mode goes both into the shared bean and into the intent extra for the next step.
        positionBean.setFlag(flag);
        startActivity(new Intent(ReleasePositionActivity.this, HireTypeActivity.class).putExtra("flag", flag));
    }

    @Override
    protected void onDestroy() {
        // Voice input from the AI helper is stopped before the base teardown.
        if (aiHelper != null) {
            aiHelper.stopVoiceInput();
        }
        super.onDestroy();
        // Clearing the holder means the next release screen gets a new, empty PositionBean.
        PositionBeanHolder.getInstance().clear();
        // Posts an UPDATE_TOKEN event addressed to BMainActivity on the default EventBus.
        MessageEvent messageEvent = new MessageEvent(BMainActivity.class, BaseContent.UPDATE_TOKEN, null);
        EventBus.getDefault().post(messageEvent);/*更新token*/
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving mid-check cancels it locally: the spinner goes away, loading resets so submit
        // works again, and bumping requestSeq makes the late result be ignored.
        if (loading) {
            loading = false;
            requestSeq++;
            hideLoading();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded to the AI helper only when the feature is on.
        if (aiHelper != null) {
            aiHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}

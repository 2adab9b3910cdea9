/*
 * Shows the job seeker's resume and sends each section to its editor screen. initView finds the
 * views, builds the work and education lists and wires every click, but loads no data. Each
 * onResume asks the presenter to load the resume, and the presenter answers through showResume.
 * showResume fills the text views and refills the two lists in place. showResumeStatus, another
 * presenter callback, only starts that reload.
 */
package com.ixdetor.xmfforb.cui.mine;

import LorvaVia.CommonUtils;
import LorvaVia.ImgTool.GlideImageUtils;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.appcore.XmfAppConfig;
import com.ixdetor.xmfforb.base.PBaseActivity;
import com.ixdetor.xmfforb.bean.cbean.CResumeBean;
import com.ixdetor.xmfforb.cui.ai.AiResumeDraftActivity;
import com.ixdetor.xmfforb.cui.baseinfo.CAdvantageActivity;
import com.ixdetor.xmfforb.cui.baseinfo.CBaseInfoActivity;
import com.ixdetor.xmfforb.cui.baseinfo.CEduHistoryActivity;
import com.ixdetor.xmfforb.cui.baseinfo.CIntentionActivity;
import com.ixdetor.xmfforb.cui.baseinfo.CWorkHistoryActivity;
import com.ixdetor.xmfforb.cui.baseinfo.UpdateSkillTagActivity;
import com.ixdetor.xmfforb.cui.baseinfo.presenter.ResumePresenter;
import com.ixdetor.xmfforb.cui.mine.view.ResumeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The employee's resume: basic info, intention, advantages, skill tags, work and education
 * history. Each part opens its editor, and the AI draft when that is on; the resume is reloaded
 * whenever the screen comes back.
 */
public class MyResumeActivity extends PBaseActivity<ResumePresenter> implements ResumeView {

    private ImageView imgHead;
    private TextView tvName;
    private TextView tvInfo;
    private TextView tvStatus;
    private TextView tvHope;
    private TextView tvAdvantages;
    private TextView tvSkillTag;
    private CWorkHistoryAdapter workAdapter;
    private CEduHistoryAdapter eduAdapter;
    /**
     * These lists are shared with the adapters built in initView. The click handlers index into
     * them, so they must hold the same rows the adapters show.
     */
    private List<CResumeBean.WorksDTO> works = new ArrayList<>();
    private List<CResumeBean.EdusDTO> edus = new ArrayList<>();
    /**
     * Null until the first load returns. The advantage and skill clicks check for this and pass
     * empty values.
     */
    private CResumeBean resume;

    @Override
    protected ResumePresenter createPresenter() {
        return new ResumePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_resume;
    }

    @Override
    protected void initView() {
        imgHead = findViewById(R.id.img_head);
        tvName = findViewById(R.id.tv_name);
        tvInfo = findViewById(R.id.tv_age_experience_culture);
        tvStatus = findViewById(R.id.tv_status);
        tvHope = findViewById(R.id.tv_hope_positon);
        tvAdvantages = findViewById(R.id.tv_advantages);
        tvSkillTag = findViewById(R.id.tv_Skill_tag);
        TitleBar titleBar = findViewById(R.id.mTitleBar);
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                // Back on the title bar closes the screen; the title and right side do nothing.
                finish();
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onRightClick(View v) {
            }
        });

        RecyclerView rvWorks = findViewById(R.id.rv_resume_works);
        workAdapter = new CWorkHistoryAdapter(R.layout.item_resume_work, works);
        rvWorks.setLayoutManager(new LinearLayoutManager(this));
        rvWorks.setAdapter(workAdapter);
        // Opening an existing entry passes from 1 with its ID and the whole entry. The add buttons
        // below pass from 2 and no entry.
        workAdapter.setOnItemClickListener((adapter, view, position) -> startActivity(new Intent(this, CWorkHistoryActivity.class)
                .putExtra("from", 1)
                .putExtra("workID", works.get(position).getWorkID())
                .putExtra("worksDTO", works.get(position))));

        RecyclerView rvEdus = findViewById(R.id.rv_resume_edus);
        eduAdapter = new CEduHistoryAdapter(R.layout.item_resume_edu, edus);
        rvEdus.setLayoutManager(new LinearLayoutManager(this));
        rvEdus.setAdapter(eduAdapter);
        eduAdapter.setOnItemClickListener((adapter, view, position) -> startActivity(new Intent(this, CEduHistoryActivity.class)
                .putExtra("from", 1)
                .putExtra("eduID", edus.get(position).getEduID())
                .putExtra("edusDTO", edus.get(position))));

        findViewById(R.id.ll_into_personal_info).setOnClickListener(v -> startActivity(new Intent(this, CBaseInfoActivity.class).putExtra("from", 1)));
        findViewById(R.id.ll_resume_hope).setOnClickListener(v -> startActivity(new Intent(this, CIntentionActivity.class).putExtra("from", 1)));
        // Passes the current advantages text, or "" when the resume is not loaded yet or has none.
        findViewById(R.id.ll_resume_advantage).setOnClickListener(v -> startActivity(new Intent(this, CAdvantageActivity.class)
                .putExtra("content", resume == null || resume.getAdvantages() == null ? "" : resume.getAdvantages())));
        // Tags are copied into a new ArrayList so the list can go into the Intent as Serializable.
        // Before the first load an empty list is sent.
        findViewById(R.id.ll_resume_skill).setOnClickListener(v -> startActivity(new Intent(this, UpdateSkillTagActivity.class)
                .putExtra("from", 1)
                .putExtra("tag", resume == null || resume.getExperts() == null ? new ArrayList<String>() : new ArrayList<>(resume.getExperts()))));
        findViewById(R.id.tv_add_work).setOnClickListener(v -> startActivity(new Intent(this, CWorkHistoryActivity.class).putExtra("from", 2)));
        findViewById(R.id.tv_add_edu).setOnClickListener(v -> startActivity(new Intent(this, CEduHistoryActivity.class).putExtra("from", 2)));
        // The AI draft is offered only while the app config has ai_resume on.
        if (XmfAppConfig.get().featureEnabled("ai_resume")) {
            View aiResume = findViewById(R.id.btn_ai_resume);
            aiResume.setVisibility(View.VISIBLE);
            aiResume.setOnClickListener(v -> startActivity(new Intent(this, AiResumeDraftActivity.class)));
        }
    }

    /**
     * Empty because loading happens in onResume, which also runs when the screen is first shown.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so an edit made in an editor shows at once.
        mPresenter.loadResume();
    }

    @Override
    public void showResume(CResumeBean result) {
        resume = result;
        GlideImageUtils.DisplayCircleNew(this, R.mipmap.grey4, result.getHeadPngUrl(), imgHead);
        tvName.setText(TextUtils.isEmpty(result.getName()) ? getString(R.string.chome_resume_unfilled) : result.getName());
        // Sex code 1 shows 男, 2 shows 女, and any other value an empty part. For example, sex 1,
        // age 28 and workYear 5 give "男 | 28岁 | 5年经验 | " followed by the education text for
        // getMaxDiplomaID.
        String sex = result.getSex() == 1 ? "男" : result.getSex() == 2 ? "女" : "";
        tvInfo.setText(sex + " | " + result.getAge() + "岁 | " + result.getWorkYear() + "年经验 | "
                + CommonUtils.getEducation(result.getMaxDiplomaID()));
        tvStatus.setText(CommonUtils.getResumeStatus(result.getStatus()));

        CResumeBean.HopeDTO hope = result.getHope();
        // A missing intention or a blank position shows the unfilled text. A missing trade only
        // empties its own part, as in "Cook |  | " followed by the salary range.
        if (hope == null || TextUtils.isEmpty(hope.getHopePosition())) {
            tvHope.setText(R.string.chome_resume_unfilled);
        } else {
            tvHope.setText(hope.getHopePosition() + " | " + (hope.getHopeTrade() == null ? "" : hope.getHopeTrade())
                    + " | " + CommonUtils.getSalary(hope.getSalaryStart(), hope.getSalaryEnd()));
        }
        tvAdvantages.setText(TextUtils.isEmpty(result.getAdvantages()) ? getString(R.string.chome_resume_unfilled) : result.getAdvantages());
        List<String> experts = result.getExperts();
        // Tags are joined with two spaces, so ["Java", "SQL"] reads "Java  SQL". A null or empty
        // list shows the unfilled text.
        tvSkillTag.setText(experts == null || experts.isEmpty() ? getString(R.string.chome_resume_unfilled) : TextUtils.join("  ", experts));

        // Each list is cleared before refilling so a reload replaces rows instead of appending. A
        // null list from the result leaves that section empty.
        works.clear();
        if (result.getWorks() != null) {
            works.addAll(result.getWorks());
        }
        workAdapter.setList(works);
        edus.clear();
        if (result.getEdus() != null) {
            edus.addAll(result.getEdus());
        }
        eduAdapter.setList(edus);
    }

    @Override
    public void showResumeStatus(Object object) {
        // A status change is shown by loading the whole resume again.
        mPresenter.loadResume();
    }
}

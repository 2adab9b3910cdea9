/*
 * Renders a job-position card in a chat header from a ChatbaseInfoBean: position, salary with its
 * unit, company, work cycle, experience, expert tags, the contact's name and duty, avatar and the
 * time the conversation started. Data may arrive before the views exist. setData therefore always
 * stores the bean, and initView re-runs it once viewReady is set. onDestroyView clears the flag,
 * so later calls only store. Tapping the card opens the position's detail screen using the stored
 * bean's member and job ids.
 */
package com.tencent.qcloud.tim.demo.chat;

import LorvaVia.CommonUtils;
import LorvaVia.ImgTool.GlideImageUtils;
import LorvaVia.TimeUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseFragment;
import com.ixdetor.xmfforb.bean.ChatbaseInfoBean;
import com.ixdetor.xmfforb.bean.cbean.CjobInfo;
import com.ixdetor.xmfforb.cui.home.CHomeDetailActivity;
import com.ixdetor.xmfforb.ui.home.ExpertsAdapter;

public class PositionFragment extends BaseFragment {

    @BindView(R.id.tv_position)
    TextView tv_position;
    @BindView(R.id.tv_salary)
    TextView tv_salary;
    @BindView(R.id.tv_company_name)
    TextView tv_company_name;
    @BindView(R.id.tv_work_cycle)
    TextView tv_work_cycle;
    @BindView(R.id.tv_work_years)
    TextView tv_work_years;

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.img_head)
    ImageView img_head;
    @BindView(R.id.img_sex)
    ImageView img_sex;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.rl_bg)
    LinearLayout rl_bg;
    @BindView(R.id.tv_time)
    TextView tv_time;

    /**
     * User id copied from the last bean that was rendered.
     */
    int uid = 0;
    /**
     * True only between initView and onDestroyView. setData writes to the bound views only in that
     * window.
     */
    private boolean viewReady;
    /**
     * Last bean passed to setData, kept even while the view is absent. initView uses it to render
     * late, and the tap handler uses it for ids.
     */
    private ChatbaseInfoBean infoBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_position;
    }

    @Override
    protected void initData() {
        rl_bg.setOnClickListener(view -> openHomeDetail(view));
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        // The flag must be set before replaying, otherwise setData's guard would return without
        // drawing.
        viewReady = true;
        if (infoBean != null) {
            setData(infoBean);
        }
    }
    private void openHomeDetail(View view) {
        // If no bean has arrived yet, the tap is ignored.
        if (infoBean != null) {
            startActivity(new Intent(getActivity(), CHomeDetailActivity.class)
                    .putExtra("memberID", infoBean.getMemberID())
                    .putExtra("jobID", infoBean.getMemberJobID())
            );
        }
    }
    @Override
    public void onDestroyView() {
        // Cleared before the superclass tears down the view, so a setData arriving afterwards only
        // stores the bean.
        viewReady = false;
        super.onDestroyView();
    }
    public void setData(ChatbaseInfoBean resumeDTO) {
        this.infoBean = resumeDTO;
        // The bean is stored before this check, so a call made before the view exists is not lost.
        if (!viewReady || resumeDTO == null)
            return;
        CjobInfo jobInfo = resumeDTO.getJobInfo();
        uid = resumeDTO.getUserID();
        if (jobInfo != null) {
            tv_position.setText(jobInfo.getPosition());
            tv_work_cycle.setText("合作周期" + CommonUtils.getWorkCycle(jobInfo.getWorkCycle()));
            tv_work_years.setText("工作经验" + CommonUtils.getWorkYears(jobInfo.getWorkYearId()));
            tv_company_name.setText(resumeDTO.getCompany());
            String str = "";
            // Salary type 1 shows the start-to-end range per month, and type 4 passes end 0 and
            // shows a per-piece price. Every other type shows the range per day. If getSalary
            // returns 薪资面议, no unit suffix is appended.
            if (jobInfo.getSalaryType() == 1) {
                str = CommonUtils.getSalary(jobInfo.getSalaryStart(), jobInfo.getSalaryEnd());
                if (!"薪资面议".equals(str)) {
                    str += "/月";
                }

            } else if (jobInfo.getSalaryType() == 4) {
                str = CommonUtils.getSalary(jobInfo.getSalaryStart(), 0);
                if (!"薪资面议".equals(str)) {
                    str += "/件";
                }
            } else {
                str = CommonUtils.getSalary(jobInfo.getSalaryStart(), jobInfo.getSalaryEnd());
                if (!"薪资面议".equals(str)) {
                    str += "/天";
                }
            }
            tv_salary.setText(str);
            // A new adapter is built on each render from the job's expert list.
            ExpertsAdapter adapter = new ExpertsAdapter(R.layout.item_experts, jobInfo.getExperts());
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
            // In the flexbox library these values are row direction, wrapping and start alignment,
            // so tags flow left to right and wrap onto new lines.
            layoutManager.setFlexDirection(0);
            layoutManager.setFlexWrap(1);
            layoutManager.setJustifyContent(0);
            recycler_view.setLayoutManager(layoutManager);
            recycler_view.setAdapter(adapter);
        }
        // This sits outside the jobInfo check, so the contact line and time still show when the
        // bean has no job info.
        tv_name.setText(resumeDTO.getUserName()+" · "+resumeDTO.getMemberUserDuty());
        GlideImageUtils.DisplayCircle(getActivity(), 10, resumeDTO.getHeadPngUrl(), img_head);
        String datetime = TimeUtils.f_long_2_str(resumeDTO.getStartTime());
        tv_time.setText(datetime + " 你就以下职位发起沟通");
    }

}

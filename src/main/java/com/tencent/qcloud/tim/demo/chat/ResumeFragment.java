/*
 * Renders a candidate's resume summary in a chat header from a ChatbaseInfoBean. It shows name,
 * avatar, gender icon, an experience/age/desired-job line, expected salary, the first work entry,
 * the first education entry, the applied position with its salary unit, and when the conversation
 * started. setData writes straight into the bound views with no readiness check, so it must only
 * be called while the view exists and with a non-null bean. The user id it records is what the
 * background tap uses to open the candidate's detail screen.
 */
package com.tencent.qcloud.tim.demo.chat;

import LorvaVia.CommonUtils;
import LorvaVia.ImgTool.GlideImageUtils;
import LorvaVia.TimeUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseFragment;
import com.ixdetor.xmfforb.bean.ChatbaseInfoBean;
import com.ixdetor.xmfforb.ui.home.BCandidateDeailActivity;

public class ResumeFragment extends BaseFragment {


    @BindView(R.id.tv_Salary)
    TextView tv_Salary;
    @BindView(R.id.tv_company_date)
    TextView tv_company_date;
    @BindView(R.id.tv_company_name)
    TextView tv_company_name;
    @BindView(R.id.tv_position)
    TextView tv_position;
    @BindView(R.id.tv_school_date)
    TextView tv_school_date;
    @BindView(R.id.tv_school_name)
    TextView tv_school_name;
    @BindView(R.id.tv_major)
    TextView tv_major;

    @BindView(R.id.img_head)
    ImageView img_head;
    @BindView(R.id.img_company)
    ImageView img_company;
    @BindView(R.id.img_school)
    ImageView img_school;
    @BindView(R.id.img_sex)
    ImageView img_sex;
    @BindView(R.id.tv_resume_name)
    TextView tv_name;
    @BindView(R.id.tv_base_info)
    TextView tv_base_info;
    @BindView(R.id.rl1)
    RelativeLayout rl1;
    @BindView(R.id.rl2)
    RelativeLayout rl2;
    @BindView(R.id.tv_apply_postion)
    TextView tv_apply_postion;
    @BindView(R.id.tv_apply_postion_salary)
    TextView tv_apply_postion_salary;
    @BindView(R.id.tv_time)
    TextView tv_time;

    /**
     * Candidate user id recorded by setData. Zero means nothing has been loaded, and taps are
     * ignored.
     */
    int uid = 0;
    @BindView(R.id.rlBg)
    LinearLayout rlBg;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_resume;
    }

    @Override
    protected void initData() {
        rlBg.setOnClickListener(v -> {
            openCandidateDetail(v);
        });
    }

    private void openCandidateDetail(View view) {
        // Taps before setData has supplied a user id are ignored.
        if (uid == 0) {
            return;
        }
        Intent intent = new Intent(getActivity(), BCandidateDeailActivity.class);
        intent.putExtra("uid", uid);
        startActivity(intent);

    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {

    }

    public void setData(ChatbaseInfoBean resumeDTO) {
        ChatbaseInfoBean.ResumeDTO baseInfo = resumeDTO.getResume();
        // The id is recorded even when the bean has no resume, so the card stays tappable.
        uid = resumeDTO.getUserID();
        // Without resume data, no view is updated at all.
        if (baseInfo != null) {
            tv_name.setText(resumeDTO.getUserName());
            GlideImageUtils.DisplayCircle(getActivity(), 10, resumeDTO.getHeadPngUrl(), img_head);
            // Sex value 1 gets the boy icon, and any other value gets the girl icon.
            if (baseInfo.getSex() == 1) {
                img_sex.setBackgroundResource(R.mipmap.ic_boy);
            } else {
                img_sex.setBackgroundResource(R.mipmap.ic_girl);

            }
            // The sex variable holds the whole summary line. With workYear 3, age 25 and hopeJob
            // Designer it becomes "3年 | 25岁 | Designer". With workYear 0, the first part is 无经验
            // instead.
            String sex = "无经验";
            if (baseInfo.getWorkYear() == 0) {
                sex = "无经验";
            } else {
                sex = baseInfo.getWorkYear() + "年";
            }
            sex += " | " + baseInfo.getAge() + "岁 | " + baseInfo.getHopeJob();
            tv_base_info.setText(sex);

            String salaryRange = CommonUtils.getSalary(baseInfo.getSalaryStart(), baseInfo.getSalaryEnd());
            tv_Salary.setText(salaryRange);
            // Only the first work entry is shown. A null or empty list hides the whole work row.
            if (baseInfo.getWorks() == null || baseInfo.getWorks().size() == 0) {
                rl1.setVisibility(View.GONE);
            } else {
                rl1.setVisibility(View.VISIBLE);
                String sDate = baseInfo.getWorks().get(0).getStartDate();
                String eDate = baseInfo.getWorks().get(0).getEndDate();
                sDate = TimeUtils.getStringMonthDate(sDate);
                eDate = TimeUtils.getStringMonthDate(eDate);
                // An end date that formats to empty is shown as 至今, for a job that is still
                // ongoing.
                if (TextUtils.isEmpty(eDate)) {
                    eDate = "至今";
                }
                tv_company_date.setText(sDate + " - " + eDate);
                tv_company_name.setText(baseInfo.getWorks().get(0).getCompany());
                tv_position.setText(baseInfo.getWorks().get(0).getPosition());
            }
            // Like the work row, only the first education entry is used, and a null or empty list
            // hides the row.
            if (baseInfo.getEdus() == null || baseInfo.getEdus().size() == 0) {
                rl2.setVisibility(View.GONE);
            } else {
                rl2.setVisibility(View.VISIBLE);
                String sDate = baseInfo.getEdus().get(0).getStartDate();
                String eDate = baseInfo.getEdus().get(0).getEndDate();
                sDate = TimeUtils.getStringMonthDate(sDate);
                eDate = TimeUtils.getStringMonthDate(eDate);
                // Only the formatted end date is displayed, after the 毕业于 prefix.
                tv_school_date.setText("毕业于" + eDate);
                tv_school_name.setText(baseInfo.getEdus().get(0).getSchool());
                tv_major.setText(baseInfo.getEdus().get(0).getMajor());
            }

            tv_apply_postion.setText(resumeDTO.getPosition());
            Log.i("岗位", "setData: " + resumeDTO.getPosition());
            String str = "";
            // This follows the same unit rules as the position card, but reads the bean's
            // top-level salary fields. Type 1 is a per-month range, type 4 is a per-piece start
            // price, and anything else is a per-day range. No suffix is added when the result is
            // 薪资面议.
            if (resumeDTO.getSalaryType() == 1) {
                str = CommonUtils.getSalary(resumeDTO.getSalaryStart(), resumeDTO.getSalaryEnd());
                if (!"薪资面议".equals(str)) {
                    str += "/月";
                }
            } else if (resumeDTO.getSalaryType() == 4) {
                str = CommonUtils.getSalary(resumeDTO.getSalaryStart(), 0);
                if (!"薪资面议".equals(str)) {
                    str += "/件";
                }
            } else {
                str = CommonUtils.getSalary(resumeDTO.getSalaryStart(), resumeDTO.getSalaryEnd());
                if (!"薪资面议".equals(str)) {
                    str += "/天";
                }

            }
            tv_apply_postion_salary.setText(str);
            // The conversation start time is formatted and placed before the fixed sentence, so
            // the row reads the time followed by 你就以下职位发起沟通.
            String datetime = TimeUtils.f_long_2_str(resumeDTO.getStartTime());
            tv_time.setText(datetime + " 你就以下职位发起沟通");
        }
    }

}

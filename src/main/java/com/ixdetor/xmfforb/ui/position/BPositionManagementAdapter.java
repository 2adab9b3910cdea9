/*
 * Fills each row of the job list from a JobBean. A row shows the position title, a summary line of
 * work years, education and salary, and a status area styled by the job's status code. Text comes
 * from CommonUtils lookups. BaseQuickAdapter calls convert for every row it binds. Every branch
 * sets the same views, so a recycled row never keeps the previous job's styling.
 */
package com.ixdetor.xmfforb.ui.position;

import LorvaVia.CommonUtils;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.bean.JobBean;

import java.util.List;

public class BPositionManagementAdapter extends BaseQuickAdapter<JobBean, BaseViewHolder> {
    public BPositionManagementAdapter(int layoutResId, @Nullable List<JobBean> data) {
        super(layoutResId, data);


    }


    @Override
    protected void convert(BaseViewHolder helper, JobBean item) {
        helper.setText(R.id.tv_job_title, item.getPosition());

        // 工作年限
        String workYears = CommonUtils.getWorkYears(item.getWorkYearId());
        // 薪资
        String salary = "";
        // Salary type 1 shows the start–end range with a per-month suffix. Type 4 passes only the
        // start (the end is 0) with a per-piece suffix, and any other type shows the range with a
        // per-day suffix. The suffix is left off when getSalary returns the negotiable-salary
        // text. For example, type 4 with start 5 shows getSalary(5, 0) followed by "/件".
        if (item.getSalaryType() == 1) {
            salary = CommonUtils.getSalary(item.getSalaryStart(), item.getSalaryEnd());
            if (!"薪资面议".equals(salary)) {
                salary += "/月";
            }

        } else if (item.getSalaryType() == 4) {
            salary = CommonUtils.getSalary(item.getSalaryStart(), 0);
            if (!"薪资面议".equals(salary)) {
                salary += "/件";
            }
        } else {
            // 包日
            salary = CommonUtils.getSalary(item.getSalaryStart(), item.getSalaryEnd());
            if (!"薪资面议".equals(salary)) {
                salary += "/天";
            }
        }


        // 学历要求
        String education = CommonUtils.getEducation(item.getDiplomaId());

        // The three parts are joined with " | ", for example workYears + " | " + education + " | "
        // + salary.
        helper.setText(R.id.tv_job_desc, workYears + " | " + education + " | " + salary);



        // 按职位状态设置样式和提示语
        int status = item.getStatus();
        // The status label text is set for every status; the branches below decide whether it is
        // shown.
        helper.setText(R.id.tv_job_status, CommonUtils.getPositionStatus2(status));
        // isExist stays empty for statuses 1, 2 and 5, so tv_auditing is blank for them.
        String isExist = "";

        // For statuses 1 and 2, setVisible(false) makes the status text invisible but keeps its
        // space, and setGone(true) removes the status icon.
        if (status == 1) {
            helper.setBackgroundResource(R.id.ll_auditing, R.drawable.shape_auditing);
            helper.setTextColor(R.id.tv_job_status, ContextCompat.getColor(getContext(), R.color.color_green));
            helper.setVisible(R.id.tv_job_status, false);
            helper.setGone(R.id.iv_job_status, true);
        } else if (status == 2) {
            helper.setBackgroundResource(R.id.ll_auditing, R.drawable.shape_rectangle_failed);
            helper.setTextColor(R.id.tv_job_status, ContextCompat.getColor(getContext(), R.color.color_red));
            helper.setVisible(R.id.tv_job_status, false);
            helper.setGone(R.id.iv_job_status, true);
        } else if (status == 4) {
            // For status 4 and any unlisted status, the refuse message is shown when present, and
            // otherwise a default notice.
            if (TextUtils.isEmpty(item.getRefuseMsg())) {
                isExist = "该职位因违规已下架";
            } else {
                isExist = item.getRefuseMsg();
            }
            helper.setBackgroundResource(R.id.ll_auditing, R.drawable.shape_rectangle_failed);
            helper.setTextColor(R.id.tv_job_status, ContextCompat.getColor(getContext(), R.color.color_green));
            helper.setVisible(R.id.tv_job_status, true);
            helper.setGone(R.id.iv_job_status, false);
        } else if (status == 5) {
            helper.setBackgroundResource(R.id.ll_auditing, R.drawable.shape_rectangle_failed);
            helper.setTextColor(R.id.tv_job_status, ContextCompat.getColor(getContext(), R.color.color_red));
            helper.setVisible(R.id.tv_job_status, true);
            helper.setGone(R.id.iv_job_status, true);
        }else {
            if (TextUtils.isEmpty(item.getRefuseMsg())) {
                isExist = "该职位审核未通过";
            } else {
                isExist = item.getRefuseMsg();
            }
            helper.setBackgroundResource(R.id.ll_auditing, R.drawable.shape_rectangle_failed);
            helper.setTextColor(R.id.tv_job_status, ContextCompat.getColor(getContext(), R.color.color_green));
            helper.setVisible(R.id.tv_job_status, true);
            helper.setGone(R.id.iv_job_status, false);
        }

       // tv_auditing is written on every bind, even with an empty string, so a reused row does not
       // show the last job's message.
       helper.setText(R.id.tv_auditing, isExist);
    }
}

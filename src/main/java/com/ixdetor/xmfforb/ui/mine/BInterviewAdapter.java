/*
 * Binds each CandidateBean on the interview invitation list into a row, adding the interview start
 * time and a status label to the fields the collect list shows. The salary text depends on
 * getSalaryType: types 1, 2 and 4 each get their own unit suffix, and any other type gets no
 * suffix. Unlike the collect list, the work line drops the separator when the position is empty,
 * and the advantages view is hidden when there is no text. Each bind builds a new expert-tag
 * adapter, so a recycled holder never keeps an earlier candidate's tags.
 */
package com.ixdetor.xmfforb.ui.mine;

import LorvaVia.CommonUtils;
import LorvaVia.ImgTool.GlideImageUtils;
import LorvaVia.TimeUtils;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.bean.CandidateBean;
import com.ixdetor.xmfforb.ui.home.ExpertsAdapter;

import java.util.List;

/**
 * 邀约面试页面列表adapter
 */
public class BInterviewAdapter extends BaseQuickAdapter<CandidateBean, BaseViewHolder> {


    public BInterviewAdapter(int layoutResId, @Nullable List<CandidateBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CandidateBean candidateBean) {
        GlideImageUtils.DisplayCircle(getContext(),10,candidateBean.getHeadPngUrl(),(ImageView) holder.getView(R.id.image_p));
        //性别图标
        if (candidateBean.getSex()==1){
            holder.setBackgroundResource(R.id.image_sex,R.mipmap.man2);
        }else{
            holder.setBackgroundResource(R.id.image_sex,R.mipmap.woman2);
        }

        //候选人名
        holder.setText(R.id.text_name,candidateBean.getName());

        // Multiplying by 1000L makes the product long arithmetic, so a start value such as
        // 1,700,000,000 scales to 1,700,000,000,000 without int overflow before
        // TimeUtils.sk_long_2_str formats it.
        holder.setText(R.id.text_time,"面试时间："+ TimeUtils.sk_long_2_str(candidateBean.getMeetTimeStart()*1000L));

        // Meet status 1 shows "待确认" and 2 shows "已同意", while every other value, including 0 or an
        // unknown code, falls through to "已拒绝".
        if (candidateBean.getMeetStatus()==1){
            holder.setText(R.id.text_status,"待确认");
        }else if (candidateBean.getMeetStatus()==2){
            holder.setText(R.id.text_status,"已同意");
        }else {
            holder.setText(R.id.text_status,"已拒绝");
        }

        //工作年限、学历、薪资
        String workYear = "";
        if (candidateBean.getWorkYear()==0){
            workYear = "无经验";
        }else{
            workYear = candidateBean.getWorkYear()+"年";
        }

        String salStr = "";
        // Salary type 1 uses the start and end range and adds "/月", unless CommonUtils.getSalary
        // returned "薪资面议", which is left without a unit.
        if (candidateBean.getSalaryType()==1){
            salStr = CommonUtils.getSalary(candidateBean.getSalaryStart(),candidateBean.getSalaryEnd());

            if (!"薪资面议".equals(salStr)){
                salStr = salStr + "/月";
            }
        }
        else if (candidateBean.getSalaryType()==4){
            // Type 4 passes 0 as the end, so only the start amount is formatted before "/件" is
            // added.
            salStr = CommonUtils.getSalary(candidateBean.getSalaryStart(),0);

            if (!"薪资面议".equals(salStr)){
                salStr = salStr + "/件";
            }
        }
        else if (candidateBean.getSalaryType()==2){
            // Type 2 formats the full range and adds "/天", with the same "薪资面议" exception.
            salStr = CommonUtils.getSalary(candidateBean.getSalaryStart(),candidateBean.getSalaryEnd());

            if (!"薪资面议".equals(salStr)){
                salStr = salStr + "/天";
            }
        }
        else{
            // Any other salary type formats the start amount alone and adds no unit.
            salStr = CommonUtils.getSalary(candidateBean.getSalaryStart(),0);
        }

        // The summary line joins experience, education and salary with " | ", for example "无经验 | "
        // + education text + " | 200/天" when the salary type is 2.
        String allMsg = workYear+" | "+CommonUtils.getEducation(candidateBean.getDiplomaID())+" | "+
                salStr;
        holder.setText(R.id.text_all_info,allMsg);

        //最新工作历史
        if (candidateBean.getWorks()!=null && candidateBean.getWorks().size()!=0){
            String works = "";
            // When the first work entry has an empty position, only the company is shown, so no
            // dangling " · " appears. A null or empty works list shows "无".
            if (TextUtils.isEmpty(candidateBean.getWorks().get(0).getPosition())){
                works = candidateBean.getWorks().get(0).getCompany();
            }else{
                works = candidateBean.getWorks().get(0).getCompany() +" · "+
                        candidateBean.getWorks().get(0).getPosition();
            }

            holder.setText(R.id.text_work,works);
        }else{
            holder.setText(R.id.text_work,"无");
        }

        // The advantages view is hidden when the text is empty or null and shown again otherwise,
        // which also resets a recycled holder that was hidden by an earlier row.
        if (TextUtils.isEmpty(candidateBean.getAdvantages())){
            holder.setGone(R.id.text_advantage,true);
        }else{
            holder.setGone(R.id.text_advantage,false);
        }

        //个人优势
        holder.setText(R.id.text_advantage,
                TextUtils.isEmpty(candidateBean.getAdvantages()) ? "" : candidateBean.getAdvantages().replaceAll("\r|\n",""));

        //账号的专长tag
        RecyclerView rvTag = holder.getView(R.id.rv_tag);
        // The tags wrap left to right in rows, and the adapter is replaced on every bind.
        ExpertsAdapter expertsAdapter = new ExpertsAdapter(R.layout.candidate_today_experts_item,candidateBean.getExperts());
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        rvTag.setLayoutManager(layoutManager);
        rvTag.setAdapter(expertsAdapter);
    }
}

/*
 * Binds each collected CandidateBean into one list row: avatar, sex icon, name, a summary line of
 * experience, education and salary, the newest work entry, the advantages text flattened to one
 * line, and a wrapping list of expert tags. convert runs for every row bind, including when a
 * recycled holder is reused for another candidate, so each field is set on every path and the tag
 * list gets a fresh adapter each time.
 */
package com.ixdetor.xmfforb.ui.mine;

import LorvaVia.CommonUtils;
import LorvaVia.ImgTool.GlideImageUtils;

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
 * 收藏的列表adapter
 */
public class BCollectListAdapter extends BaseQuickAdapter<CandidateBean, BaseViewHolder> {


    /**
     * layoutResId is the row layout inflated for every item, and data is the list of candidates
     * shown.
     */
    public BCollectListAdapter(int layoutResId, @Nullable List<CandidateBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CandidateBean candidateBean) {
        // GlideImageUtils.DisplayCircle loads the head image URL into the image_p view of the row.
        GlideImageUtils.DisplayCircle(getContext(),10,candidateBean.getHeadPngUrl(),(ImageView) holder.getView(R.id.image_p));
        //性别图标
        if (candidateBean.getSex()==1){
            holder.setBackgroundResource(R.id.image_sex,R.mipmap.man2);
        }else{
            holder.setBackgroundResource(R.id.image_sex,R.mipmap.woman2);
        }

        //候选人名
        holder.setText(R.id.text_name,candidateBean.getName());

        //工作年限、学历、薪资
        String workYear = "";
        // A work year of 0 shows "无经验", and any other value shows the number followed by "年", so 3
        // becomes "3年".
        if (candidateBean.getWorkYear()==0){
            workYear = "无经验";
        }else{
            workYear = candidateBean.getWorkYear()+"年";
        }
        // The three parts are joined with " | ", for example "3年 | " + education text + " | " +
        // salary text, where CommonUtils turns the diploma ID and the salary range into text.
        String allMsg = workYear+" | "+CommonUtils.getEducation(candidateBean.getDiplomaID())+" | "+
                CommonUtils.getSalary(candidateBean.getSalaryStart(),candidateBean.getSalaryEnd());
        holder.setText(R.id.text_all_info,allMsg);

        //最新工作历史
        if (candidateBean.getWorks()!=null && candidateBean.getWorks().size()!=0){
            String works = candidateBean.getWorks().get(0).getCompany() +" · "+
                    candidateBean.getWorks().get(0).getPosition();
            holder.setText(R.id.text_work,works);
        }else{
            holder.setText(R.id.text_work,"无");
        }

        //个人优势
        holder.setText(R.id.text_advantage,
                TextUtils.isEmpty(candidateBean.getAdvantages()) ? "" : candidateBean.getAdvantages().replaceAll("\r|\n",""));

        //账号的专长tag
        RecyclerView rvTag = holder.getView(R.id.rv_tag);
        // A new ExpertsAdapter and layout manager are built on each bind, so a recycled holder
        // shows this candidate's tags and not those of the row it showed before.
        ExpertsAdapter expertsAdapter = new ExpertsAdapter(R.layout.candidate_today_experts_item,candidateBean.getExperts());
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
        // Tags are laid out left to right, wrap onto a new line when a line is full, and are
        // packed at the start of each line.
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        rvTag.setLayoutManager(layoutManager);
        rvTag.setAdapter(expertsAdapter);
    }
}

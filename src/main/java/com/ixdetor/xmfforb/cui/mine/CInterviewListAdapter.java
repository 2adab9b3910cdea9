/*
 * Binds one interview row: position, cooperation cycle, experience, interview start time, a status
 * label whose color depends on the meet status, the pay, and a wrapped strip of expert tags. The
 * status text comes from CommonUtils, which is given both the meet status and the start time
 * converted to a long by TimeUtils. The tag list forwards its touches to the row.
 */
package com.ixdetor.xmfforb.cui.mine;

import LorvaVia.CommonUtils;
import LorvaVia.TimeUtils;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.bean.cbean.PositionItemBean;
import com.ixdetor.xmfforb.ui.home.ExpertsAdapter;

import java.util.List;

public class CInterviewListAdapter extends BaseQuickAdapter<PositionItemBean, BaseViewHolder> {
    public CInterviewListAdapter(int layoutResId, @Nullable List<PositionItemBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(final BaseViewHolder holder, PositionItemBean item) {
        holder.setText(R.id.tv_position, item.getPosition());
        holder.setText(R.id.tv_work_cycle,"合作周期" + CommonUtils.getWorkCycle(item.getWorkCycle()));
        holder.setText(R.id.tv_work_year,"工作经验" + CommonUtils.getWorkYears(item.getWorkYearId()));
        // The company view is reused here to show the interview start time.
        holder.setText(R.id.tv_company_name,"面试时间：" + item.getMeetTimeStart());



        long meetTime = TimeUtils.f_str_2_long(item.getMeetTimeStart());
        String status = CommonUtils.getCMeetStatus(item.getMeetStatus(),meetTime);
        holder.setText(R.id.tv_time,status);
        // Statuses 1 and 2 use the theme color unless the text is 已过期 or 已完成 respectively. Every
        // other status, and those two texts, use the hint color. For example, status 1 with text
        // 已过期 is first set to the theme color and then overwritten with the hint color.
        if (item.getMeetStatus() == 1){
            holder.setTextColor(R.id.tv_time,getContext().getResources().getColor(R.color.color_theme));
            if (status.equals("已过期")){
                holder.setTextColor(R.id.tv_time,getContext().getResources().getColor(R.color.color_text_hint));
            }
        }else if (item.getMeetStatus() == 2){
            holder.setTextColor(R.id.tv_time,getContext().getResources().getColor(R.color.color_theme));
            if (status.equals("已完成")){
                holder.setTextColor(R.id.tv_time,getContext().getResources().getColor(R.color.color_text_hint));
            }
        }else if (item.getMeetStatus() == 3){
            holder.setTextColor(R.id.tv_time,getContext().getResources().getColor(R.color.color_text_hint));
        }else if (item.getMeetStatus() == 4){
            holder.setTextColor(R.id.tv_time,getContext().getResources().getColor(R.color.color_text_hint));
        }else {
            holder.setTextColor(R.id.tv_time,getContext().getResources().getColor(R.color.color_text_hint));
        }

        // Salary type 1 adds /月, and 4 uses only the start amount and adds /件. Type 2 adds /天, and
        // any other type shows getSalary of the start amount alone with no suffix. The "薪资面议" text
        // never gets a suffix.
        String end;
        if (item.getSalaryType() == 1){
            end = CommonUtils.getSalary(item.getSalaryStart(),item.getSalaryEnd());
            if (!"薪资面议".equals(end)){
                end = end + "/月";
            }

        }else if (item.getSalaryType() == 4){
            end = CommonUtils.getSalary(item.getSalaryStart(),0);
            if (!"薪资面议".equals(end)){
                end = end + "/件";
            }
        }else if (item.getSalaryType() == 2){
            end = CommonUtils.getSalary(item.getSalaryStart(),item.getSalaryEnd());
            if (!"薪资面议".equals(end)){
                end = end + "/天";
            }
        }else {
            end = CommonUtils.getSalary(item.getSalaryStart(),0);
        }
        holder.setText(R.id.tv_salary, end);


        // The tag list gets a new adapter and a left-to-right wrapping flex layout on every bind,
        // so it always reflects this item's experts.
        RecyclerView flRecyclerView = holder.getView(R.id.recyclerView);
        ExpertsAdapter expertsAdapter = new ExpertsAdapter(R.layout.item_expert_tag,item.getExperts());
        FlexboxLayoutManager positionFlexboxLayoutManager = new FlexboxLayoutManager(getContext());
        positionFlexboxLayoutManager.setFlexDirection(0); // 主轴为水平方向，起点在左端
        positionFlexboxLayoutManager.setFlexWrap(1);//按正常方向换行
        positionFlexboxLayoutManager.setJustifyContent(0);

        flRecyclerView.setLayoutManager(positionFlexboxLayoutManager);
        flRecyclerView.setAdapter(expertsAdapter);
        // Touches on the tag list go to the row's itemView, so the tag area responds as part of
        // the row.
        flRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("TAG", "onTouch: ");
                return holder.itemView.onTouchEvent(event);
            }
        });

    }
}

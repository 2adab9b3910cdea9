/*
 * Binds one saved position row: title, cooperation cycle, experience, company, release date, a pay
 * or status label, and a wrapped strip of expert tags. Each bind sets the views it owns again, so
 * recycled rows carry nothing over from the previous item. The nested tag list forwards its
 * touches to the row.
 */
package com.ixdetor.xmfforb.cui.mine;

import LorvaVia.CommonUtils;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.bean.cbean.PositionItemBean;
import com.ixdetor.xmfforb.ui.home.ExpertsAdapter;

import java.util.List;

public class CCollectListAdapter extends BaseQuickAdapter<PositionItemBean, BaseViewHolder> {
    public CCollectListAdapter(int layoutResId, @Nullable List<PositionItemBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(final BaseViewHolder holder, PositionItemBean item) {
        holder.setText(R.id.tv_position, item.getPosition());
        holder.setText(R.id.tv_work_cycle,"合作周期" + CommonUtils.getWorkCycle(item.getWorkCycle()));
        holder.setText(R.id.tv_work_year,"工作经验" + CommonUtils.getWorkYears(item.getWorkYearId()));
        holder.setText(R.id.tv_company_name,item.getCompany());
        holder.setText(R.id.tv_time,"发布时间:"+item.getReleaseDate());
        // Hidden on every bind because row views are reused across items.
        holder.setVisible(R.id.iv_job_status,false);
        // Only status 1 shows pay. Any other status shows its status text from CommonUtils in the
        // hint color instead.
        if (item.getStatus() == 1) {
            String end;
            // The suffix follows the salary type: 1 adds /月, 4 uses only the start amount and adds
            // /件, and any other type adds /天. For example, type 4 with a start of 50 passes (50,
            // 0) to getSalary. When getSalary returns "薪资面议", no suffix is added.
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
            }else {
                end = CommonUtils.getSalary(item.getSalaryStart(),item.getSalaryEnd());
                if (!"薪资面议".equals(end)){
                    end = end + "/天";
                }
            }
            holder.setText(R.id.tv_salary,  end);
            holder.setTextColor(R.id.tv_salary, ContextCompat.getColor(getContext(), R.color.color_text_status));
        } else {
            holder.setText(R.id.tv_salary, CommonUtils.getPositionStatus(item.getStatus()));
            holder.setTextColor(R.id.tv_salary, ContextCompat.getColor(getContext(), R.color.color_text_hint));
        }

        // A fresh tag adapter and flex layout manager are built on each bind, so the nested list
        // always shows this item's experts.
        RecyclerView flRecyclerView = holder.getView(R.id.recyclerView);
        ExpertsAdapter expertsAdapter = new ExpertsAdapter(R.layout.item_expert_tag,item.getExperts());
        FlexboxLayoutManager positionFlexboxLayoutManager = new FlexboxLayoutManager(getContext());
        positionFlexboxLayoutManager.setFlexDirection(0); // 主轴为水平方向，起点在左端
        positionFlexboxLayoutManager.setFlexWrap(1);//按正常方向换行
        // 0 packs the tags toward the start of each line.
        positionFlexboxLayoutManager.setJustifyContent(0);

        flRecyclerView.setLayoutManager(positionFlexboxLayoutManager);
        flRecyclerView.setAdapter(expertsAdapter);
        // Touches on the tag list are handed to the row's itemView, so pressing the tags acts like
        // pressing the row. The row's result becomes this listener's result.
        flRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("TAG", "onTouch: ");
                return holder.itemView.onTouchEvent(event);
            }
        });
    }
}

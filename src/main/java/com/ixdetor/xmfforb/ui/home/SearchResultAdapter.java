/*
 * Binds each CandidateBean to one search-result row: avatar, a sex badge, name, a one-line summary
 * of experience, education and salary, the first work entry, the advantages text, and a wrapping
 * tag list driven by a nested ExpertsAdapter. BaseQuickAdapter calls convert each time a row is
 * bound, so every step below runs again when a recycled view is reused and must overwrite whatever
 * the previous candidate left there.
 */
package com.ixdetor.xmfforb.ui.home;

import LorvaVia.CommonUtils;
import LorvaVia.ImgTool.GlideImageUtils;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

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

import java.util.List;

public class SearchResultAdapter extends BaseQuickAdapter<CandidateBean, BaseViewHolder> {
    public SearchResultAdapter(int layoutResId, @Nullable List<CandidateBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CandidateBean bean) {
        GlideImageUtils.DisplayCircle(getContext(), 10, bean.getHeadPngUrl(), helper.getView(R.id.iv_headimg));
        int sex = bean.getSex();
        // Only sex 1 gets the male badge; any other value, including 0 from an unset field, falls
        // through to the female badge.
        if (sex == 1) {//男
            helper.setBackgroundResource(R.id.iv_sex, R.drawable.bg_sex_male);
        } else {//女
            helper.setBackgroundResource(R.id.iv_sex, R.drawable.bg_sex_female);
        }
        helper.setText(R.id.tv_name, bean.getName());//姓名
        int workYear = bean.getWorkYear();
        // Zero years shows the no-experience label; otherwise the count gets the year suffix, so 3
        // becomes "3年" and the summary reads "3年 | education | salary".
        String time = workYear == 0 ? "无经验" : workYear + "年";
        helper.setText(R.id.tv_matters, time + " | " +
                CommonUtils.getEducation(bean.getDiplomaID()) + " | " +
                CommonUtils.getSalary(bean.getSalaryStart(), bean.getSalaryEnd())
        );

        // Only the first work entry is shown; with company "A" and an empty position it reads "A",
        // otherwise "A · B".
        if (bean.getWorks() == null || bean.getWorks().size() == 0) {
            helper.setText(R.id.tv_workexp, "无");//最近工作经历
        } else {
            helper.setText(R.id.tv_workexp, TextUtils.isEmpty(bean.getWorks().get(0).getPosition()) ?
                    bean.getWorks().get(0).getCompany() : bean.getWorks().get(0).getCompany() + " · " +
                    bean.getWorks().get(0).getPosition());
        }

        // adv starts empty on every bind so a recycled row never keeps the previous text; line
        // breaks are stripped so the advantages stay on one line, and the view is hidden when
        // there is nothing to show.
        String adv = "";
        if (!TextUtils.isEmpty(bean.getAdvantages())) {
            adv = bean.getAdvantages().replaceAll("\r|\n", "");
            helper.setGone(R.id.tv_advantages, false);
        } else {
            helper.setGone(R.id.tv_advantages, true);
        }
        helper.setText(R.id.tv_advantages, adv);//核心能力

        //专家标签
        RecyclerView rv = helper.getView(R.id.rv);


        // A new nested adapter and Flexbox layout manager are created on each bind, with row
        // direction and wrapping so tags flow left to right onto further lines.
        ExpertsAdapter expertsAdapter = new ExpertsAdapter(R.layout.item_layout_experts, bean.getExperts());

        FlexboxLayoutManager manager = new FlexboxLayoutManager(getContext());
//设置主轴排列方式
        manager.setFlexDirection(FlexDirection.ROW);
//设置是否换行
        manager.setFlexWrap(FlexWrap.WRAP);
//设置对齐方式
        manager.setJustifyContent(JustifyContent.FLEX_START);
        rv.setLayoutManager(manager);
        rv.setAdapter(expertsAdapter);
        // Forward touches on the tag list to the item so the whole row stays clickable
        rv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // When the row consumes the event, the list's own touch handling is skipped.
                return helper.itemView.onTouchEvent(motionEvent);
            }
        });
    }
}

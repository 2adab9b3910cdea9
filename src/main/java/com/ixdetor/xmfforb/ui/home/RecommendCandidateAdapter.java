/*
 * Fills one recommended-candidate row per CandidateBean: a round avatar, a gender badge, the name,
 * a summary line, the latest job, an advantages blurb and a wrapping list of skill tags. convert
 * runs once for each bound row and overwrites every view it touches, so recycled rows show no
 * values from a previous candidate. The tag list gets a new ExpertsAdapter and flexbox layout
 * manager on each bind. Touches on the tag list are passed to the row, so tapping the tags still
 * acts on the row as a whole.
 */
package com.ixdetor.xmfforb.ui.home;

import LorvaVia.CommonUtils;
import LorvaVia.ImgTool.GlideImageUtils;

import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.bean.CandidateBean;

import java.util.List;

public class RecommendCandidateAdapter extends BaseQuickAdapter<CandidateBean, BaseViewHolder> {
    public RecommendCandidateAdapter(int layoutResId, @Nullable List<CandidateBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CandidateBean bean) {
        // The avatar is drawn as a circle through the Glide helper, with 10 as its size argument.
        GlideImageUtils.DisplayCircle(getContext(),10,bean.getHeadPngUrl(), (ImageView) holder.getView(R.id.iv_head));
        // Sex 1 shows the man badge; every other value, including 0, shows the woman badge.
        if (bean.getSex()==1){
            holder.setBackgroundResource(R.id.iv_header,R.mipmap.man);
        }else{
            holder.setBackgroundResource(R.id.iv_header,R.mipmap.woman);
        }
        holder.setText(R.id.tv_name, bean.getName());
        String info="";

        // The summary joins experience, education and salary. workYear 0 gives "无经验 | ", −1 drops
        // the experience part entirely, and 3 gives "3年 | ". Education and salary text come from
        // the CommonUtils helpers.
        holder.setText(R.id.tv_age_experience_culture,
                (bean.getWorkYear()==0 ? "无经验 | "
                        : bean.getWorkYear()==-1 ? "" : bean.getWorkYear()+"年 | ")
                        + CommonUtils.getEducation(bean.getDiplomaID()) + " | "
                        + CommonUtils.getSalary(bean.getSalaryStart(),bean.getSalaryEnd()));
        // Only the first entry of works is shown. With no position it shows the company alone,
        // otherwise "company · position"; a null or empty list shows "无".
        if (bean.getWorks()!=null&&bean.getWorks().size()!=0){
            if (TextUtils.isEmpty(bean.getWorks().get(0).getPosition())){
                info=bean.getWorks().get(0).getCompany();
            }else{
                info=bean.getWorks().get(0).getCompany()+" · "+bean.getWorks().get(0).getPosition();
            }
            holder.setText(R.id.tv_content, info);
        }else{
            holder.setText(R.id.tv_content, "无");
        }

        if (!TextUtils.isEmpty(bean.getAdvantages())){
            info=bean.getAdvantages();
            // The regex removes every CR and LF, so the blurb renders on one line.
            info=info.replaceAll("\r|\n","");
            // Hidden when advantages are empty, and the text is still reset to "" so no old blurb
            // remains.
            holder.setGone(R.id.tv_intro,false);
        }else{
            info="";
            holder.setGone(R.id.tv_intro,true);
        }
        holder.setText(R.id.tv_intro, info);
        RecyclerView experts = holder.getView(R.id.rv_expert);
        ExpertsAdapter expertsAdapter = new ExpertsAdapter(R.layout.item_experience,bean.getExperts());
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
        // 0, 1 and 0 are the flexbox library's ROW, WRAP and FLEX_START values: tags flow left to
        // right and wrap onto new lines.
        layoutManager.setFlexDirection(0);
        layoutManager.setFlexWrap(1);
        layoutManager.setJustifyContent(0);
        experts.setLayoutManager(layoutManager);
        experts.setAdapter(expertsAdapter);
        experts.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("TAG", "onTouch: ");
                // Returning the row's own touch result lets the row handle presses and clicks that
                // land on the nested list.
                return holder.itemView.onTouchEvent(event);
            }
        });

    }
}

/*
 * Binds one CandidateBean to a list row: circular avatar, sex icon, name, and a summary of
 * experience, education and salary. It also shows the first work entry, the advantages text and a
 * wrapping list of expert tags. Each bind builds a new ExpertsAdapter and FlexboxLayoutManager for
 * the nested tag list. Touches on that list are forwarded to the row.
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
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.bean.CandidateBean;

import java.util.List;

public class CandidateAdapter extends BaseQuickAdapter<CandidateBean, BaseViewHolder> {

    public CandidateAdapter(int layoutResId, @Nullable List<CandidateBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CandidateBean item) {
        GlideImageUtils.DisplayCircle(getContext(), 10, item.getHeadPngUrl(), (ImageView) holder.getView(R.id.ivAvatar));
        // Sex 1 shows the male icon; any other value shows the female one.
        if (item.getSex() == 1) {
            holder.setBackgroundResource(R.id.ivSex, R.mipmap.abc_ic_male);
        } else {
            holder.setBackgroundResource(R.id.ivSex, R.mipmap.abc_ic_female);
        }
        holder.setText(R.id.tvName, item.getName());
        // Example: workYear 3 gives "3年 | ", then the education and salary text from CommonUtils;
        // workYear 0 gives "无经验" instead.
        holder.setText(R.id.tvInfo, (item.getWorkYear() == 0 ? "无经验" : item.getWorkYear() + "年") + " | " + CommonUtils.getEducation(item.getDiplomaID()) + " | " + CommonUtils.getSalary(item.getSalaryStart(), item.getSalaryEnd()));
        String company;
        if (item.getWorks() != null && item.getWorks().size() != 0) {
            // Only the first work entry is used: "company · position" when a position is set,
            // otherwise the company alone. No entries give "无".
            company = TextUtils.isEmpty(item.getWorks().get(0).getPosition()) ? item.getWorks().get(0).getCompany() : item.getWorks().get(0).getCompany() + " · " + item.getWorks().get(0).getPosition();
        } else {
            company = "无";
        }
        holder.setText(R.id.tvCompany, company);
        String tvZJ;
        if (TextUtils.isEmpty(item.getAdvantages())) {
            tvZJ = "";
            holder.setGone(R.id.tvZJ, true);
        } else {
            // Carriage returns and newlines are removed; empty advantages hide the view instead.
            tvZJ = item.getAdvantages().replaceAll("\r|\n", "");
            holder.setGone(R.id.tvZJ, false);
        }
        holder.setText(R.id.tvZJ, tvZJ);
        RecyclerView rvExpert = holder.getView(R.id.rvExpert);
        ExpertsAdapter adapterExpert = new ExpertsAdapter(R.layout.item_experts, item.getExperts());
        // Row direction with wrapping and start alignment lays the tags out left to right and
        // wraps them onto new lines.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(getContext());
        // 设置主轴排列方式
        manager.setFlexDirection(FlexDirection.ROW);
        // 设置是否换行
        manager.setFlexWrap(FlexWrap.WRAP);
        // 设置子view之间的间距
        manager.setJustifyContent(JustifyContent.FLEX_START);
        rvExpert.setLayoutManager(manager);
        rvExpert.setAdapter(adapterExpert);
        rvExpert.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("TAG", "onTouch: ");
                // The touch goes to the row's own onTouchEvent, and its result becomes this
                // listener's. When the row consumes the event, the nested list does not handle it
                // itself.
                return holder.itemView.onTouchEvent(event);
            }
        });
    }


}

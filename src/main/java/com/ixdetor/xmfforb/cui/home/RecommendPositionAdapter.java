/*
 * Fills each job-position row with the title, a work-years and education summary, the company, the
 * time since release, a salary text with a label and icon chosen by salary type, and a wrapped
 * list of expert tags. convert runs for each bound row. It builds the nested tag list's adapter
 * and flexbox layout manager anew every time, so a recycled row shows only the current item's
 * tags. CommonUtils and TimeUtils provide the text conversions.
 */
package com.ixdetor.xmfforb.cui.home;

import LorvaVia.CommonUtils;
import LorvaVia.TimeUtils;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.bean.cbean.PositionItemBean;
import com.ixdetor.xmfforb.ui.home.ExpertsAdapter;

import java.util.Date;
import java.util.List;

public class RecommendPositionAdapter extends BaseQuickAdapter<PositionItemBean, BaseViewHolder> {
  public RecommendPositionAdapter(int layoutResId, @Nullable List<PositionItemBean> data) {
    super(layoutResId, data);
  }

  @Override
  protected void convert(BaseViewHolder holder, PositionItemBean item) {
    holder.setText(R.id.position_title, item.getPosition());
    holder.setText(R.id.record_desc, CommonUtils.getWorkYears(item.getWorkYearId()) + " | " +
        CommonUtils.getEducation(item.getDiplomaId()));
    holder.setText(R.id.company_name, item.getCompany());
    // The release time is multiplied by 1000 into milliseconds for Date, so it is treated as
    // seconds. The long literal keeps the product long, so 2,000,000,000 becomes 2,000,000,000,000
    // without wrapping.
    holder.setText(R.id.company_time, TimeUtils.getTimeDifference(new Date(item.getReleaseTime() * 1000L)) + "更新");

    TextView salaryType = (TextView) holder.getView(R.id.salary_type_tag);

    // All three icons are loaded on every bind, and the branch below picks one of them.
    Drawable drawable1 = getContext().getResources().getDrawable(R.drawable.icon_moon_tag);
    Drawable drawable2 = getContext().getResources().getDrawable(R.drawable.icon_piece_tag);
    Drawable drawable3 = getContext().getResources().getDrawable(R.drawable.icon_day_tag);

    String salary;
    // Types 1 and 4 get the monthly and per-piece label and icon; every other value is shown as
    // daily.
    if (item.getSalaryType() == 1) { //按月计薪
      holder.setImageDrawable(R.id.salary_type_icon, drawable1);
      salaryType.setText("月薪");
      salary = CommonUtils.getSalary(item.getSalaryStart(), item.getSalaryEnd());
      // The unit suffix is appended unless getSalary returned the fixed negotiable-salary text.
      if (!"薪资面议".equals(salary)) {
        salary += "/月";
      }
    } else if (item.getSalaryType() == 4) { //按件计薪
      // Per-piece pay uses only the start value, and 0 is passed as the end.
      salary = CommonUtils.getSalary(item.getSalaryStart(), 0);
      if (!"薪资面议".equals(salary)) {
        salary += "/件";
      }
      holder.setImageDrawable(R.id.salary_type_icon, drawable2);
      salaryType.setText("按件计薪");
    } else { //按天计薪
      salary = CommonUtils.getSalary(item.getSalaryStart(), item.getSalaryEnd());
      if (!"薪资面议".equals(salary)) {
        salary += "/天";
      }
      holder.setImageDrawable(R.id.salary_type_icon, drawable3);
      salaryType.setText("按天计薪");
    }
    holder.setText(R.id.salary_value, salary);

    // A new adapter and layout manager replace whatever the recycled row's nested list showed
    // before.
    RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recycler_view);
    ExpertsAdapter expertsAdapter = new ExpertsAdapter(R.layout.recycler_view_mcn, item.getExperts());
    FlexboxLayoutManager manager = new FlexboxLayoutManager(getContext());
    manager.setFlexDirection(FlexDirection.ROW);
    // A flex row that wraps lets the tags flow onto further lines, aligned to the start.
    manager.setFlexWrap(FlexWrap.WRAP);//wrap(自动折行)、nowrap(不换行)、wrap-reverse(反序折行)
    manager.setJustifyContent(JustifyContent.FLEX_START);//justify-content 属性定义了项目在主轴上的对齐方式
    recyclerView.setLayoutManager(manager);
    recyclerView.setAdapter(expertsAdapter);
    // forward touches on the tag list to the item view
    recyclerView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        Log.i("TAG", "onTouch: ");
        // When the row's view consumes the event, returning true keeps the nested list from
        // handling it as well; otherwise the nested list handles it as usual.
        return holder.itemView.onTouchEvent(event);
      }
    });
  }
}

/*
 * Connects CHomeDetailActivity to its layout. The constructor looks up each annotated view in the
 * given root and assigns it to the activity's field; the lookup fails if an id is missing or has
 * the wrong type. The four clickable views are kept here and given debouncing listeners that
 * forward to the activity's onClick, which switches on the view id. unbind reverses both steps and
 * may run only once.
 */
package com.ixdetor.xmfforb.cui.home;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.tencent.qcloud.tim.tuikit.live.R;

/**
 * The target is held until unbind, and the four View fields exist so that unbind can detach their
 * listeners.
 */
public class CHomeDetailActivity_ViewBinding implements Unbinder {
  private CHomeDetailActivity target;

  private View sendView;

  private View chatView;

  private View kefuView;

  private View collectView;

  /**
   * The quoted field descriptions only appear in the exception thrown when a required view is
   * missing or has the wrong type.
   */
  @UiThread
  public CHomeDetailActivity_ViewBinding(final CHomeDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvPositonName = Utils.findRequiredViewAsType(source, R.id.tv_position_name, "field 'tvPositonName'", TextView.class);
    target.tvSalary = Utils.findRequiredViewAsType(source, R.id.tv_salary, "field 'tvSalary'", TextView.class);
    target.tvWorkCycle = Utils.findRequiredViewAsType(source, R.id.tv_work_cycle, "field 'tvWorkCycle'", TextView.class);
    target.tvSeeNum = Utils.findRequiredViewAsType(source, R.id.tv_see_num, "field 'tvSeeNum'", TextView.class);
    target.tvCollectNum = Utils.findRequiredViewAsType(source, R.id.tv_collect_num, "field 'tvCollectNum'", TextView.class);
    target.tvrecommendNum = Utils.findRequiredViewAsType(source, R.id.tv_recommend_num, "field 'tvrecommendNum'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvPositionDetail = Utils.findRequiredViewAsType(source, R.id.tv_position_detail, "field 'tvPositionDetail'", TextView.class);
    target.imgCompanyLogo = Utils.findRequiredViewAsType(source, R.id.img_company_logo, "field 'imgCompanyLogo'", ImageView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvCompanyInfo = Utils.findRequiredViewAsType(source, R.id.tv_company_info, "field 'tvCompanyInfo'", TextView.class);
    target.tvCompanyDetail = Utils.findRequiredViewAsType(source, R.id.tv_company_detail, "field 'tvCompanyDetail'", TextView.class);
    // Click targets are found as plain Views and then cast, so the same object can be stored for
    // unbinding and also assigned to the typed field.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'onClick'");
    target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
    sendView = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession.
    // target.onClick then dispatches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_yueyue, "field 'btnYueyue' and method 'onClick'");
    target.btnYueyue = Utils.castView(view, R.id.btn_yueyue, "field 'btnYueyue'", TextView.class);
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The support button is wired the same way, so a quick double tap opens the dialer once.
    view = Utils.findRequiredView(source, R.id.btn_kefu, "field 'btnKefu' and method 'onClick'");
    target.btnKefu = Utils.castView(view, R.id.btn_kefu, "field 'btnKefu'", ImageButton.class);
    kefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_shoucang, "field 'btnShoucang' and method 'onClick'");
    target.btnShoucang = Utils.castView(view, R.id.btn_shoucang, "field 'btnShoucang'", ImageButton.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_company_logo = Utils.findRequiredViewAsType(source, R.id.tv_company_logo, "field 'tv_company_logo'", TextView.class);
    target.tv_edu = Utils.findRequiredViewAsType(source, R.id.tv_edu, "field 'tv_edu'", TextView.class);
    target.tv_work_day_num = Utils.findRequiredViewAsType(source, R.id.tv_work_day_num, "field 'tv_work_day_num'", TextView.class);
    target.img_salary_type = Utils.findRequiredViewAsType(source, R.id.img_Salary_type, "field 'img_salary_type'", ImageView.class);
    target.tv_Salary_type = Utils.findRequiredViewAsType(source, R.id.tv_Salary_type, "field 'tv_Salary_type'", TextView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
  }

  /**
   * Clears target first, so a second call throws instead of running twice. It then nulls every
   * bound field and removes the four listeners, each of which captured the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    CHomeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tvPositonName = null;
    target.tvSalary = null;
    target.tvWorkCycle = null;
    target.tvSeeNum = null;
    target.tvCollectNum = null;
    target.tvrecommendNum = null;
    target.recyclerView = null;
    target.tvPositionDetail = null;
    target.imgCompanyLogo = null;
    target.tvCompanyName = null;
    target.tvCompanyInfo = null;
    target.tvCompanyDetail = null;
    target.tv_send = null;
    target.btnYueyue = null;
    target.btnKefu = null;
    target.btnShoucang = null;
    target.tv_company_logo = null;
    target.tv_edu = null;
    target.tv_work_day_num = null;
    target.img_salary_type = null;
    target.tv_Salary_type = null;
    target.mTitleBar = null;

    // Without these calls the views would keep listeners that still reference the unbound
    // activity.
    sendView.setOnClickListener(null);
    sendView = null;
    chatView.setOnClickListener(null);
    chatView = null;
    kefuView.setOnClickListener(null);
    kefuView = null;
    collectView.setOnClickListener(null);
    collectView = null;
  }
}

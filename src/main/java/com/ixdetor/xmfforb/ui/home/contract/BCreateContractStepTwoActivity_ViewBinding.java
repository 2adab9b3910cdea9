/*
 * Connects the layout of BCreateContractStepTwoActivity to that activity's view fields and sends
 * clicks back to it. The constructor looks up each view under source by resource id, casts it and
 * stores it in the target's field. Eight of the views also get a debouncing click listener that
 * calls target.onClick with the clicked view, so the activity tells them apart by id. unbind
 * undoes this: it nulls the target's fields, then detaches the listeners through the View
 * references kept in this object. The constructor must run before unbind, and unbind may run only
 * once.
 */
package com.ixdetor.xmfforb.ui.home.contract;

import LorvaVia.ZhyMediumBoldTextView;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;

public class BCreateContractStepTwoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; null here marks the bindings as already
   * released.
   */
  private BCreateContractStepTwoActivity target;

  /**
   * Each of these View fields holds a clickable view so unbind can still remove its listener after
   * the target's own field has been nulled.
   */
  private View btnSubmitView;

  private View tvSalaryTypeView;

  private View tvCycleView;

  private View tvStartDateView;

  private View tvEndDateView;

  private View tvWorkDayView;

  private View tvStartTimeView;

  private View tvEndTimeView;

  /**
   * Runs on the UI thread. Every lookup is required, so a missing id or a view of another type
   * throws; the layout must contain all seventeen ids with matching types.
   */
  @UiThread
  public BCreateContractStepTwoActivity_ViewBinding(BCreateContractStepTwoActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view, which is fetched untyped first so the same object can be
    // cast into the target field and also kept here for unbind.
    View view;
    target.testNav = Utils.findRequiredViewAsType(source, R.id.testNav, "field 'testNav'", TitleBar.class);
    target.imgComLogo = Utils.findRequiredViewAsType(source, R.id.img_com_logo, "field 'imgComLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", ZhyMediumBoldTextView.class);
    target.tvYearAndOther = Utils.findRequiredViewAsType(source, R.id.tv_yearAndOther, "field 'tvYearAndOther'", TextView.class);
    target.constraint = Utils.findRequiredViewAsType(source, R.id.constraint, "field 'constraint'", ConstraintLayout.class);
    target.frameType = Utils.findRequiredViewAsType(source, R.id.frame_type, "field 'frameType'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    btnSubmitView = view;
    // The debouncing listener drops a repeat click that arrives before the main thread re-enables
    // clicks, so a quick double tap on submit reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_salary_type, "field 'tvSalaryType' and method 'onClick'");
    target.tvSalaryType = Utils.castView(view, R.id.tv_salary_type, "field 'tvSalaryType'", TextView.class);
    tvSalaryTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cycle, "field 'tvCycle' and method 'onClick'");
    target.tvCycle = Utils.castView(view, R.id.tv_cycle, "field 'tvCycle'", TextView.class);
    tvCycleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_startDate, "field 'tvStartDate' and method 'onClick'");
    target.tvStartDate = Utils.castView(view, R.id.tv_startDate, "field 'tvStartDate'", TextView.class);
    tvStartDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_endDate, "field 'tvEndDate' and method 'onClick'");
    target.tvEndDate = Utils.castView(view, R.id.tv_endDate, "field 'tvEndDate'", TextView.class);
    tvEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_workDay, "field 'tvWorkDay' and method 'onClick'");
    target.tvWorkDay = Utils.castView(view, R.id.tv_workDay, "field 'tvWorkDay'", TextView.class);
    tvWorkDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_startTime, "field 'tvStartTime' and method 'onClick'");
    target.tvStartTime = Utils.castView(view, R.id.tv_startTime, "field 'tvStartTime'", TextView.class);
    tvStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_endTime, "field 'tvEndTime' and method 'onClick'");
    target.tvEndTime = Utils.castView(view, R.id.tv_endTime, "field 'tvEndTime'", TextView.class);
    tvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three row containers are bound without listeners, so they need no View field here.
    target.llCycle = Utils.findRequiredViewAsType(source, R.id.ll_cycle, "field 'llCycle'", LinearLayout.class);
    target.llWorkDay = Utils.findRequiredViewAsType(source, R.id.ll_workDay, "field 'llWorkDay'", LinearLayout.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
  }

  /**
   * Only drops references and listeners; the views themselves stay in their layout.
   */
  @Override
  @CallSuper
  public void unbind() {
    BCreateContractStepTwoActivity target = this.target;
    // A second call finds target already null and throws here, before touching the View fields
    // cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.testNav = null;
    target.imgComLogo = null;
    target.tvName = null;
    target.tvYearAndOther = null;
    target.constraint = null;
    target.frameType = null;
    target.btnSubmit = null;
    target.tvSalaryType = null;
    target.tvCycle = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.tvWorkDay = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.llCycle = null;
    target.llWorkDay = null;
    target.llTime = null;

    // Listeners are removed through the kept references, because the target's fields were set to
    // null just above.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    tvSalaryTypeView.setOnClickListener(null);
    tvSalaryTypeView = null;
    tvCycleView.setOnClickListener(null);
    tvCycleView = null;
    tvStartDateView.setOnClickListener(null);
    tvStartDateView = null;
    tvEndDateView.setOnClickListener(null);
    tvEndDateView = null;
    tvWorkDayView.setOnClickListener(null);
    tvWorkDayView = null;
    tvStartTimeView.setOnClickListener(null);
    tvStartTimeView = null;
    tvEndTimeView.setOnClickListener(null);
    tvEndTimeView = null;
  }
}

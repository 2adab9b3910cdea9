/*
 * Generated-style ButterKnife binder that looks up the first contract step's views inside the
 * given root view and writes them into the activity's fields. The constructor must run before the
 * activity touches those fields. Lookups use the required-view helpers, which throw if an id is
 * absent from the layout or the view has the wrong type. Five views (position, duty, the fujia
 * button, submit and status) get debounced listeners that all forward to the one activity onClick,
 * which tells them apart by view id. unbind undoes the binding and may run only once.
 */
package com.ixdetor.xmfforb.ui.home.contract;

import LorvaVia.ZhyMediumBoldTextView;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;

public class BCreateContractStepOneActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can clear the activity's fields. It is set to null on unbind, which is how
   * a second unbind is detected.
   */
  private BCreateContractStepOneActivity target;

  /**
   * The clickable views are kept here as plain View references so unbind can remove their
   * listeners after the activity's typed fields have been nulled.
   */
  private View editPositionView;

  private View editDutyView;

  private View btnFujiaView;

  private View btnSubmitView;

  private View tvStatusView;

  @UiThread
  public BCreateContractStepOneActivity_ViewBinding(BCreateContractStepOneActivity target,
      View source) {
    this.target = target;

    target.testNav = Utils.findRequiredViewAsType(source, R.id.testNav, "field 'testNav'", TitleBar.class);
    target.imgComLogo = Utils.findRequiredViewAsType(source, R.id.img_com_logo, "field 'imgComLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", ZhyMediumBoldTextView.class);
    target.tvYearAndOther = Utils.findRequiredViewAsType(source, R.id.tv_year_and_other, "field 'tvYearAndOther'", TextView.class);
    target.constraint = Utils.findRequiredViewAsType(source, R.id.constraint, "field 'constraint'", ConstraintLayout.class);
    target.tvPositon = Utils.findRequiredViewAsType(source, R.id.tv_positon, "field 'tvPositon'", TextView.class);
    View view;
    // The view is fetched once as a plain View and then cast, so the same reference serves both
    // the typed field and the stored listener holder.
    view = Utils.findRequiredView(source, R.id.edit_position, "field 'editPosition' and method 'onClick'");
    target.editPosition = Utils.castView(view, R.id.edit_position, "field 'editPosition'", TextView.class);
    editPositionView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's reset has
    // run. A fast double tap calls onClick once.
    editPositionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        // Every click is routed to the activity's single onClick with the clicked view, so that
        // method must switch on the view id.
        target.onClick(source);
      }
    });
    // linear1 and linear2 are bound without a type, so they stay plain Views with no cast check.
    target.linear1 = Utils.findRequiredView(source, R.id.linear1, "field 'linear1'");
    target.tvDuty = Utils.findRequiredViewAsType(source, R.id.tv_duty, "field 'tvDuty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_duty, "field 'editDuty' and method 'onClick'");
    target.editDuty = Utils.castView(view, R.id.edit_duty, "field 'editDuty'", TextView.class);
    editDutyView = view;
    editDutyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onClick(source);
      }
    });
    target.linear2 = Utils.findRequiredView(source, R.id.linear2, "field 'linear2'");
    target.tvFujia = Utils.findRequiredViewAsType(source, R.id.tv_fujia, "field 'tvFujia'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_fujia, "field 'btnFujia' and method 'onClick'");
    target.btnFujia = Utils.castView(view, R.id.btn_fujia, "field 'btnFujia'", TextView.class);
    btnFujiaView = view;
    btnFujiaView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onClick(source);
      }
    });
    target.tvGeshi = Utils.findRequiredViewAsType(source, R.id.tv_geshi, "field 'tvGeshi'", TextView.class);
    target.rvFile = Utils.findRequiredViewAsType(source, R.id.rv_file, "field 'rvFile'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    btnSubmitView = view;
    btnSubmitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onClick(source);
      }
    });
    target.ll_status = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'll_status'", LinearLayout.class);
    // tvStatus is also clickable and shares the onClick entry point with the four views above.
    view = Utils.findRequiredView(source, R.id.tv_status, "field 'tvStatus' and method 'onClick'");
    target.tvStatus = Utils.castView(view, R.id.tv_status, "field 'tvStatus'", TextView.class);
    tvStatusView = view;
    tvStatusView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onClick(source);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local before clearing the field, so the activity's view fields can
    // still be nulled after this.target becomes null.
    BCreateContractStepOneActivity target = this.target;
    // A second unbind call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.testNav = null;
    target.imgComLogo = null;
    target.tvName = null;
    target.tvYearAndOther = null;
    target.constraint = null;
    target.tvPositon = null;
    target.editPosition = null;
    target.linear1 = null;
    target.tvDuty = null;
    target.editDuty = null;
    target.linear2 = null;
    target.tvFujia = null;
    target.btnFujia = null;
    target.tvGeshi = null;
    target.rvFile = null;
    target.btnSubmit = null;
    target.ll_status = null;
    target.tvStatus = null;

    // Clearing each listener drops the anonymous listener that captured the activity, so views
    // that outlive this binding no longer reach it.
    editPositionView.setOnClickListener(null);
    editPositionView = null;
    editDutyView.setOnClickListener(null);
    editDutyView = null;
    btnFujiaView.setOnClickListener(null);
    btnFujiaView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    tvStatusView.setOnClickListener(null);
    tvStatusView = null;
  }
}

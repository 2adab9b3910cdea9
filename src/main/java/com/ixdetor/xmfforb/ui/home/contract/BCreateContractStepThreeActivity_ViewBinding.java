/*
 * ButterKnife-style binder for the third contract step: it finds the header and submit views in
 * the root view and stores them in the activity. The year line and the submit button get debounced
 * listeners that both call the activity's single onClick. Missing ids or wrong view types throw
 * during binding.
 */
package com.ixdetor.xmfforb.ui.home.contract;

import LorvaVia.ZhyMediumBoldTextView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;

public class BCreateContractStepThreeActivity_ViewBinding implements Unbinder {
  private BCreateContractStepThreeActivity target;

  private View tvYearAndOtherView;

  private View btnSubmitView;

  @UiThread
  public BCreateContractStepThreeActivity_ViewBinding(BCreateContractStepThreeActivity target,
      View source) {
    this.target = target;

    target.testNav = Utils.findRequiredViewAsType(source, R.id.testNav, "field 'testNav'", TitleBar.class);
    target.imgComLogo = Utils.findRequiredViewAsType(source, R.id.img_com_logo, "field 'imgComLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", ZhyMediumBoldTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_year_and_other, "field 'tvYearAndOther' and method 'onClick'");
    target.tvYearAndOther = Utils.castView(view, R.id.tv_year_and_other, "field 'tvYearAndOther'", TextView.class);
    // Kept as a plain View so unbind can still remove the listener after the typed field is
    // nulled.
    tvYearAndOtherView = view;
    tvYearAndOtherView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onClick(source);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    btnSubmitView = view;
    btnSubmitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onClick(source);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BCreateContractStepThreeActivity target = this.target;
    // Unbinding twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.testNav = null;
    target.imgComLogo = null;
    target.tvName = null;
    target.tvYearAndOther = null;
    target.btnSubmit = null;

    // Removing the listeners drops the anonymous objects that captured the activity, so the views
    // no longer keep it reachable.
    tvYearAndOtherView.setOnClickListener(null);
    tvYearAndOtherView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}

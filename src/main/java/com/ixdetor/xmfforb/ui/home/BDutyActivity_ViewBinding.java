/*
 * Binds the views of the BDutyActivity layout to the activity's fields and routes taps on the
 * submit button to the activity's onClick, then drops those references again in unbind. The
 * constructor must run with the inflated root view before the activity touches its fields.
 */
package com.ixdetor.xmfforb.ui.home;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;

public class BDutyActivity_ViewBinding implements Unbinder {
  private BDutyActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was set on.
   */
  private View submitView;

  @UiThread
  public BDutyActivity_ViewBinding(final BDutyActivity target, View source) {
    this.target = target;

    View view;
    target.testNav = Utils.findRequiredViewAsType(source, R.id.test_nav, "field 'testNav'", TitleBar.class);
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", EditText.class);
    target.linear1 = Utils.findRequiredView(source, R.id.linear_1, "field 'linear1'");
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    // The submit button is looked up once as a plain View because it serves both as a field and as
    // the click target; castView then checks that it really is a Button.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    submitView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, so a double tap calls onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BDutyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so a second unbind call fails at the check
    // above instead of running twice.
    this.target = null;

    target.testNav = null;
    target.edContent = null;
    target.linear1 = null;
    target.tvNumber = null;
    target.btnSubmit = null;

    // Removing the listener stops the view from holding the anonymous listener, which refers to
    // the activity.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}

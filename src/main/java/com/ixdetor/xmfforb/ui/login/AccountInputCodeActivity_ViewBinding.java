/*
 * Connects AccountInputCodeActivity's fields to views in the inflated layout and sends clicks on
 * back, resend and next to its onClick. The constructor finds each view by ID, casts it into the
 * target's field and, for the three clickable views, adds a DebouncingOnClickListener that calls
 * target.onClick. unbind undoes this by nulling the target's fields and removing the listeners,
 * and it can run only once.
 */
package com.ixdetor.xmfforb.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.view.PhoneCode;

public class AccountInputCodeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private AccountInputCodeActivity target;

  /**
   * The three click views are kept only so unbind can remove their listeners.
   */
  private View imgBackClickView;

  private View sendAgainClickView;

  private View buttonNextClickView;

  @UiThread
  public AccountInputCodeActivity_ViewBinding(AccountInputCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the ID. The message names the field and method
    // so the error points at the binding.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two views only get field bindings and no click listener.
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", PhoneCode.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_send_again, "field 'btnSendAgain' and method 'onClick'");
    target.btnSendAgain = Utils.castView(view, R.id.btn_send_again, "field 'btnSendAgain'", Button.class);
    sendAgainClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_next, "field 'buttonNext' and method 'onClick'");
    target.buttonNext = Utils.castView(view, R.id.button_next, "field 'buttonNext'", Button.class);
    buttonNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountInputCodeActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing things again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvCode = null;
    target.textView2 = null;
    target.btnSendAgain = null;
    target.buttonNext = null;

    // Removing each listener breaks the link from the view back to the activity's onClick.
    imgBackClickView.setOnClickListener(null);
    imgBackClickView = null;
    sendAgainClickView.setOnClickListener(null);
    sendAgainClickView = null;
    buttonNextClickView.setOnClickListener(null);
    buttonNextClickView = null;
  }
}

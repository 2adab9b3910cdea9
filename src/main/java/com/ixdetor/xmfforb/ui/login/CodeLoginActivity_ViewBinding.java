/*
 * Fills CodeLoginActivity's view fields from its inflated layout. It wires the back image, the
 * country picker layout and the next button to the activity's onClick. unbind reverses both steps:
 * it nulls the fields and removes the three listeners, and it may only be called once.
 */
package com.ixdetor.xmfforb.ui.login;

import LorvaVia.ZhySelectView.ZhyPopLayout;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdetor.xmfforb.R;

public class CodeLoginActivity_ViewBinding implements Unbinder {
  private CodeLoginActivity target;

  private View backView;

  private View popLayoutView;

  private View nextButtonView;

  @UiThread
  public CodeLoginActivity_ViewBinding(final CodeLoginActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is looked up once, cast into its field, and kept in its own reference so
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.popLayout, "field 'mPopLayout' and method 'onClick'");
    target.mPopLayout = Utils.castView(view, R.id.popLayout, "field 'mPopLayout'", ZhyPopLayout.class);
    popLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling are found and type-checked in one call. A missing id or wrong
    // type fails at once, with the quoted field name in the message.
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
    target.imgClear = Utils.findRequiredViewAsType(source, R.id.img_clear, "field 'imgClear'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.button_next, "field 'buttonNext' and method 'onClick'");
    target.buttonNext = Utils.castView(view, R.id.button_next, "field 'buttonNext'", Button.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // linear1 is declared as a plain View, so no cast is needed.
    target.linear1 = Utils.findRequiredView(source, R.id.linear1, "field 'linear1'");
    target.checkbox = Utils.findRequiredViewAsType(source, androidx.appcompat.R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.tv_private = Utils.findRequiredViewAsType(source, R.id.tv_private, "field 'tv_private'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CodeLoginActivity target = this.target;
    // Throws on a second call, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.mPopLayout = null;
    target.input = null;
    target.imgClear = null;
    target.buttonNext = null;
    target.linear1 = null;
    target.checkbox = null;
    target.tv_private = null;

    // Removing the listeners drops the anonymous handlers that captured the activity.
    backView.setOnClickListener(null);
    backView = null;
    popLayoutView.setOnClickListener(null);
    popLayoutView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}

/*
 * Binds an EmailActivity's title bar and content EditText by looking each id up in the given
 * source view and casting it to the field's type. unbind clears both fields again.
 */
package com.ixdetor.xmfforb.ui.baseinfo;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;

public class EmailActivity_ViewBinding implements Unbinder {
  private EmailActivity target;

  @UiThread
  public EmailActivity_ViewBinding(EmailActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mt_content = Utils.findRequiredViewAsType(source, R.id.mt_content, "field 'mt_content'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmailActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mt_content = null;
  }
}

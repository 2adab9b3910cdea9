/*
 * Connects PositionTypeActivity's title bar, two category lists and search field to views in the
 * inflated layout, looking each up by id and casting it to the field's type, and releases them in
 * unbind.
 */
package com.ixdetor.xmfforb.cui.baseinfo;

import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;

public class PositionTypeActivity_ViewBinding implements Unbinder {
  private PositionTypeActivity target;

  @UiThread
  public PositionTypeActivity_ViewBinding(PositionTypeActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.rv_class1 = Utils.findRequiredViewAsType(source, R.id.rv_class1, "field 'rv_class1'", RecyclerView.class);
    target.rv_class2 = Utils.findRequiredViewAsType(source, R.id.rv_class2, "field 'rv_class2'", RecyclerView.class);
    target.mt_content = Utils.findRequiredViewAsType(source, R.id.t_content, "field 'mt_content'", AutoCompleteTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PositionTypeActivity target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the activity holds no view references after unbind.
    target.mTitleBar = null;
    target.rv_class1 = null;
    target.rv_class2 = null;
    target.mt_content = null;
  }
}

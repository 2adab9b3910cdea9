/*
 * Looks up the four views FeedbackActivity uses by ID, assigns them to its fields, and nulls those
 * fields again on unbind.
 */
package com.ixdetor.xmfforb.cui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity activity;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity activity, View view) {
    this.activity = activity;
    // findRequiredViewAsType fails with the quoted field name when the view is missing or has
    // another type.
    activity.mTitleBar = Utils.findRequiredViewAsType(view, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    activity.recycler_view = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);

    activity.ed_content = Utils.findRequiredViewAsType(view, R.id.ed_content, "field 'ed_content'", EditText.class);
    activity.tv_number = Utils.findRequiredViewAsType(view, R.id.tv_number, "field 'tv_number'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // A second unbind throws, because the first one nulls the activity reference; nulling the
    // fields drops the activity's references to the views.
    FeedbackActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;
    activity.mTitleBar = null;
    activity.recycler_view = null;
    activity.ed_content = null;
    activity.tv_number = null;
  }
}

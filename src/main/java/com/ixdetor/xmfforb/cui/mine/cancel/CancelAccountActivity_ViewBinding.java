/*
 * Looks up the activity's two bound views by id when created and nulls them out again on unbind.
 */
package com.ixdetor.xmfforb.cui.mine.cancel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdetor.xmfforb.R;

public class CancelAccountActivity_ViewBinding implements Unbinder {
  private CancelAccountActivity activity;

  @UiThread
  public CancelAccountActivity_ViewBinding(CancelAccountActivity activity, View source) {
    this.activity = activity;

    // Fails at bind time if the layout lacks the view or it has another type, naming the field in
    // the message.
    activity.tv_tip_content = Utils.findRequiredViewAsType(source, R.id.tv_tip_content, "field 'tv_tip_content'", TextView.class);
    activity.imgComLogo = Utils.findRequiredViewAsType(source, R.id.img_com_logo, "field 'imgComLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelAccountActivity target = this.activity;
    // A second unbind throws, because the first one clears the activity reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.tv_tip_content = null;
    target.imgComLogo = null;
  }
}

/*
 * Attaches PersonalInfoActivity's title bar and four text views to views found in the source by
 * id. Each of the four text views gets a click listener that forwards to the activity's onClick.
 * The clickable views are kept in fields so that unbind can remove their listeners after it clears
 * the activity's references.
 */
package com.ixdetor.xmfforb.ui.baseinfo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  private PersonalInfoActivity target;

  /**
   * These four views are held here because unbind must detach their listeners, and the activity's
   * own fields are already null by then.
   */
  private View nameView;

  private View positionView;

  private View emailView;

  private View submitView;

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    // A plain lookup followed by castView is used so that the same view object can be stored, cast
    // into the field and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onClick'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    nameView = view;
    // DebouncingOnClickListener ignores clicks that follow too soon after an accepted one, so a
    // quick double tap does not open an editor twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener forwards the clicked view, and onClick picks its action by that view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_position, "field 'tvPosition' and method 'onClick'");
    target.tvPosition = Utils.castView(view, R.id.tv_position, "field 'tvPosition'", TextView.class);
    positionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_email, "field 'tvEmail' and method 'onClick'");
    target.tvEmail = Utils.castView(view, R.id.tv_email, "field 'tvEmail'", TextView.class);
    emailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sumbit, "field 'tvSumbit' and method 'onClick'");
    target.tvSumbit = Utils.castView(view, R.id.tv_sumbit, "field 'tvSumbit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.tvName = null;
    target.tvPosition = null;
    target.tvEmail = null;
    target.tvSumbit = null;

    // Removing the listeners drops the anonymous objects that hold the activity, so the views no
    // longer reference it.
    nameView.setOnClickListener(null);
    nameView = null;
    positionView.setOnClickListener(null);
    positionView = null;
    emailView.setOnClickListener(null);
    emailView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}

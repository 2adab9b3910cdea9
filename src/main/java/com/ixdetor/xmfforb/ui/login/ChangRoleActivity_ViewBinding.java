/*
 * Attaches ChangRoleActivity's onClick to the boss, staff and logout buttons of its layout and
 * detaches it again in unbind. No activity fields are set. The three views are kept only here, so
 * their listeners can be cleared later.
 */
package com.ixdetor.xmfforb.ui.login;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdetor.xmfforb.R;

public class ChangRoleActivity_ViewBinding implements Unbinder {
  private ChangRoleActivity target;

  private View bossButtonView;

  private View staffButtonView;

  private View logoutButtonView;

  @UiThread
  public ChangRoleActivity_ViewBinding(final ChangRoleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an error naming the method if this id is missing, so all three ids
    // must exist in the bound layout.
    view = Utils.findRequiredView(source, R.id.boss_button, "method 'onClick'");
    bossButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.staff_button, "method 'onClick'");
    staffButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_button, "method 'onClick'");
    logoutButtonView = view;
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
    ChangRoleActivity target = this.target;
    // Guards against unbinding twice, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Removing the listeners releases the activity captured by each anonymous handler.
    bossButtonView.setOnClickListener(null);
    bossButtonView = null;
    staffButtonView.setOnClickListener(null);
    staffButtonView = null;
    logoutButtonView.setOnClickListener(null);
    logoutButtonView = null;
  }
}

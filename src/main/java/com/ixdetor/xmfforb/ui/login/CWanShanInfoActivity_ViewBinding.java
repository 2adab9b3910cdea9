/*
 * Connects CWanShanInfoActivity to its inflated layout. The constructor looks up each required
 * view by id and stores it in the activity's fields. It also routes clicks on the wanshan button,
 * the switch text and the back image to the activity's single onClick handler. Its own references
 * to those three clickable views let unbind detach their listeners later. unbind may run once;
 * after it the activity's view fields are null again.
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

public class CWanShanInfoActivity_ViewBinding implements Unbinder {
  private CWanShanInfoActivity target;

  private View btnWanshanView;

  private View tvSwitchView;

  /**
   * The back image has no activity field, so this reference is the only way unbind can reach it to
   * remove its listener.
   */
  private View backView;

  @UiThread
  public CWanShanInfoActivity_ViewBinding(final CWanShanInfoActivity target, View source) {
    this.target = target;

    View view;
    target.imgWanshan = Utils.findRequiredViewAsType(source, R.id.img_wanshan, "field 'imgWanshan'", ImageView.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    // The lookup and the cast are split so that the same untyped view can be assigned to the
    // activity field and also kept here for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_wanshan, "field 'btnWanshan' and method 'onClick'");
    target.btnWanshan = Utils.castView(view, R.id.btn_wanshan, "field 'btnWanshan'", Button.class);
    btnWanshanView = view;
    // The debouncing listener filters rapid repeated clicks before forwarding the view to onClick,
    // which tells the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switch, "field 'tvSwitch' and method 'onClick'");
    target.tvSwitch = Utils.castView(view, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
    tvSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    backView = view;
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
    CWanShanInfoActivity target = this.target;
    // A second call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgWanshan = null;
    target.tvTitle1 = null;
    target.tvTitle2 = null;
    target.btnWanshan = null;
    target.tvSwitch = null;

    // Removing the listeners drops the anonymous handlers, each of which holds the activity
    // captured in the constructor.
    btnWanshanView.setOnClickListener(null);
    btnWanshanView = null;
    tvSwitchView.setOnClickListener(null);
    tvSwitchView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}

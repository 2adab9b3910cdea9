/*
 * Binds BSearchActivity's views by id and routes clicks on the search icon and the cancel label to
 * its onClick. It keeps both click targets so unbind can detach their listeners. A missing view
 * makes the lookup throw, and the description string names the field. unbind may run once only; a
 * second call throws IllegalStateException.
 */
package com.ixdetor.xmfforb.ui.home;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;

public class BSearchActivity_ViewBinding implements Unbinder {
  private BSearchActivity target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View viewBtnSearch;

  private View viewTvCancel;

  @UiThread
  public BSearchActivity_ViewBinding(final BSearchActivity target, View source) {
    this.target = target;

    View view;
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'edSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onClick'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", ImageView.class);
    viewBtnSearch = view;
    // DebouncingOnClickListener drops clicks that follow too closely, so rapid taps do not start two
    // searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    // Debounced like the search icon, so a quick double tap does not open
    // PositionTypeSearchActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.test_nav = Utils.findRequiredViewAsType(source, R.id.test_nav, "field 'test_nav'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail at the null check.
    this.target = null;

    target.edSearch = null;
    target.btnSearch = null;
    target.tvCancel = null;
    target.frameLayout = null;
    target.test_nav = null;

    // Removing the listeners drops their hold on the activity.
    viewBtnSearch.setOnClickListener(null);
    viewBtnSearch = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}

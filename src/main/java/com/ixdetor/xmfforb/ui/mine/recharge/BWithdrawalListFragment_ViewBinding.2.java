package com.ixdetor.xmfforb.ui.mine.recharge;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixdetor.xmfforb.R;

/**
 * Binds the fragment's RecyclerView and SmartRefreshLayout from the given root view. unbind clears
 * both fields.
 */
public class BWithdrawalListFragment_ViewBinding implements Unbinder {
  private BWithdrawalListFragment target;

  @UiThread
  public BWithdrawalListFragment_ViewBinding(BWithdrawalListFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type, so both fields are non-null after
    // construction.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BWithdrawalListFragment target = this.target;
    // Clearing target first makes a second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}

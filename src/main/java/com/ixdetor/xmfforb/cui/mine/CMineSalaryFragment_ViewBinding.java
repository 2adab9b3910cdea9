/*
 * Attaches CMineSalaryFragment's list and refresh layout fields to the matching views inside
 * source. It throws if either id is missing or has another type. unbind clears both fields and
 * throws if it is called a second time.
 */
package com.ixdetor.xmfforb.cui.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixdetor.xmfforb.R;

public class CMineSalaryFragment_ViewBinding implements Unbinder {
  private CMineSalaryFragment target;

  @UiThread
  public CMineSalaryFragment_ViewBinding(CMineSalaryFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CMineSalaryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so any later unbind fails at the null
    // check above.
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}

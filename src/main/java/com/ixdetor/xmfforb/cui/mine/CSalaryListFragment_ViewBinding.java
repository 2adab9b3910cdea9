/*
 * Attaches CSalaryListFragment's two annotated view fields to views found by id under a root view,
 * and detaches them again. The constructor fills recyclerView and smartRefreshLayout, and unbind
 * sets both to null and drops its own target, so it can only succeed once.
 */
package com.ixdetor.xmfforb.cui.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CSalaryListFragment_ViewBinding implements Unbinder {
    private CSalaryListFragment target;

    @UiThread
    public CSalaryListFragment_ViewBinding(CSalaryListFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType fails when the id is missing or the view has another type; the
        // quoted field name is used in that error message.
        target.recyclerView = Utils.findRequiredViewAsType(source, com.ixdetor.xmfforb.R.id.recyle_view, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, com.ixdetor.xmfforb.R.id.refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }
    /**
     * 释放绑定的视图引用。
     */
    @Override
    @CallSuper
    public void unbind() {
        CSalaryListFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerView = null;
        target.smartRefreshLayout = null;
    }
}

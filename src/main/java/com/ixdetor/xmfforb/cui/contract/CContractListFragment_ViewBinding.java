/*
 * Butter Knife-style binder: it fills CContractListFragment's recyclerView and smartRefreshLayout
 * from the inflated layout and clears them again on unbind.
 */
package com.ixdetor.xmfforb.cui.contract;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixdetor.xmfforb.R;

public class CContractListFragment_ViewBinding implements Unbinder {
    private CContractListFragment target;

    @UiThread
    public CContractListFragment_ViewBinding(CContractListFragment target, View source) {
        this.target = target;

        // Each lookup fails at bind time if the layout lacks the id or the view has another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CContractListFragment target = this.target;
        // Nulling target makes unbind one-shot; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.smartRefreshLayout = null;
    }
}

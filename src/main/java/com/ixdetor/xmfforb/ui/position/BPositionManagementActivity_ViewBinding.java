/*
 * Fills the activity's RecyclerView, TitleBar and SmartRefreshLayout fields by finding each id
 * under the source view and checking its type. unbind sets the same fields back to null. The
 * constructor must run before the activity uses those fields, and unbind may run only once per
 * binding.
 */
package com.ixdetor.xmfforb.ui.position;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixdetor.xmfforb.R;

public class BPositionManagementActivity_ViewBinding implements Unbinder {
    private BPositionManagementActivity target;

    @UiThread
    public BPositionManagementActivity_ViewBinding(BPositionManagementActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.testNav = Utils.findRequiredViewAsType(source, R.id.test_nav, "field 'testNav'", TitleBar.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BPositionManagementActivity target = this.target;
        // A second unbind throws, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.testNav = null;
        target.smartRefreshLayout = null;
    }
}

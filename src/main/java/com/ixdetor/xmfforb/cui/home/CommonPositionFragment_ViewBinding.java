/*
 * Connects the category fragment's list and refresh-layout fields to views in its inflated layout,
 * and clears them on unbind. Each lookup by id fails with a message naming the field if the view
 * is absent or of the wrong type. unbind nulls both fields and forgets the target, so a repeated
 * call throws.
 */
package com.ixdetor.xmfforb.cui.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixdetor.xmfforb.R;

public class CommonPositionFragment_ViewBinding implements Unbinder {
    private CommonPositionFragment target;

    @UiThread
    public CommonPositionFragment_ViewBinding(CommonPositionFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonPositionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.smartRefreshLayout = null;
    }
}

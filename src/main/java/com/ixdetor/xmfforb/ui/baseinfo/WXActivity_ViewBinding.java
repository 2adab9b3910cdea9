/*
 * Binds the title bar and text field of WXActivity by id and clears them in unbind; no click
 * listeners are attached, since the activity reacts through its title bar listener.
 */
package com.ixdetor.xmfforb.ui.baseinfo;

import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;

/**
 * 微信ID
 */
public class WXActivity_ViewBinding implements Unbinder {
    private WXActivity target;

    @UiThread
    public WXActivity_ViewBinding(WXActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
        target.mt_content = Utils.findRequiredViewAsType(source, R.id.mt_content, "field 'mt_content'", AutoCompleteTextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        WXActivity target = this.target;
        // A second unbind throws here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mt_content = null;
    }
}

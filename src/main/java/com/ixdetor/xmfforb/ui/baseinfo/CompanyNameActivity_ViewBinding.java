/*
 * Binds CompanyNameActivity's title bar and name field by id into its package-visible fields when
 * constructed, and clears them in unbind. A second unbind throws because target is already null.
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

public class CompanyNameActivity_ViewBinding implements Unbinder {
    private CompanyNameActivity target;

    @UiThread
    public CompanyNameActivity_ViewBinding(CompanyNameActivity target, View source) {
        this.target = target;

        // The field name differs from the view id testNav. The quoted string appears only in the
        // exception thrown when the view is missing or of another type.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.testNav, "field 'mTitleBar'", TitleBar.class);
        target.mt_content = Utils.findRequiredViewAsType(source, R.id.mt_content, "field 'mt_content'", AutoCompleteTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompanyNameActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mt_content = null;
    }
}

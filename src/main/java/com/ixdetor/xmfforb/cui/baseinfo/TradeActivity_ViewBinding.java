/*
 * Butter Knife binding for TradeActivity: the constructor looks up the title bar, input field and
 * counter by id in the source view and stores them in the activity's fields, and unbind clears
 * them. findRequiredViewAsType throws if a view is missing or of the wrong type.
 */
package com.ixdetor.xmfforb.cui.baseinfo;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;

public class TradeActivity_ViewBinding implements Unbinder {
    private TradeActivity target;

    @UiThread
    public TradeActivity_ViewBinding(TradeActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mt_content = Utils.findRequiredViewAsType(source, R.id.mt_content, "field 'mt_content'", AutoCompleteTextView.class);
        target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TradeActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mt_content = null;
        target.tv_number = null;
    }
}

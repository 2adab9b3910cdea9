/*
 * Butter Knife binding for UpdateNameActivity: the constructor finds the title bar and name field
 * by id and assigns them to the activity, throwing if either is missing or of the wrong type;
 * unbind nulls both.
 */
package com.ixdetor.xmfforb.cui.baseinfo;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;

public class UpdateNameActivity_ViewBinding implements Unbinder {
    private UpdateNameActivity target;

    @UiThread
    public UpdateNameActivity_ViewBinding(UpdateNameActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.edName = Utils.findRequiredViewAsType(source, R.id.edName, "field 'edName'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateNameActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeat call hits the check above and throws.
        this.target = null;

        target.mTitleBar = null;
        target.edName = null;
    }
}

/*
 * Connects UpdateSkillTagActivity to its layout. The constructor looks up five views by id and
 * writes them into the activity's fields, and unbind writes null back into the same fields.
 * Binding must come before any use of those fields, and unbind may run only once.
 */
package com.ixdetor.xmfforb.cui.baseinfo;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;

/**
 * Assigns the activity's view fields from the inflated layout by id, and clears them again on
 * unbind.
 */
public class UpdateSkillTagActivity_ViewBinding implements Unbinder {
    private UpdateSkillTagActivity target;

    @UiThread
    public UpdateSkillTagActivity_ViewBinding(UpdateSkillTagActivity target, View source) {
        this.target = target;

        // Each lookup throws at once, naming the field, if the id is absent from source or the
        // view is not of the given type.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mtContent = Utils.findRequiredViewAsType(source, R.id.mt_content, "field 'mtContent'", AutoCompleteTextView.class);
        target.tv_add = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tv_add'", TextView.class);
        target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
        target.rl_checked = Utils.findRequiredViewAsType(source, R.id.rl_checked, "field 'rl_checked'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateSkillTagActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mtContent = null;
        target.tv_add = null;
        target.tv_number = null;
        target.rl_checked = null;
    }
}

/*
 * Fills the activity's TitleBar and the two salary EditText fields by finding each id under the
 * source view and checking its type. unbind sets those fields back to null. The constructor must
 * run before initView reads the fields, and unbind may run only once.
 */
package com.ixdetor.xmfforb.ui.position;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;

public class CalculateSalaryActivity_ViewBinding implements Unbinder {
    private CalculateSalaryActivity target;

    @UiThread
    public CalculateSalaryActivity_ViewBinding(CalculateSalaryActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
        target.tv_start_salary_day = Utils.findRequiredViewAsType(source, R.id.tv_start_salary_day, "field 'tv_start_salary_day'", EditText.class);
        target.tv_start_salary_month = Utils.findRequiredViewAsType(source, R.id.tv_start_salary_month, "field 'tv_start_salary_month'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CalculateSalaryActivity target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.tv_start_salary_day = null;
        target.tv_start_salary_month = null;
    }
}

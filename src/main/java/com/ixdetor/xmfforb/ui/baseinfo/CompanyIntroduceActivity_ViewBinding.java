/*
 * Connects CompanyIntroduceActivity to its layout. The constructor finds each required view by id
 * in source, casts it to the field's type and stores it in the activity's package-visible field.
 * It also routes clicks on the submit button to the activity's onClick. unbind reverses this, so
 * the activity no longer holds the views.
 */
package com.ixdetor.xmfforb.ui.baseinfo;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;

public class CompanyIntroduceActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by the first unbind call. A non-null value means the bindings are still live.
     */
    private CompanyIntroduceActivity target;

    /**
     * Held apart from target's fields so unbind can still detach the click listener after
     * btnSubmit has been cleared.
     */
    private View submitView;

    @UiThread
    public CompanyIntroduceActivity_ViewBinding(final CompanyIntroduceActivity target, View source) {
        this.target = target;

        View view;
        target.testNav = Utils.findRequiredViewAsType(source, R.id.testNav, "field 'testNav'", TitleBar.class);
        target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", EditText.class);
        target.linear1 = Utils.findRequiredView(source, R.id.linear1, "field 'linear1'");
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        // findRequiredView throws if the id is absent from source, naming both the field and the
        // method in its message. castView then checks the type.
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        submitView = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a double tap does not run the submit checks and finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CompanyIntroduceActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.testNav = null;
        target.edContent = null;
        target.linear1 = null;
        target.tvNumber = null;
        target.btnSubmit = null;

        submitView.setOnClickListener(null);
        submitView = null;
    }
}

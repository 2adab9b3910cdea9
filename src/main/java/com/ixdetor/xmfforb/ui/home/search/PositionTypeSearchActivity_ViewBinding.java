/*
 * Connects PositionTypeSearchActivity's annotated fields and click handler to views found in the
 * given source view. The ButterKnife helpers it uses throw if a required view is absent or has the
 * wrong type. The reset and confirm views both forward to target.onClick through debouncing
 * listeners, and their references are kept so unbind can detach them. unbind works once: it nulls
 * the target's fields and removes the listeners, and a second call throws IllegalStateException.
 */
package com.ixdetor.xmfforb.ui.home.search;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;

public class PositionTypeSearchActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; it also serves as the guard against a second
     * unbind.
     */
    private PositionTypeSearchActivity target;

    /**
     * These views are kept only so unbind can remove their click listeners.
     */
    private View view2131298081;
    private View view2131298036;

    @UiThread
    public PositionTypeSearchActivity_ViewBinding(final PositionTypeSearchActivity target, View source) {
        this.target = target;

        View view;
        target.rv_position_type = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_position_type, "field 'rv_position_type'", RecyclerView.class);
        target.rv_resume = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_resume, "field 'rv_resume'", RecyclerView.class);
        target.test_nav = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.test_nav, "field 'test_nav'", TitleBar.class);
        view = butterknife.internal.Utils.findRequiredView(source, R.id.reset, "method 'onClick'");
        view2131298081 = view;
        // The debouncing listener ignores rapid repeat taps, so a double tap on reset or confirm
        // runs onClick only once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.confirm, "method 'onClick'");
        view2131298036 = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PositionTypeSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the other cleanup, so a repeated call fails at the check
        // above.
        this.target = null;

        target.rv_position_type = null;
        target.rv_resume = null;
        target.test_nav = null;

        view2131298081.setOnClickListener(null);
        view2131298081 = null;
        view2131298036.setOnClickListener(null);
        view2131298036 = null;
    }
}

/*
 * Attaches debounced click listeners to the right, left and return buttons of
 * SelectAuthTypeActivity, each forwarding to its onClick, which tells them apart by view id. No
 * fields are bound, and the three views are kept only so unbind can remove their listeners. The
 * constructor fails if any of the ids is missing from the source view. unbind may be called once;
 * after that the cleared target makes a second call throw.
 */
package com.ixdetor.xmfforb.ui.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdetor.xmfforb.R;

public class SelectAuthTypeActivity_ViewBinding implements Unbinder {
    private SelectAuthTypeActivity target;

    /**
     * methodView1 holds btn_right, methodView2 holds btn_left and methodView3 holds btn_return, in
     * the order the constructor binds them.
     */
    private View methodView1;
    private View methodView2;
    private View methodView3;

    @UiThread
    public SelectAuthTypeActivity_ViewBinding(final SelectAuthTypeActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_right, "method 'onClick'");
        methodView1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_left, "method 'onClick'");
        methodView2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_return, "method 'onClick'");
        methodView3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectAuthTypeActivity target = this.target;
        // Guards against a repeated unbind, since the target is nulled just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        methodView1.setOnClickListener(null);
        methodView1 = null;
        methodView2.setOnClickListener(null);
        methodView2 = null;
        methodView3.setOnClickListener(null);
        methodView3 = null;
    }
}

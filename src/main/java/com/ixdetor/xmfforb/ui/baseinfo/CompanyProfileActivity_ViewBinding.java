/*
 * Connects CompanyProfileActivity to its layout. The constructor finds the title bar and five
 * clickable text views by id and casts them into the activity's fields. A click on any of the five
 * goes to the activity's single onClick(View), which tells them apart by id. Each clickable view
 * is also kept in its own field here, so unbind can detach its listener after the activity's
 * fields are cleared.
 */
package com.ixdetor.xmfforb.ui.baseinfo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;

public class CompanyProfileActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by the first unbind. A non-null value means the bindings are still live.
     */
    private CompanyProfileActivity target;

    /**
     * These five fields let unbind reach the views after target's fields have been set to null.
     */
    private View tradeView;
    private View scaleView;
    private View statusView;
    private View toolsView;
    private View submitView;

    @UiThread
    public CompanyProfileActivity_ViewBinding(final CompanyProfileActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
        // Throws if the id is absent from source, naming the field and method in the message.
        // castView then checks that the view is a TextView.
        view = Utils.findRequiredView(source, R.id.tv_trade, "field 'tvTrade' and method 'onClick'");
        target.tvTrade = Utils.castView(view, R.id.tv_trade, "field 'tvTrade'", TextView.class);
        tradeView = view;
        // The debouncing listener ignores a second click that arrives before the first is handled,
        // so a double tap does not open the industry screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passing v on lets onClick branch on the view id.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_scale, "field 'tvScale' and method 'onClick'");
        target.tvScale = Utils.castView(view, R.id.tv_scale, "field 'tvScale'", TextView.class);
        scaleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_status, "field 'tvStatus' and method 'onClick'");
        target.tvStatus = Utils.castView(view, R.id.tv_status, "field 'tvStatus'", TextView.class);
        statusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tools, "field 'tvTools' and method 'onClick'");
        target.tvTools = Utils.castView(view, R.id.tv_tools, "field 'tvTools'", TextView.class);
        toolsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sumbit, "field 'tvSumbit' and method 'onClick'");
        target.tvSumbit = Utils.castView(view, R.id.tv_sumbit, "field 'tvSumbit'", TextView.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CompanyProfileActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.tvTrade = null;
        target.tvScale = null;
        target.tvStatus = null;
        target.tvTools = null;
        target.tvSumbit = null;

        // Removing the listeners stops the views from reaching the activity through them once it
        // is unbound.
        tradeView.setOnClickListener(null);
        tradeView = null;
        scaleView.setOnClickListener(null);
        scaleView = null;
        statusView.setOnClickListener(null);
        statusView = null;
        toolsView.setOnClickListener(null);
        toolsView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}

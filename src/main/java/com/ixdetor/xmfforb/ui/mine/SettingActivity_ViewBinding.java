/*
 * Binds SettingActivity's views and routes their clicks to it. The constructor looks up each
 * required view by id, assigns the ones the activity keeps as fields, and gives every clickable
 * view a DebouncingOnClickListener that forwards to SettingActivity.onClick. It holds its own
 * references to the clickable views so unbind can detach their listeners. unbind also nulls the
 * activity's fields and throws if called a second time. Every id looked up must exist in the
 * layout, since ButterKnife's findRequiredView fails on a missing view.
 */
package com.ixdetor.xmfforb.ui.mine;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private SettingActivity target;
    /**
     * The clickable views are held here only so unbind can remove their listeners, including the
     * ones that have no field in the activity.
     */
    private View tvFwXyView;
    private View tvYszcView;
    private View tvAboutView;
    private View btnLoginOutView;
    private View llMemberView;
    private View switchRoleView;
    private View recommendView;
    private View changePwdView;
    private View bindEmailView;
    private View notifyPrefView;
    private View dashboardView;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        // Finds the view and casts it to TitleBar in one step; a missing id or wrong type throws
        // with the quoted description in the message.
        target.testNav = Utils.findRequiredViewAsType(source, R.id.test_nav, "field 'testNav'", TitleBar.class);
        View view;
        // This view is needed both as a field and as a click source, so it is found once, cast
        // into the field and also kept for unbinding.
        view = Utils.findRequiredView(source, R.id.tvFwXy, "field 'tvFwXy' and method 'onClick'");
        target.tvFwXy = Utils.castView(view, R.id.tvFwXy, "field 'tvFwXy'", TextView.class);
        tvFwXyView = view;
        // The debouncing listener collapses rapid repeated taps, so onClick is not re-entered by a
        // double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvYszc, "field 'tvYszc' and method 'onClick'");
        target.tvYszc = Utils.castView(view, R.id.tvYszc, "field 'tvYszc'", TextView.class);
        tvYszcView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvAbout, "field 'tvAbout' and method 'onClick'");
        target.tvAbout = Utils.castView(view, R.id.tvAbout, "field 'tvAbout'", TextView.class);
        tvAboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               target.onClick(p0);
            }
        });
        // Only assigned, with no listener, because tvRole is not in the activity's click list.
        target.tvRole = Utils.findRequiredViewAsType(source, R.id.tvRole, "field 'tvRole'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnLoginOut, "field 'btnLoginOut' and method 'onClick'");
        target.btnLoginOut = Utils.castView(view, R.id.btnLoginOut, "field 'btnLoginOut'", Button.class);
        btnLoginOutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_member, "field 'll_member' and method 'onClick'");
        target.ll_member = Utils.castView(view, R.id.ll_member, "field 'll_member'", RelativeLayout.class);
        llMemberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               target.onClick(p0);
            }
        });
        target.tvmember = Utils.findRequiredViewAsType(source, R.id.tvmember, "field 'tvmember'", TextView.class);
        // The identity switch row has no activity field, so this class keeps the only reference to
        // it.
        view = Utils.findRequiredView(source, R.id.layout_switchRole, "method 'onClick'");
        switchRoleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_postWxRecommend, "method 'onClick'");
        recommendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_settingChangePwd, "method 'onClick'");
        changePwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_bindEmail, "method 'onClick'");
        bindEmailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_prefNotify, "method 'onClick'");
        notifyPrefView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               target.onClick(p0);
            }
        });
        // Required here even though initView may hide it; GONE keeps the view in the hierarchy, so
        // the lookup still succeeds.
        view = Utils.findRequiredView(source, R.id.layout_workDashboard, "method 'onClick'");
        dashboardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local and the field cleared first, so a second unbind sees
        // null and throws.
        SettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.testNav = null;
        target.tvFwXy = null;
        target.tvYszc = null;
        target.tvAbout = null;
        target.tvRole = null;
        target.btnLoginOut = null;
        target.ll_member = null;
        target.tvmember = null;

        // Listeners are removed before the references are dropped, so these views no longer call
        // into the activity after unbinding.
        tvFwXyView.setOnClickListener(null);
        tvFwXyView = null;
        tvYszcView.setOnClickListener(null);
        tvYszcView = null;
        tvAboutView.setOnClickListener(null);
        tvAboutView = null;
        btnLoginOutView.setOnClickListener(null);
        btnLoginOutView = null;
        llMemberView.setOnClickListener(null);
        llMemberView = null;
        switchRoleView.setOnClickListener(null);
        switchRoleView = null;
        recommendView.setOnClickListener(null);
        recommendView = null;
        changePwdView.setOnClickListener(null);
        changePwdView = null;
        bindEmailView.setOnClickListener(null);
        bindEmailView = null;
        notifyPrefView.setOnClickListener(null);
        notifyPrefView = null;
        dashboardView.setOnClickListener(null);
        dashboardView = null;
    }
}

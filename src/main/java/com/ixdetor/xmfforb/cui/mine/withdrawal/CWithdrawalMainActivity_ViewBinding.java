/*
 * Binds the withdrawal activity's views in ButterKnife's binder pattern. The constructor finds
 * each view in the given root and assigns it to a field on the activity. It also attaches
 * debounced click listeners to tv_account and tv_submit, and both forward to the activity's single
 * onClick. unbind undoes all of this by clearing the fields and listeners, and it can succeed only
 * once.
 */
package com.ixdetor.xmfforb.cui.mine.withdrawal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.view.MoneyEditText;

public class CWithdrawalMainActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and a second unbind then throws.
     */
    private CWithdrawalMainActivity target;

    /**
     * These views are kept only so that unbind can detach their click listeners.
     */
    private View accountView;
    private View submitView;

    @UiThread
    public CWithdrawalMainActivity_ViewBinding(final CWithdrawalMainActivity target, View source) {
        this.target = target;

        // Each required lookup fails with an exception naming the field if the layout lacks the id
        // or holds a different view type.
        target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
        target.tv_user_money = Utils.findRequiredViewAsType(source, R.id.tv_user_money, "field 'tv_user_money'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        View view;
        // tv_account is both a field and a click target, so it is found once, cast for the field,
        // and given the listener.
        view = Utils.findRequiredView(source, R.id.tv_account, "field 'tv_account' and method 'onClick'");
        target.tv_account = Utils.castView(view, R.id.tv_account, "field 'tv_account'", TextView.class);
        accountView = view;
        // The debouncing listener ignores a click that arrives before the previous one has been
        // handled on the main thread, which limits double submits from rapid taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_error_tip = Utils.findRequiredViewAsType(source, R.id.tv_error_tip, "field 'tv_error_tip'", TextView.class);
        target.ed_money = Utils.findRequiredViewAsType(source, R.id.ed_money, "field 'ed_money'", MoneyEditText.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
        // tv_submit has no field and is looked up only to attach the click handler.
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
        submitView = view;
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
        CWithdrawalMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img_head = null;
        target.tv_user_money = null;
        target.tv_name = null;
        target.tv_phone = null;
        target.tv_account = null;
        target.tv_error_tip = null;
        target.ed_money = null;
        target.mTitleBar = null;

        accountView.setOnClickListener(null);
        accountView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}

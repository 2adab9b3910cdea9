/*
 * Binds the eight view fields of UpdatePhoneActivity by id and wires tv_submit and tv_get_code to
 * the activity's onClick through debouncing listeners. unbind releases all of them and may run
 * only once.
 */
package com.ixdetor.xmfforb.ui.baseinfo;

import LorvaVia.ZhySelectView.ZhyPopLayout;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;

/**
 * 修改绑定手机号
 */
public class UpdatePhoneActivity_ViewBinding implements Unbinder {
    private UpdatePhoneActivity target;

    /**
     * The two clickable views, kept so unbind can detach listeners that reference the activity.
     */
    private View submitClickView;
    private View getCodeClickView;

    @UiThread
    public UpdatePhoneActivity_ViewBinding(final UpdatePhoneActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mt, "field 'mTitleBar'", TitleBar.class);
        target.tv_current_phone = Utils.findRequiredViewAsType(source, R.id.tv_current_phone, "field 'tv_current_phone'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClick'");
        target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
        submitClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // Fields without a listener are found and cast in a single call.
        target.tv_report1 = Utils.findRequiredViewAsType(source, R.id.tv_report1, "field 'tv_report1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code' and method 'onClick'");
        target.tv_get_code = Utils.castView(view, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
        getCodeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
        // The code field is bound from R.id.et, so the layout id and the field name differ.
        target.ed_code = Utils.findRequiredViewAsType(source, R.id.et, "field 'ed_code'", EditText.class);
        target.mPopLayout = Utils.findRequiredViewAsType(source, R.id.pop_layout, "field 'mPopLayout'", ZhyPopLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        UpdatePhoneActivity target = this.target;
        // target doubles as the bound flag: a second unbind finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.tv_current_phone = null;
        target.tv_submit = null;
        target.tv_report1 = null;
        target.tv_get_code = null;
        target.input = null;
        target.ed_code = null;
        target.mPopLayout = null;

        // Listeners are detached before the views are dropped, ending their hold on the activity.
        submitClickView.setOnClickListener(null);
        submitClickView = null;
        getCodeClickView.setOnClickListener(null);
        getCodeClickView = null;
    }
}

/*
 * Binds UpdatePersonalInfoActivity to its layout the way ButterKnife bindings do. The constructor
 * looks up the title bar and seven clickable views by id and stores each in the activity's field.
 * It sends every click to the activity's single onClick. Each clickable view is also kept here, so
 * unbind can detach its listener and drop every reference; unbind may run only once per binding.
 */
package com.ixdetor.xmfforb.ui.baseinfo;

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

/**
 * 个人信息
 */
public class UpdatePersonalInfoActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private UpdatePersonalInfoActivity target;

    /**
     * Views that carry a click listener, held so unbind can remove the listeners that capture the
     * activity.
     */
    private View nameClickView;
    private View positionClickView;
    private View emailClickView;
    private View avatarClickView;
    private View phoneClickView;
    private View wxClickView;
    private View companyClickView;

    @UiThread
    public UpdatePersonalInfoActivity_ViewBinding(final UpdatePersonalInfoActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mt, "field 'mTitleBar'", TitleBar.class);
        // Reused for each clickable view: the view is found, cast into its field, remembered and
        // given a listener before the next lookup overwrites it.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onClick'");
        target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
        nameClickView = view;
        // The debouncing listener drops clicks that arrive right after an accepted one, so a fast
        // double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view1) {
                // All seven views share this handler, so onClick receives the clicked view itself
                // and has to branch on it.
                target.onClick(view1);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_position, "field 'tvPosition' and method 'onClick'");
        target.tvPosition = Utils.castView(view, R.id.tv_position, "field 'tvPosition'", TextView.class);
        positionClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view1) {
                target.onClick(view1);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_email, "field 'tvEmail' and method 'onClick'");
        target.tvEmail = Utils.castView(view, R.id.tv_email, "field 'tvEmail'", TextView.class);
        emailClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view1) {
                target.onClick(view1);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_avatar, "field 'img_avatar' and method 'onClick'");
        target.img_avatar = Utils.castView(view, R.id.img_avatar, "field 'img_avatar'", ImageView.class);
        avatarClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tv_phone' and method 'onClick'");
        target.tv_phone = Utils.castView(view, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        phoneClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_vx, "field 'tv_vx' and method 'onClick'");
        target.tv_vx = Utils.castView(view, R.id.tv_vx, "field 'tv_vx'", TextView.class);
        wxClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_company, "field 'tv_company' and method 'onClick'");
        target.tv_company = Utils.castView(view, R.id.tv_company, "field 'tv_company'", TextView.class);
        companyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * A subclass that overrides unbind has to call this version so these references are still
     * released.
     */
    @CallSuper
    @Override
    public void unbind() {
        UpdatePersonalInfoActivity target = this.target;
        // A repeat call fails here because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields lets the view tree be collected while the activity
        // object still lives.
        target.mTitleBar = null;
        target.tvName = null;
        target.tvPosition = null;
        target.tvEmail = null;
        target.img_avatar = null;
        target.tv_phone = null;
        target.tv_vx = null;
        target.tv_company = null;

        // Removing each listener breaks the link from the view back to the activity captured by
        // the anonymous class; the stored view is then dropped as well.
        nameClickView.setOnClickListener(null);
        nameClickView = null;
        positionClickView.setOnClickListener(null);
        positionClickView = null;
        emailClickView.setOnClickListener(null);
        emailClickView = null;
        avatarClickView.setOnClickListener(null);
        avatarClickView = null;
        phoneClickView.setOnClickListener(null);
        phoneClickView = null;
        wxClickView.setOnClickListener(null);
        wxClickView = null;
        companyClickView.setOnClickListener(null);
        companyClickView = null;
    }
}

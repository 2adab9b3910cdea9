/*
 * Binds EnterpriseAuthActivity's annotated fields to views found in the given source view and
 * sends clicks on the clear button, the gallery image and the submit button to the activity's
 * onClick. The constructor looks up each view by id and fails if one is missing or has the wrong
 * type. unbind reverses this by nulling the activity fields and removing the three click
 * listeners. unbind may run only once: because the target is cleared, a second call throws
 * IllegalStateException.
 */
package com.ixdetor.xmfforb.ui.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;

public class EnterpriseAuthActivity_ViewBinding implements Unbinder {
    private EnterpriseAuthActivity target;

    /**
     * Kept so unbind can detach the listeners set in the constructor.
     */
    private View imgClearView;
    private View imgPngView;
    private View btnSubView;

    @UiThread
    public EnterpriseAuthActivity_ViewBinding(final EnterpriseAuthActivity target, View source) {
        this.target = target;

        View view;
        target.testNav = Utils.findRequiredViewAsType(source, R.id.test_nav, "field 'testNav'", TitleBar.class);
        target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
        // Lookup and cast are separate steps here because the same view also gets a click
        // listener.
        view = Utils.findRequiredView(source, R.id.img_clear, "field 'imgClear' and method 'onClick'");
        target.imgClear = Utils.castView(view, R.id.img_clear, "field 'imgClear'", Button.class);
        imgClearView = view;
        // Debounced listener, so rapid repeat taps are filtered out before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_png, "field 'imgPng' and method 'onClick'");
        target.imgPng = Utils.castView(view, R.id.img_png, "field 'imgPng'", ImageView.class);
        imgPngView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'imgPhoto'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_sub, "field 'btnSub' and method 'onClick'");
        target.btnSub = Utils.castView(view, R.id.btn_sub, "field 'btnSub'", Button.class);
        btnSubView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.tvZhizhao = Utils.findRequiredViewAsType(source, R.id.tv_zhizhao, "field 'tvZhizhao'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EnterpriseAuthActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first so that a second unbind fails the check above.
        this.target = null;

        target.testNav = null;
        target.input = null;
        target.imgClear = null;
        target.imgPng = null;
        target.imgPhoto = null;
        target.btnSub = null;
        target.tvZhizhao = null;

        imgClearView.setOnClickListener(null);
        imgClearView = null;
        imgPngView.setOnClickListener(null);
        imgPngView = null;
        btnSubView.setOnClickListener(null);
        btnSubView = null;
    }
}

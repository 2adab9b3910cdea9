/*
 * Binds the ID-card upload screen's views and clicks in the ButterKnife style. The constructor
 * looks up each required view by ID, casts it and assigns it to the screen's field. The two card
 * images and the submit button get debouncing listeners that all forward to the screen's onClick.
 * Those three views are kept so that unbind can detach their listeners. unbind then nulls every
 * bound field on the screen.
 */
package com.ixdetor.xmfforb.ui.mine;

import android.view.View;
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

public class UploadIDCardActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind. A null here means the bindings are already gone.
     */
    private UploadIDCardActivity target;

    /**
     * Held only so unbind can remove the click listeners. These views are not otherwise used after
     * binding.
     */
    private View frontView;
    private View reverseView;
    private View submitView;

    @UiThread
    public UploadIDCardActivity_ViewBinding(final UploadIDCardActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException naming the field if the view is
        // missing from the layout or has the wrong type, so a layout change fails at bind time
        // rather than later.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        view = Utils.findRequiredView(source, R.id.img_IDCard_front, "field 'img_IDCard_front' and method 'onClick'");
        target.img_IDCard_front = Utils.castView(view, R.id.img_IDCard_front, "field 'img_IDCard_front'", ImageView.class);
        frontView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap cannot open the
        // picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_IDCard_Reverse, "field 'img_IDCard_Reverse' and method 'onClick'");
        target.img_IDCard_Reverse = Utils.castView(view, R.id.img_IDCard_Reverse, "field 'img_IDCard_Reverse'", ImageView.class);
        reverseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.ed_Name = Utils.findRequiredViewAsType(source, R.id.ed_Name, "field 'ed_Name'", EditText.class);
        target.ed_IDCard_num = Utils.findRequiredViewAsType(source, R.id.ed_IDCard_num, "field 'ed_IDCard_num'", EditText.class);
        target.tv_text_num = Utils.findRequiredViewAsType(source, R.id.tv_text_num, "field 'tv_text_num'", TextView.class);
        target.tv_add_Reverse = Utils.findRequiredViewAsType(source, R.id.tv_add_Reverse, "field 'tv_add_Reverse'", TextView.class);
        target.tv_add_front = Utils.findRequiredViewAsType(source, R.id.tv_add_front, "field 'tv_add_front'", TextView.class);
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
        target.tv_add_red_tip_right = Utils.findRequiredViewAsType(source, R.id.tv_add_red_tip_right, "field 'tv_add_red_tip_right'", TextView.class);
        target.tv_add_red_tip_left = Utils.findRequiredViewAsType(source, R.id.tv_add_red_tip_left, "field 'tv_add_red_tip_left'", TextView.class);
        // The submit button has no field on the screen. Only its listener is bound, which is why
        // the lookup description names just the method.
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
        submitView = view;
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
        UploadIDCardActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.img_IDCard_front = null;
        target.img_IDCard_Reverse = null;
        target.ed_Name = null;
        target.ed_IDCard_num = null;
        target.tv_text_num = null;
        target.tv_add_Reverse = null;
        target.tv_add_front = null;
        target.tv_tips = null;
        target.tv_add_red_tip_right = null;
        target.tv_add_red_tip_left = null;

        // Removing the listeners stops the anonymous classes from keeping a reference to the
        // destroyed screen through these views.
        frontView.setOnClickListener(null);
        frontView = null;
        reverseView.setOnClickListener(null);
        reverseView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}

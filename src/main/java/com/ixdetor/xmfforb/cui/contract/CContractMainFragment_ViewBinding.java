/*
 * Butter Knife-style binder for CContractMainFragment. It sets slidingScaleTabLayout through the
 * app's R id and viewPager through the R class imported in this file, and unbind clears both
 * fields.
 */
package com.ixdetor.xmfforb.cui.contract;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingScaleTabLayout;
import com.tencent.qcloud.tim.tuikit.live.R;

public class CContractMainFragment_ViewBinding implements Unbinder {
    private CContractMainFragment target;

    @UiThread
    public CContractMainFragment_ViewBinding(CContractMainFragment target, View source) {
        this.target = target;

        // Each lookup fails when the view is missing or of another type.
        target.slidingScaleTabLayout = Utils.findRequiredViewAsType(source, com.ixdetor.xmfforb.R.id.slidingScaleTabLayout, "field 'slidingScaleTabLayout'", SlidingScaleTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CContractMainFragment target = this.target;
        // unbind can succeed only once, since target is nulled here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.slidingScaleTabLayout = null;
        target.viewPager = null;
    }
}

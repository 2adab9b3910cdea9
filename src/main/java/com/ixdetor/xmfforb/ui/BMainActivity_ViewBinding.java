package com.ixdetor.xmfforb.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdetor.xmfforb.R;

public class BMainActivity_ViewBinding implements Unbinder {
    private BMainActivity target;

    @UiThread
    public BMainActivity_ViewBinding(BMainActivity target, View source) {
        this.target = target;

        target.img_home = Utils.findRequiredViewAsType(source, R.id.img_home, "field 'img_home'", ImageView.class);
        target.rb_home = Utils.findRequiredViewAsType(source, R.id.rb_home, "field 'rb_home'", RadioButton.class);
        target.rb_shoppingcart = Utils.findRequiredViewAsType(source, R.id.rb_shoppingcart, "field 'rb_shoppingcart'", RadioButton.class);
        target.rb_orderfrom = Utils.findRequiredViewAsType(source, R.id.rb_orderfrom, "field 'rb_orderfrom'", RadioButton.class);
        target.rb_my = Utils.findRequiredViewAsType(source, R.id.rb_my, "field 'rb_my'", RadioButton.class);
        target.tvMessageNum = Utils.findRequiredViewAsType(source, R.id.tv_message_num, "field 'tvMessageNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.img_home = null;
        target.rb_home = null;
        target.rb_shoppingcart = null;
        target.rb_orderfrom = null;
        target.rb_my = null;
        target.tvMessageNum = null;

    }
}

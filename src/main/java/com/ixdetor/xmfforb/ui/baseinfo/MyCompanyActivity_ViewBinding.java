/*
 * Connects MyCompanyActivity's eight view fields to views in the given source by id, and sets all
 * of them back to null in unbind.
 */
package com.ixdetor.xmfforb.ui.baseinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;

public class MyCompanyActivity_ViewBinding implements Unbinder {
  private MyCompanyActivity target;

  @UiThread
  public MyCompanyActivity_ViewBinding(MyCompanyActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType fails if the id is missing or the view has the wrong type, and
    // the description string names the field in that error.
    target.imgCompanyLogo = Utils.findRequiredViewAsType(source, R.id.imgCompanyLogo, "field 'imgCompanyLogo'", ImageView.class);
    target.tv_company_abb = Utils.findRequiredViewAsType(source, R.id.tv_company_abb, "field 'tv_company_abb'", TextView.class);
    target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
    target.tv_scale = Utils.findRequiredViewAsType(source, R.id.tv_scale, "field 'tv_scale'", TextView.class);
    target.tv_trade = Utils.findRequiredViewAsType(source, R.id.tv_trade, "field 'tv_trade'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_company_logo = Utils.findRequiredViewAsType(source, R.id.tv_company_logo, "field 'tv_company_logo'", TextView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCompanyActivity target = this.target;
    // Nulling target first makes any second unbind throw rather than touch the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's references lets the views be released once bindings are cleared.
    target.imgCompanyLogo = null;
    target.tv_company_abb = null;
    target.tv_company = null;
    target.tv_scale = null;
    target.tv_trade = null;
    target.tv_status = null;
    target.tv_company_logo = null;
    target.mTitleBar = null;
  }
}

/*
 * Shows the activity_update_email layout only; initView and initData are empty, so nothing is
 * loaded, bound or returned.
 */
package com.ixdetor.xmfforb.ui.baseinfo;

import android.os.Bundle;

import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseActivity;

//修改邮箱
public class UpdateEmailActivity extends BaseActivity {
    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_email;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

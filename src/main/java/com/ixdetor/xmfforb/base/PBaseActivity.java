package com.ixdetor.xmfforb.base;

import android.os.Bundle;

import com.ixdetor.xmfforb.base.mvp.BasePresenter;

/**
 * Activity with a presenter. createPresenter may return null, and teardown checks for that.
 */
public abstract class PBaseActivity<P extends BasePresenter> extends BaseActivity {
    protected P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is created before super.onCreate so that initView and initData can
        // already use it.
        mPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    protected abstract P createPresenter();
}

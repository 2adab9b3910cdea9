/*
 * Adds a presenter to BaseFragment. A new presenter is created every time the view is built, and
 * the previous one is detached first. onDestroy detaches it after the base teardown.
 */
package com.ixdetor.xmfforb.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixdetor.xmfforb.base.mvp.BasePresenter;

public abstract class PBaseFragment<P extends BasePresenter> extends BaseFragment {
    protected P mPresenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        // Created before super.onCreateView, because that call runs initView and initData, which
        // may use mPresenter.
        mPresenter = createPresenter();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    protected abstract P createPresenter();
}

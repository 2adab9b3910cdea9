/*
 * Base fragment whose onCreateView inflates the subclass layout, binds ButterKnife to the inflated
 * view, then calls initToolbar, initView and initData in that order. mContext is the hosting
 * activity, taken at view creation. The loading dialog is built lazily on that activity and is
 * reused afterwards. showLoading, hideLoading, onErrorCode and showLongToast do nothing here, so
 * subclasses must override them or call showLoadingDialog and dissMissDialog themselves.
 */
package com.ixdetor.xmfforb.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.base.mvp.BaseView;
import com.ixdetor.xmfforb.dialog.MessageDialog;

import com.hjq.toast.ToastUtils;

public abstract class BaseFragment extends Fragment implements BaseView {
    public Context mContext;
    public View view;
    private Unbinder unbinder;
    public boolean isLogin;

    protected abstract int getLayoutId();

    protected abstract void initToolbar(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void initData();

    private MessageDialog loadingDialog;

    public void dissMissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(getLayoutId(), container, false);
        mContext = getActivity();
        // If onCreateView runs again on the same instance, the old binding is released before the
        // new view is bound.
        if (unbinder != null) {
            unbinder.unbind();
        }
        unbinder = ButterKnife.bind(this, view);
        initToolbar(savedInstanceState);
        initView();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the view reference and the binding only when the fragment itself is destroyed, not
        // in onDestroyView.
        view = null;
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public void showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new MessageDialog(getActivity());

        }
        loadingDialog.setMessage(msg);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();

        }

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onErrorCode(BaseModel model) {

    }

    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    public void showLongToast(String msg) {

    }
}

/*
 * Runs real-name authentication steps for a DetailView: checkAuth queries the state, submitAuth
 * starts authentication, and uploadAuthImages sends image parts. Each method builds a BaseObserver
 * and hands it to addDisposable together with the apiServer request. It then branches on the
 * BaseModel it receives. checkAuth and submitAuth switch on getAuthResult rather than on the reply
 * code. Every onError path also logs the message under tag TAG.
 */
package com.ixdetor.xmfforb.cui.mine.presenter;

import LorvaVia.ActivityUtil;

import android.util.Log;

import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.base.mvp.BaseObserver;
import com.ixdetor.xmfforb.base.mvp.BasePresenter;
import com.ixdetor.xmfforb.ui.mine.SelectAuthTypeActivity;
import com.ixdetor.xmfforb.ui.mine.view.DetailView;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public class AuthTypePresenter extends BasePresenter<DetailView> {
    public AuthTypePresenter(DetailView apiView) {
        super(apiView);
    }

    public void checkAuth(Map<String, Object> map) {
        BaseObserver authResult = new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel modelList) {
                if (AuthTypePresenter.this.baseView != null) {
                    // Only authResult 5 shows the detail. Any other value, for example 3, shows
                    // the server message and then calls ActivityUtil's finishActivity with
                    // SelectAuthTypeActivity.
                    if (modelList.getAuthResult() == 5) {
                        AuthTypePresenter.this.baseView.showDetail(modelList);
                    } else {
                        AuthTypePresenter.this.baseView.showError(modelList.getMessage());
                        ActivityUtil.getInstance().finishActivity(SelectAuthTypeActivity.class);
                    }

                }

            }

            @Override
            public void onError(String errorMsg) {
                if (AuthTypePresenter.this.baseView != null) {
                    AuthTypePresenter.this.baseView.showError(errorMsg);

                }
                // Sits outside the null check, so the error is logged even when no view is
                // present.
                Log.i("TAG", "onError: " + errorMsg);

            }
        };
        addDisposable(apiServer.realNameAuthReq(map), authResult);
    }


    public void submitAuth(Map<String, Object> map) {
        BaseObserver authResult = new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel modelList) {
                if (AuthTypePresenter.this.baseView != null) {
                    // Here success is authResult 1, not 5 as in checkAuth. Any other value only
                    // shows the message, and no activity is finished.
                    if (modelList.getAuthResult() == 1) {
                        AuthTypePresenter.this.baseView.showSummary(modelList);
                    } else {
                        AuthTypePresenter.this.baseView.showError(modelList.getMessage());
                    }


                }

            }

            @Override
            public void onError(String errorMsg) {
                if (AuthTypePresenter.this.baseView != null) {
                    AuthTypePresenter.this.baseView.showError(errorMsg);

                }
                Log.i("TAG", "onError: " + errorMsg);

            }
        };
        addDisposable(apiServer.startRealAuth(map), authResult);
    }

    /**
     * Uses the same uploadFile endpoint as profile uploads. The result is cast unchecked to
     * Map<String, Integer> for showStatistics.
     */
    public void uploadAuthImages(List<MultipartBody.Part> parts) {
        BaseObserver authResult = new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel modelList) {
                if (AuthTypePresenter.this.baseView != null) {
                    AuthTypePresenter.this.baseView.showStatistics((Map<String, Integer>) modelList.getData());
                }

            }

            @Override
            public void onError(String errorMsg) {
                if (AuthTypePresenter.this.baseView != null) {
                    AuthTypePresenter.this.baseView.showError(errorMsg);
                }
                Log.i("TAG", "onError: " + errorMsg);
            }
        };
        addDisposable(apiServer.uploadFile(parts), authResult);
    }

}

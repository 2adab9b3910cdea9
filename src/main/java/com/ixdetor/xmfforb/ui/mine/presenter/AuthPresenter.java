/*
 * Sends real-name authentication data and uploads authentication images through apiServer, routing
 * each reply to the StatisticsView. Each request is registered with addDisposable together with a
 * BaseObserver, which hands back either a BaseModel on success or an error message on failure.
 */
package com.ixdetor.xmfforb.ui.mine.presenter;

import LorvaVia.ActivityUtil;

import android.util.Log;

import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.base.mvp.BaseObserver;
import com.ixdetor.xmfforb.base.mvp.BasePresenter;
import com.ixdetor.xmfforb.ui.mine.SelectAuthTypeActivity;
import com.ixdetor.xmfforb.ui.mine.view.StatisticsView;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public class AuthPresenter extends BasePresenter<StatisticsView> {

    public AuthPresenter(StatisticsView baseView) {
        super(baseView);
    }

    public void submitAuth(Map<String, Object> requestData) {
        addDisposable(apiServer.realNameAuthReq(requestData), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel model) {
                if (baseView != null) {
                    // Only an authResult of 5 is passed to showResult; any other value shows the
                    // server message as an error and closes SelectAuthTypeActivity through
                    // ActivityUtil.
                    if(model.getAuthResult()==5){
                        baseView.showResult(model);
                    }else {
                        baseView.showError(model.getMessage());
                        ActivityUtil.getInstance().finishActivity(SelectAuthTypeActivity.class);
                    }
                }
            }

            @Override
            public void onError(String msg) {
                if (baseView != null) {
                    baseView.showError(msg);
                }
                // Logged whether or not a view is attached, so failures stay visible in logcat.
                Log.i("TAG", "onError: " + msg);
            }
        });
    }

    public void uploadAuthImages(List<MultipartBody.Part> parts) {
        addDisposable(apiServer.uploadFile(parts), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel model) {
                if (baseView != null) {
                    // The data field is cast to a raw Map and handed to showCounts as is.
                    baseView.showCounts((Map) model.getData());
                }

            }

            @Override
            public void onError(String msg) {
                if (baseView != null) {
                    baseView.showError(msg);
                }
                Log.i("TAG", "onError: " + msg);
            }
        });
    }
}

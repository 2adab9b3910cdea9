/*
 * Drives a BaseInfoView from three network calls: two send a parameter map, and one uploads
 * multipart parts. Each method hands an apiServer observable and a BaseObserver to the inherited
 * addDisposable. Every success or error callback first checks that baseView is still set before
 * forwarding to it. The methods share only the inherited apiServer and baseView, and none depends
 * on another having run.
 */
package com.ixdetor.xmfforb.ui.baseinfo.presenter;

import android.util.Log;

import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.base.mvp.BaseObserver;
import com.ixdetor.xmfforb.base.mvp.BasePresenter;
import com.ixdetor.xmfforb.ui.baseinfo.view.BaseInfoView;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public class BaseInfoPresenter extends BasePresenter<BaseInfoView> {
    public BaseInfoPresenter(BaseInfoView baseInfoView) {
        super(baseInfoView);
    }

    /**
     * Sends the map to initCompanyInfo and forwards the untyped getData payload to showInfo;
     * errors arrive as a string from BaseObserver and go to showError.
     */
    public void loadBaseInfo(Map<String, Object> map) {
        this.addDisposable(this.apiServer.initCompanyInfo(map), new BaseObserver<BaseModel>(this.baseView) {
            @Override
            public void onSuccess(BaseModel baseModel) {
                if (BaseInfoPresenter.this.baseView != null) {
                    ((BaseInfoView)BaseInfoPresenter.this.baseView).showInfo(baseModel.getData());
                }
            }

            @Override
            public void onError(String string) {
                if (BaseInfoPresenter.this.baseView != null) {
                    ((BaseInfoView)BaseInfoPresenter.this.baseView).showError(string);
                }
            }
        });
    }

    /**
     * Same pattern as loadBaseInfo but against initPersonalInfo, delivering to showDetail, so the
     * view can tell the two payloads apart by callback.
     */
    public void loadDetail(Map<String, Object> map) {
        this.addDisposable(this.apiServer.initPersonalInfo(map), new BaseObserver<BaseModel>(this.baseView) {
            @Override
            public void onSuccess(BaseModel baseModel) {
                if (BaseInfoPresenter.this.baseView != null) {
                    ((BaseInfoView)BaseInfoPresenter.this.baseView).showDetail(baseModel.getData());
                }
            }

            @Override
            public void onError(String string) {
                if (BaseInfoPresenter.this.baseView != null) {
                    ((BaseInfoView)BaseInfoPresenter.this.baseView).showError(string);
                }
            }
        });
    }

    /**
     * Uploads the parts, then casts the payload to a raw Map for showUploadResult, so a non-map
     * payload throws ClassCastException inside onSuccess.
     */
    public void uploadFiles(List<MultipartBody.Part> list) {
        this.addDisposable(this.apiServer.uploadFile(list), new BaseObserver<BaseModel>(this.baseView){

            @Override
            public void onSuccess(BaseModel baseModel) {
                if (BaseInfoPresenter.this.baseView != null) {
                    ((BaseInfoView)BaseInfoPresenter.this.baseView).showUploadResult((Map)baseModel.getData());
                }
            }

            @Override
            public void onError(String string) {
                if (BaseInfoPresenter.this.baseView != null) {
                    ((BaseInfoView)BaseInfoPresenter.this.baseView).showError(string);
                }
                // Logged after the view check, so the message is recorded even when baseView is
                // null.
                Log.i("TAG", "onError: " + string);
            }
        });
    }

}

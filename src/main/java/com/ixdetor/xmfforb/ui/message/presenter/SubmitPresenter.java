/*
 * Presenter for a form with attachments. uploadFiles sends multipart parts through addDisposable
 * and a BaseObserver and passes the returned String-to-Integer map to showUploadResult. submitForm
 * posts the form to sensitiveConfirm, subscribed directly on the io scheduler with its callbacks
 * on the main thread.
 */
package com.ixdetor.xmfforb.ui.message.presenter;

import android.util.Log;

import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.base.mvp.BaseObserver;
import com.ixdetor.xmfforb.base.mvp.BasePresenter;
import com.ixdetor.xmfforb.ui.message.view.SubmitView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public class SubmitPresenter extends BasePresenter<SubmitView> {
    public SubmitPresenter(SubmitView baseView) {
        super(baseView);
    }

    public void uploadFiles(List<MultipartBody.Part> filePartList) {
        addDisposable(apiServer.uploadFile(filePartList), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel baseModel) {
                // The cast is unchecked, so the key and value types of the map are not verified
                // here.
                if (baseView != null) {
                    ((SubmitView) baseView).showUploadResult((Map<String, Integer>) baseModel.getData());
                }
            }

            @Override
            public void onError(String msg) {
                if (baseView != null) {
                    ((SubmitView) baseView).showError(msg);
                }
                Log.i("TAG", "onError: " + msg);
            }
        });
    }

    public void submitForm(Map<String, Object> map) {
        apiServer.sensitiveConfirm(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseModel>() {
            @Override
            public void onError(Throwable e) {
                // Any transport error shows a fixed network-error text, not the Throwable's
                // message.
                if (baseView != null) {
                    ((SubmitView) baseView).showError("网络错误");
                }
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseModel resultTemp) {
                // Success needs a non-null view and a code equal to BaseContent.basecode, and the
                // else branch checks the view again, so a failed code with no view does nothing.
                if (baseView != null && resultTemp.getCode() == BaseContent.basecode) {
                    baseView.showSubmitResult("");
                } else if (baseView != null) {
                    baseView.showError(resultTemp.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }
}

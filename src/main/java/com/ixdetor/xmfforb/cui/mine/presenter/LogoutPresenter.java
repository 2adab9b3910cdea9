/*
 * Cancels the user's account through apiServer.cancelAccount and reports the outcome to a
 * LogoutView. The request runs on the io scheduler and results come back on the Android main
 * thread, and the Disposable is not kept. A reply with code 20000 maps to showSuccess with fixed
 * text. Any other code maps to showFailure with the server's message, and a stream error maps to
 * showError with fixed text.
 */
package com.ixdetor.xmfforb.cui.mine.presenter;

import android.util.Log;

import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.base.mvp.BasePresenter;
import com.ixdetor.xmfforb.cui.mine.view.LogoutView;

import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LogoutPresenter extends BasePresenter<LogoutView> {

    public LogoutPresenter(LogoutView baseView) {
        super(baseView);
    }

    public void logout(Map<String, Object> map) {
        apiServer.cancelAccount(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        // Logs the model's toString under tag zzzz before any check, including for
                        // replies that then fail.
                        Log.i("zzzz", "onNext: " + baseModel.toString());
                        if (baseView != null) {
                            if (baseModel.getCode() == 20000) {
                                baseView.showSuccess("注销账号成功");
                            } else {
                                baseView.showFailure(baseModel.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (baseView != null) {
                            // The throwable's message is dropped, so every stream error shows the
                            // same fixed text.
                            baseView.showError("注销失败");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

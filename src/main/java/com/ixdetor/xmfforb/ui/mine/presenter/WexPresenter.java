/*
 * Calls apiServer.wxPay and passes the WEXModel reply to the WexModelView when its code is 20000;
 * any other code, or a stream error, shows a fixed error text instead. The request runs on the io
 * scheduler and results arrive on the Android main thread.
 */
package com.ixdetor.xmfforb.ui.mine.presenter;

import com.ixdetor.xmfforb.base.mvp.BasePresenter;
import com.ixdetor.xmfforb.bean.WEXModel;
import com.ixdetor.xmfforb.ui.mine.view.WexModelView;

import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class WexPresenter  extends BasePresenter<WexModelView> {

    public WexPresenter(WexModelView baseView) {
        super(baseView);
    }

    public void loadWexInfo(Map<String, Object> requestData) {
        apiServer.wxPay(requestData).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WEXModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(WEXModel model) {
                        if (baseView != null&& model.getCode()==20000) {
                            baseView.showWexModel(model);
                        }else if (baseView != null) {
                            baseView.showError("数据错误");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors get the same text as a bad code.
                        if (baseView != null) {
                            baseView.showError("数据错误");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}

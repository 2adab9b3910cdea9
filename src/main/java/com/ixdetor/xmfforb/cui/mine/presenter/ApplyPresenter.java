/*
 * Drives an apply screen through ApplyDetailView. Each public method starts one apiServer request
 * and sends its outcome to a matching view callback. loadUserInfo goes through addDisposable with
 * a BaseObserver. submitApply, loadApplyStatus and loadMoney subscribe directly instead, working
 * on the io scheduler and delivering on the Android main thread. Those three treat only code 20000
 * as success, and errors raised by the stream reach showError with the throwable's message. The
 * four calls are independent, so no call order is required.
 */
package com.ixdetor.xmfforb.cui.mine.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.base.mvp.BaseObserver;
import com.ixdetor.xmfforb.base.mvp.BasePresenter;
import com.ixdetor.xmfforb.bean.cbean.ApplyBean;
import com.ixdetor.xmfforb.bean.cbean.CMoneyBean;
import com.ixdetor.xmfforb.cui.mine.view.ApplyDetailView;

import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ApplyPresenter extends BasePresenter<ApplyDetailView> {
    public ApplyPresenter(ApplyDetailView apiView) {
        super(apiView);
    }

    /**
     * Sends the SMS code. The payload from getData() goes untyped to showUserInfo, and failures go
     * to showError as a message.
     */
    public void loadUserInfo(Map<String, Object> map) {
        BaseObserver userResult = new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel o) {
                // Results arrive after the call returns, so each callback rechecks baseView and
                // drops the result when it is null.
                if (ApplyPresenter.this.baseView != null) {
                    ApplyPresenter.this.baseView.showUserInfo(o.getData());
                }

            }

            @Override
            public void onError(String errorMsg) {
                if (ApplyPresenter.this.baseView != null) {
                    ApplyPresenter.this.baseView.showError(errorMsg);

                }
            }
        };
        // addDisposable pairs the getCode request with userResult; unlike the three methods below,
        // no schedulers are set in this method.
        addDisposable(apiServer.getCode(map), userResult);
    }

    public void submitApply(Map<String, Object> map) {
        // Subscribes directly rather than through addDisposable, and onSubscribe keeps no
        // Disposable, so the presenter holds no handle on this request.
        apiServer.enableXmfFund(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApplyBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApplyBean data) {
                        if (baseView != null) {
                            // Any other code is shown as an error carrying the server's own text.
                            // For example, a reply with code 40001 ends in
                            // showError(data.getMessage()) and never reaches showApplyResult.
                            if (data.getCode() == 20000) {
                                baseView.showApplyResult(data);
                            } else {
                                baseView.showError(data.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (baseView != null) {
                            // Errors raised by the stream itself land here, so the text is the
                            // exception's message rather than a server message.
                            baseView.showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    public void loadApplyStatus(Map<String, Object> map) {
        apiServer.espanseBalance(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApplyBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApplyBean detailBean) {
                        // Logs the whole bean as JSON under tag dfc before the code check, so
                        // replies that are then dropped are still logged.
                        Log.i("dfc","onNext: "+new Gson().toJson(detailBean));
                        // Unlike submitApply, a reply whose code is not 20000 runs no view
                        // callback at all.
                        if (baseView != null && detailBean.getCode() == 20000) {
                            baseView.showApplyDetail(detailBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (baseView != null) {
                            baseView.showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void loadMoney() {
        // Takes no arguments and follows the same shape as loadApplyStatus, but for the wallet,
        // delivering a CMoneyBean to showMoney.
        apiServer.getXmfWallet()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CMoneyBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CMoneyBean cMoneyBean) {
                        Log.i("dfc","onNext: "+new Gson().toJson(cMoneyBean));
                        // As in loadApplyStatus, a reply whose code is not 20000 reaches no view
                        // method, though it was already logged above.
                        if (baseView != null && cMoneyBean.getCode() == 20000) {
                            baseView.showMoney(cMoneyBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (baseView != null) {
                            baseView.showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

/*
 * Sends three requests for an ApplyView and forwards each result. submitApply subscribes to
 * enableXmfFund itself, running on the io scheduler and delivering on the main thread; loadDetail
 * and cancelAccount go through addDisposable with a BaseObserver that is handed the view. Each
 * callback skips the view when it is null.
 */
package com.ixdetor.xmfforb.cui.mine.presenter;

import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.base.mvp.BaseObserver;
import com.ixdetor.xmfforb.base.mvp.BasePresenter;
import com.ixdetor.xmfforb.bean.cbean.ApplyBean;
import com.ixdetor.xmfforb.cui.mine.view.ApplyView;

import java.util.Map;

/**
 * Presenter for the fund application, SMS code sending and SMS code check requests. Every
 * callback checks that the view is still attached before using it.
 */
public class AccountCancelPresenter extends BasePresenter<ApplyView> {
    public AccountCancelPresenter(ApplyView v) {
        super(v);
    }

    /**
     * Unlike the other two methods, this one does not go through addDisposable, and onSubscribe
     * does nothing with the Disposable it receives.
     */
    public void submitApply(Map<String, Object> map) {
        apiServer.enableXmfFund(map).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<ApplyBean>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {

            }

            @Override
            public void onNext(ApplyBean baseDataModel) {
                if (baseView != null) {
                    // Only a code of 20000 reaches showApplyResult; any other code shows the
                    // response's own message as an error.
                    if (baseDataModel.getCode() == 20000) {
                        baseView.showApplyResult(baseDataModel);
                    } else {
                        baseView.showError(baseDataModel.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                if (baseView != null) {
                    // Throwable.getMessage can be null, and that value is passed on unchanged.
                    baseView.showError(t.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends the SMS code, and the data goes to showUserInfo.
     */
    public void loadDetail(Map<String, Object> map) {
        // Posts the map to the getCode endpoint; only the data payload of the response is
        // forwarded.
        addDisposable(apiServer.getCode(map), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel baseModel) {
                if (baseView != null) {
                    baseView.showUserInfo(baseModel.getData());
                }
            }

            @Override
            public void onError(String errMsg) {
                if (baseView != null) {
                    baseView.showError(errMsg);
                }
            }
        });
    }

    /**
     * The SMS code check result is handed to showDetail, along with the response data.
     */
    public void cancelAccount(Map<String, Object> map) {
        // Posts the map to the resetPwd endpoint and forwards only the data payload.
        addDisposable(apiServer.resetPwd(map), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel baseModel) {
                if (baseView != null) {
                    baseView.showDetail(baseModel.getData());
                }
            }

            @Override
            public void onError(String errMsg) {
                if (baseView != null) {
                    baseView.showError(errMsg);
                }
            }
        });
    }
}

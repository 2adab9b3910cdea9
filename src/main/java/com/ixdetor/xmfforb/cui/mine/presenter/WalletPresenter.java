/*
 * Sends four requests for a MoneyDetailView. loadInfo, submitForm and submitRequest go through
 * addDisposable with a BaseObserver; loadBalance subscribes to getXmfWallet itself, running on the
 * io scheduler and delivering on the main thread. submitForm and submitRequest pass null to their
 * view callbacks, so success carries no data and the view must reload what it needs.
 */
package com.ixdetor.xmfforb.cui.mine.presenter;

import android.util.Log;

import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.base.mvp.BaseObserver;
import com.ixdetor.xmfforb.base.mvp.BasePresenter;
import com.ixdetor.xmfforb.bean.cbean.CMoneyBean;
import com.ixdetor.xmfforb.cui.mine.view.MoneyDetailView;

import java.util.Map;

/**
 * Wallet presenter: SMS code, form and request submission, and balance.
 */
public class WalletPresenter extends BasePresenter<MoneyDetailView> {
    public WalletPresenter(MoneyDetailView v) {
        super(v);
    }

    public void loadInfo(Map<String, Object> map) {
        // Posts to the same getCode endpoint as AccountCancelPresenter.loadDetail.
        addDisposable(apiServer.getCode(map), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel baseModel) {
                if (baseView != null) {
                    // The SMS send result is passed to showRecordList.
                    baseView.showRecordList(baseModel.getData());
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

    public void submitForm(Map<String, Object> map) {
        // Posts to the setBankcard endpoint; success is signalled by showMoneyDetail(null), with
        // the response body ignored.
        addDisposable(apiServer.setBankcard(map), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel baseModel) {
                if (baseView != null) {
                    baseView.showMoneyDetail(null);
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

    public void loadBalance() {
        // The subscription is not passed to addDisposable, and onSubscribe ignores its Disposable.
        apiServer.getXmfWallet().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<CMoneyBean>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {

            }

            @Override
            public void onNext(CMoneyBean baseDataModel) {
                // Serializes the whole response with Gson just for the log, before the view check.
                Log.i("dfc", "onNext: " + new com.google.gson.Gson().toJson(baseDataModel));
                if (baseView != null) {
                    // A response with any code other than 20000 is dropped without telling the
                    // view.
                    if (baseDataModel.getCode() == 20000) {
                        baseView.showMoneyTotal(baseDataModel);
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                if (baseView != null) {
                    // Falls back to toString when the Throwable has no message, so the view never
                    // gets null here; toString includes the exception class name.
                    baseView.showError(t.getMessage() != null ? t.getMessage() : t.toString());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void submitRequest(Map<String, Object> map) {
        // Posts to the uploadBankcard endpoint; success is signalled by showRecord(null), with the
        // response body ignored.
        addDisposable(apiServer.uploadBankcard(map), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel baseModel) {
                if (baseView != null) {
                    baseView.showRecord(null);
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

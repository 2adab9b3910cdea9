/*
 * Loads wallet data and a sign-up message for a MoneyView. loadMoney subscribes to getXmfWallet
 * itself, running on the io scheduler and delivering on the main thread; loadWord uses
 * addDisposable with a BaseObserver. Both skip the view when it is null.
 */
package com.ixdetor.xmfforb.cui.mine.presenter;

import android.util.Log;

import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.base.mvp.BaseObserver;
import com.ixdetor.xmfforb.base.mvp.BasePresenter;
import com.ixdetor.xmfforb.bean.cbean.CMoneyBean;
import com.ixdetor.xmfforb.cui.mine.view.MoneyView;

import java.util.Map;

public class MoneyPresenter extends BasePresenter<MoneyView> {
    public MoneyPresenter(MoneyView v) {
        super(v);
    }


    public void loadMoney() {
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
                        baseView.showMoney(baseDataModel);
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                if (baseView != null) {
                    // getMessage can be null, and that value is passed on unchanged.
                    baseView.showError(t.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Posts to the signPeople endpoint and forwards the response's word field, not its data, to
     * showMessage.
     */
    public void loadWord(Map<String, Object> map) {
        addDisposable(apiServer.signPeople(map), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel baseModel) {
                if (baseView != null) {
                    baseView.showMessage(baseModel.getWord());
                }
            }

            @Override
            public void onError(String errMsg) {
                if (baseView != null) {
                    baseView.showError(errMsg);
                }
                Log.i("TAG", "onError: " + errMsg);
            }
        });
    }
}

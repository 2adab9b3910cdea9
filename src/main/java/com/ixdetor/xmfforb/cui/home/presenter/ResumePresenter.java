/*
 * Loads the user's resume and a contract token for a HomeContractView. Each call subscribes
 * directly on the io scheduler and observes on the Android main thread. A code of 20000 is the
 * only success case, and any other code is shown as a fixed error text. The Disposable from
 * onSubscribe is ignored, so these requests are not registered with the presenter.
 */
package com.ixdetor.xmfforb.cui.home.presenter;

import com.ixdetor.xmfforb.base.mvp.BasePresenter;
import com.ixdetor.xmfforb.bean.ContractTokenBean;
import com.ixdetor.xmfforb.bean.cbean.CResumeBean;

import com.ixdetor.xmfforb.cui.home.view.HomeContractView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class ResumePresenter extends BasePresenter<HomeContractView> {

    public ResumePresenter(HomeContractView baseView) {
        super(baseView);
    }


    /**
     * Takes no parameters and shows the whole CResumeBean once the code check passes.
     */
    public void loadResume() {
        apiServer.getResumeDetail().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CResumeBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(CResumeBean result) {
                // The baseView null check comes before each branch, so a detached view gets
                // neither the result nor the error text.
                if (baseView != null && result.getCode() == 20000) {
                    baseView.showResume(result);
                } else if (baseView != null) {
                    baseView.showError("数据错误");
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


    /**
     * Sends params to getToken and passes the whole ContractTokenBean to showContractToken when
     * the code is 20000.
     */
    public void loadContractToken(Map<String, Object> params) {
        apiServer.getToken(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ContractTokenBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(ContractTokenBean result) {
                if (baseView != null && result.getCode() == 20000) {
                    baseView.showContractToken(result);
                } else if (baseView != null) {
                    // A non-20000 response gets the same fixed message as loadResume, not the
                    // server's own message.
                    baseView.showError("数据错误");
                }
            }
            // Transport or parsing failures show the throwable's message.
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

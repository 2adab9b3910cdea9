/*
 * Loads data for a contract detail screen and pushes the results to ContractDetailView. loadDetail
 * and loadContract go through addDisposable with a BaseObserver, which reports through
 * onSuccess(BaseModel) or onError(String). loadCandidate subscribes itself, requesting on the io
 * scheduler and receiving on the main thread. Each callback checks baseView for null before
 * calling it, and any failure ends in showError.
 */
package com.ixdetor.xmfforb.ui.contract.presenter;

import android.util.Log;

import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.base.mvp.BaseObserver;
import com.ixdetor.xmfforb.base.mvp.BasePresenter;
import com.ixdetor.xmfforb.bean.CandidateDetailBean;
import com.ixdetor.xmfforb.bean.ContractBean;
import com.ixdetor.xmfforb.ui.contract.view.ContractDetailView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class ContractDetailPresenter extends BasePresenter<ContractDetailView> {

    public ContractDetailPresenter(ContractDetailView baseView) {
        super(baseView);
    }
    //加载合同详细
    public void loadDetail(Map<String, Object> params) {

        // The data object is passed on uncast, since showDetail takes Object; null data is
        // forwarded too, unlike in loadContract.
        addDisposable(apiServer.cancelContract(params), new BaseObserver(baseView) {


            @Override
            public void onSuccess(BaseModel baseModel) {
                if (ContractDetailPresenter.this.baseView != null ) {
                    ContractDetailPresenter.this.baseView.showDetail(baseModel.getData());
                }

            }

            @Override
            public void onError(String msg) {
                if (ContractDetailPresenter.this.baseView != null) {
                    ContractDetailPresenter.this.baseView.showError(msg);
                }
                Log.i("TAG", "onError: "+msg);

            }
        });
    }
    //加载候聘详细
    public void loadCandidate(Map<String, Object> params) {

        // Subscribes directly instead of through BaseObserver, so the response code is checked in
        // onNext below.
        apiServer.getJobDetail(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CandidateDetailBean>() {


                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CandidateDetailBean candidateDetailBean) {
                        // Only code 20000 counts as success; any other code, for example 40000,
                        // shows the fixed text 数据错误 instead of the server's message.
                        if (baseView != null && candidateDetailBean.getCode()== 20000) {
                            baseView.showCandidateDetail(candidateDetailBean);
                        } else if (baseView != null) {
                            baseView.showError("数据错误");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (baseView != null) {
                            // Network or parsing failures arrive here; getMessage() may be null
                            // and is passed to showError as is.
                            baseView.showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void loadContract(Map<String, Object> params) {
        addDisposable(apiServer.getOrderInfo(params), new BaseObserver(baseView) {


            @Override
            public void onSuccess(BaseModel baseModel) {
                // Null data is dropped with no view call, so the screen keeps its previous state;
                // otherwise data must be a ContractBean, or the cast throws ClassCastException.
                if (ContractDetailPresenter.this.baseView != null && baseModel.getData() != null) {
                    ContractDetailPresenter.this.baseView.showContract((ContractBean) baseModel.getData());
                }

            }

            @Override
            public void onError(String msg) {
                if (ContractDetailPresenter.this.baseView != null) {
                    ContractDetailPresenter.this.baseView.showError(msg);
                }
                Log.i("TAG", "onError: "+msg);

            }
        });
    }
}

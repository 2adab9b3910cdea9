/*
 * Sends a contract operation request through apiServer.signUser and reports the outcome to
 * ContractOperateView. Success is decided by comparing the response code with
 * BaseContent.basecode. A different code and a failed request both end in showError.
 */
package com.ixdetor.xmfforb.ui.contract.presenter;

import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.mvp.BasePresenter;
import com.ixdetor.xmfforb.bean.SuccesModel;
import com.ixdetor.xmfforb.ui.contract.view.ContractOperateView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class ContractOperatePresenter extends BasePresenter<ContractOperateView> {

    public ContractOperatePresenter(ContractOperateView baseView) {
        super(baseView);
    }

    /**
     * The request runs on the io.reactivex.schedulers.Schedulers.io() scheduler and the result is delivered on the main
     * thread, so view calls happen on the UI thread.
     */
    public void operateContract(Map<String, Object> params) {

        // Unlike presenters that use addDisposable, this subscribes directly and inspects the raw
        // SuccesModel itself.
        apiServer.signUser(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SuccesModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SuccesModel successModel) {
                        // A response with a non-matching code still reaches onNext, so it is
                        // turned into an error here using the server's message text.
                        if (baseView != null && successModel.getCode()==BaseContent.basecode) {
                            baseView.showOperateResult(successModel);
                        } else if (baseView != null) {
                            baseView.showError(successModel.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures pass e.getMessage(), which may be null.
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

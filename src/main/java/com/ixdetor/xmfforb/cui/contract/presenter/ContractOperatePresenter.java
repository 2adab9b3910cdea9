/*
 * Sends a status change through apiServer.setDialogueStatus. It subscribes on the io scheduler and
 * observes on the Android main thread, so ContractDataView callbacks run on the UI thread. A reply
 * whose code equals BaseContent.basecode counts as success and calls showData with an empty
 * string. Any other code passes the server's message to showError, and a transport failure shows a
 * fixed network-error text.
 */
package com.ixdetor.xmfforb.cui.contract.presenter;

import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.base.mvp.BasePresenter;
import com.ixdetor.xmfforb.cui.contract.view.ContractDataView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class ContractOperatePresenter extends BasePresenter<ContractDataView> {
    public ContractOperatePresenter(ContractDataView baseView) {
        super(baseView);
    }

    public void submit(Map<String, Object> map) {
        apiServer.setDialogueStatus(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseModel model) {
                        // Success is decided only by the reply code; any other code, even with a
                        // well-formed body, goes to showError with model.getMessage().
                        if (baseView != null && model.getCode() == BaseContent.basecode) {
                            baseView.showData("");
                        } else if (baseView != null) {
                            baseView.showError(model.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (baseView != null) {
                            baseView.showError("网络错误");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

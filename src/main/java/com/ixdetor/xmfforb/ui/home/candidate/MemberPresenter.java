/*
 * Loads a member's tab list and fetches a contract token for a ContractTabView. loadMemberById
 * builds its own query map holding only memberID and sends the result through addDisposable and
 * BaseObserver, giving the view an empty tab list on error. loadMemberContractToken subscribes
 * directly, runs the request on the io scheduler, delivers on the main thread, and passes on only
 * code-20000 beans.
 */
package com.ixdetor.xmfforb.ui.home.candidate;

import android.util.Log;

import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.base.mvp.BaseObserver;
import com.ixdetor.xmfforb.base.mvp.BasePresenter;
import com.ixdetor.xmfforb.bean.ContractTokenBean;
import com.ixdetor.xmfforb.ui.home.views.ContractTabView;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberPresenter extends BasePresenter<ContractTabView> {
    public MemberPresenter(ContractTabView baseView) {
        super(baseView);
    }

    /**
     * @param memberID
     */
    public void loadMemberById(int memberID) {
        // The map is built fresh on each call, so only memberID is sent; for example,
        // loadMemberById(7) sends {memberID=7}.
        Map<String, Object> params = new HashMap<>();
        params.put("memberID", memberID);
        addDisposable(apiServer.getPositionClass(params),
                new BaseObserver<BaseModel>(baseView) {
                    @Override
                    public void onSuccess(BaseModel baseModel) {
                        // A null payload is skipped entirely, so showTabs is never called with
                        // null from here.
                        if (null != baseView && baseModel.getData() != null) {
                            // A new Gson instance serialises the data only for this log line; it
                            // does not change what showTabs receives.
                            Log.i("TAG", "onSuccess: " + new Gson().toJson(baseModel.getData()));
                            baseView.showTabs((List) baseModel.getData());
                        }
                    }
                    @Override
                    public void onError(String errorMsg) {
                        if (null != baseView) {
                            baseView.showError(errorMsg);
                            // After the error message, the view still gets a tab list, so it can
                            // clear old tabs; Collections.emptyList() is immutable, so the view
                            // cannot add to it.
                            baseView.showTabs(Collections.emptyList());
                        }
                        Log.i("TAG", "onError: " + errorMsg);
                    }
                });
    }

    /**
     * @param params
     */

    public void loadMemberContractToken(Map<String, Object> params) {
        // Uses the same direct subscription as ChatPresenter.loadChatContractToken: the call runs
        // on the io thread and callbacks arrive on the main thread.
        apiServer.getToken(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<ContractTokenBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ContractTokenBean data) {
                        if (null == baseView) {
                            return;
                        }
                        // Only code 20000 reaches showContractToken; any other code shows a fixed
                        // message.
                        if (data.getCode() != 20000) {
                            baseView.showError("数据错误");
                        } else {
                            baseView.showContractToken(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != baseView) {
                            baseView.showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

}

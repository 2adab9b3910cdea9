/*
 * Loads order counts, user info and member info and delivers them to the OrderNumView. Every
 * request subscribes on the io scheduler and observes on the Android main thread, so the view
 * callbacks run on the UI thread. A reply counts as valid only when its code equals 20000;
 * otherwise, and on any stream error, the view gets the same fixed error text. loadUserInfo and
 * loadMemberInfo both end in showUserInfo, so the caller picks between them and the view handles
 * either reply the same way.
 */
package com.ixdetor.xmfforb.ui.mine.presenter;

import android.util.Log;

import com.ixdetor.xmfforb.base.mvp.BasePresenter;
import com.ixdetor.xmfforb.bean.UserInfoBean;
import com.ixdetor.xmfforb.bean.cbean.OrderNumBean;
import com.ixdetor.xmfforb.ui.mine.view.OrderNumView;

import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RechargeManagePresenter extends BasePresenter<OrderNumView> {
    public RechargeManagePresenter(OrderNumView baseView) {
        super(baseView);
    }

    public void loadOrderNum(Map<String, Object> requestData){
        // Queries the member order check counts; the reply is an OrderNumBean whose int code is
        // compared numerically.
        apiServer.getMemberOrderCheckNumber(requestData).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderNumBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(OrderNumBean model) {
                        Log.i("zzzz", "onNext: "+model.toString());
                        // The else branch covers both a null view and a code other than 20000, so
                        // it checks the view again before reporting.
                        if (baseView != null&& model.getCode()==20000) {
                            // Completed counts come from getMemberOrderCheckNumber. Pending counts come from
                            // getUserOrderCheckNumber in loadOrderCount.
                            baseView.showCompletedCount(model);
                        }else {
                            if(baseView!=null){
                                baseView.showError("数据错误");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any exception ends the stream here, and the view receives the same text
                        // as for a bad code, so the two cases look alike to it.
                        if(baseView!=null){
                            baseView.showError("数据错误");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void loadUserInfo(Map<String, Object> requestData) {
        // UserInfoBean carries its code as a string, so the check uses "20000".equals, which also
        // treats a null code as a failure instead of throwing.
        apiServer.getUserInfo(requestData).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(UserInfoBean model) {
                        // The reply is logged through its toString before the check, including
                        // replies with a failing code.
                        Log.i("zzzz", "onNext: "+model.toString());
                        if (baseView != null&& "20000".equals(model.getCode())) {
                            baseView.showUserInfo(model);
                        }else {
                            if(baseView!=null){
                                baseView.showError("数据错误");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(baseView!=null){
                            baseView.showError("数据错误");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void loadMemberInfo(Map<String, Object> requestData) {
        // Same handling as loadUserInfo but against getMemberInfo; the view receives the bean
        // through showUserInfo either way.
        apiServer.getMemberInfo(requestData).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(UserInfoBean model) {
                        Log.i("zzzz", "onNext: "+model.toString());
                        if (baseView != null&& "20000".equals(model.getCode())) {
                            baseView.showUserInfo(model);
                        }else {
                            if(baseView!=null){
                                baseView.showError("数据错误");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(baseView!=null){
                            baseView.showError("数据错误");
                        }                   }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void loadOrderCount(Map<String, Object> requestData) {
        // Uses the numeric code check like loadOrderNum; only the endpoint and the view callback
        // differ.
        apiServer.getUserOrderCheckNumber(requestData).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderNumBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(OrderNumBean model) {
                        Log.i("zzzz", "onNext: "+model.toString());
                        if (baseView != null&& model.getCode()==20000) {
                            baseView.showPendingCount(model);
                        }else {
                            if(baseView!=null){
                                baseView.showError("数据错误");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error reaching onError ends this subscription, so no further replies
                        // arrive.
                        if(baseView!=null){
                            baseView.showError("数据错误");
                        }                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}

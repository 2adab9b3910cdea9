/*
 * Feeds a PersonalInfoView from three network calls. loadPersonalInfo subscribes a plain RxJava
 * Observer to a typed PersonalInfoBean response and splits success from failure by its response
 * code. loadPersonalDetail and uploadFiles go through the inherited addDisposable with a
 * BaseObserver, forwarding the untyped payload or the error string. Every callback checks that
 * baseView is set before touching it.
 */
package com.ixdetor.xmfforb.ui.baseinfo.presenter;

import android.util.Log;

import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.base.mvp.BaseObserver;
import com.ixdetor.xmfforb.base.mvp.BasePresenter;
import com.ixdetor.xmfforb.bean.PersonalInfoBean;
import com.ixdetor.xmfforb.ui.baseinfo.view.PersonalInfoView;

import io.reactivex.Observer;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public class PersonalInfoPresenter extends BasePresenter<PersonalInfoView> {
    public PersonalInfoPresenter(PersonalInfoView personalInfoView) {
        super(personalInfoView);
    }

    /**
     * Subscribes directly to the typed response, with the request on Schedulers.io and every
     * callback on the Android main thread.
     */
    public void loadPersonalInfo(Map<String, Object> map) {
        this.apiServer.getPersonalInfo(map).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<PersonalInfoBean>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(PersonalInfoBean personalInfoBean) {
                        if (PersonalInfoPresenter.this.baseView != null) {
                            // A code equal to BaseContent.basecode shows the whole bean. Any other
                            // code reports the bean's own message through showError, so a
                            // server-side rejection still reaches the view.
                            if (personalInfoBean.getCode() == BaseContent.basecode) {
                                PersonalInfoPresenter.this.baseView.showPersonalInfo(personalInfoBean);
                            } else {
                                PersonalInfoPresenter.this.baseView.showError(personalInfoBean.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing failures arrive here instead and show the
                        // Throwable's message, which can be null.
                        if (PersonalInfoPresenter.this.baseView != null) {
                            ((PersonalInfoView) PersonalInfoPresenter.this.baseView).showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Uses the same apiServer.initPersonalInfo call as BaseInfoPresenter.loadDetail, delivering
     * the untyped payload to showPersonalDetail.
     */
    public void loadPersonalDetail(Map<String, Object> map) {
        this.addDisposable(this.apiServer.initPersonalInfo(map), new BaseObserver<BaseModel>(this.baseView) {
            @Override
            public void onSuccess(BaseModel baseModel) {
                if (PersonalInfoPresenter.this.baseView != null) {
                    ((PersonalInfoView) PersonalInfoPresenter.this.baseView).showPersonalDetail(baseModel.getData());
                }
            }

            @Override
            public void onError(String string) {
                if (PersonalInfoPresenter.this.baseView != null) {
                    ((PersonalInfoView) PersonalInfoPresenter.this.baseView).showError(string);
                }
            }
        });
    }

    /**
     * Same upload as BaseInfoPresenter.uploadFiles: the payload is cast to a raw Map, and a
     * non-map value throws ClassCastException inside onSuccess.
     */
    public void uploadFiles(List<MultipartBody.Part> list) {
        this.addDisposable(this.apiServer.uploadFile(list), new BaseObserver<BaseModel>(this.baseView){
            @Override
            public void onSuccess(BaseModel baseModel) {
                if (PersonalInfoPresenter.this.baseView != null) {
                    ((PersonalInfoView) PersonalInfoPresenter.this.baseView).showUploadResult((Map) baseModel.getData());
                }
            }

            @Override
            public void onError(String string) {
                if (PersonalInfoPresenter.this.baseView != null) {
                    ((PersonalInfoView) PersonalInfoPresenter.this.baseView).showError(string);
                }
                // Logged whether or not a view is attached.
                Log.i("TAG", "onError: " + string);
            }
        });
    }
}

/*
 * Sends the resume-editing requests for a BaseInfoView and hands each reply to one of its show
 * methods. Most load methods pass one apiServer call plus a BaseObserver to addDisposable, then
 * forward either the reply or the error message to the view. loadResume instead subscribes on its
 * own, running the request on the IO scheduler and the callbacks on the Android main thread, where
 * views may be touched. Method names do not match the endpoints or view methods they use, so read
 * the body before calling one. The class declares no fields; baseView and apiServer come from
 * BasePresenter.
 */
package com.ixdetor.xmfforb.cui.baseinfo.presenter;

import android.util.Log;

import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.base.mvp.BaseObserver;
import com.ixdetor.xmfforb.base.mvp.BasePresenter;
import com.ixdetor.xmfforb.bean.cbean.CResumeBean;
import com.ixdetor.xmfforb.cui.baseinfo.view.BaseInfoView;

import io.reactivex.Observer;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public class BaseInfoPresenter extends BasePresenter<BaseInfoView> {

    /**
     * Hands the view to BasePresenter; every callback below reaches it through baseView.
     */
    public BaseInfoPresenter(BaseInfoView baseInfoView) {
        super(baseInfoView);
    }

    /**
     * Sends query to createBasicInfo and gives only model.getData() to showPersonalInfo; failures
     * reach showError as the string BaseObserver supplies.
     */
    public void loadBaseInfo(Map<String, Object> query) {
        addDisposable(apiServer.createBasicInfo(query), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel model) {
                // With a null baseView the reply is dropped and no view method runs.
                if (baseView != null)
                    baseView.showPersonalInfo(model.getData());
            }

            @Override
            public void onError(String errorMsg) {
                if (baseView != null)
                    baseView.showError(errorMsg);
            }
        });
    }

    /**
     * Data from createEdu goes to showCertificate.
     */
    public void loadWorkInfo(Map<String, Object> query) {
        addDisposable(apiServer.createEdu(query), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel model) {
                if (baseView != null)
                    baseView.showCertificate(model.getData());
            }

            @Override
            public void onError(String errorMsg) {
                if (baseView != null)
                    baseView.showError(errorMsg);
            }
        });
    }

    /**
     * Data from createHope goes to showContact.
     */
    public void loadIntention(Map<String, Object> query) {
        addDisposable(apiServer.createHope(query), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel model) {
                if (baseView != null)
                    baseView.showContact(model.getData());
            }

            @Override
            public void onError(String errorMsg) {
                if (baseView != null)
                    baseView.showError(errorMsg);
            }
        });

    }

    /**
     * Sends query to createWork and passes the whole BaseModel, not getData(), to
     * showWorkExperience, so the view must unwrap it itself.
     */
    public void loadDetail(Map<String, Object> query) {
        addDisposable(apiServer.createWork(query), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel model) {
                if (baseView != null)
                    baseView.showWorkExperience(model);
            }

            @Override
            public void onError(String errorMsg) {
                if (baseView != null)
                    baseView.showError(errorMsg);
            }
        });
    }

    /**
     * Data from editUserEdu goes to showEducation.
     */
    public void loadCertificate(Map<String, Object> query) {
        addDisposable(apiServer.editUserEdu(query), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel model) {
                if (baseView != null)
                    baseView.showEducation(model.getData());
            }

            @Override
            public void onError(String errorMsg) {
                if (baseView != null)
                    baseView.showError(errorMsg);
            }
        });
    }

    /**
     * Sends query to editUserInfo, the same endpoint ResumePresenter.loadInfo uses, and passes
     * getData() to showProfile.
     */
    public void loadSkills(Map<String, Object> query) {
        addDisposable(apiServer.editUserInfo(query), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel model) {
                if (baseView != null)
                    baseView.showProfile(model.getData());
            }

            @Override
            public void onError(String errorMsg) {
                if (baseView != null)
                    baseView.showError(errorMsg);
            }
        });
    }

    /**
     * Sends query to editUserWork and, like loadDetail, passes the whole BaseModel rather than
     * getData(), here to showJobStatus.
     */
    public void loadStatus(Map<String, Object> query) {
        addDisposable(apiServer.editUserWork(query), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel model) {
                if (baseView != null)
                    baseView.showJobStatus(model);
            }

            @Override
            public void onError(String errorMsg) {
                if (baseView != null)
                    baseView.showError(errorMsg);
            }
        });
    }

    /**
     * Fetches the resume as a CResumeBean without BaseObserver, so the code check and error
     * handling are done by hand below.
     */
    public void loadResume() {
        apiServer.getResumeDetail().subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<CResumeBean>() {
                    // The Disposable is ignored, so this subscription is not registered through
                    // addDisposable.
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(CResumeBean bean) {
                        // A reply whose code is not 20000, say 40001, reaches neither showResume
                        // nor showError, so the view gets no callback at all.
                        if (baseView != null) {
                            // 20000 is the server's success code
                            if (bean.getCode() == 20000) {
                                baseView.showResume(bean);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parse failures arrive as a Throwable; its getMessage() may
                        // be null, and that null is passed on as is.
                        if (baseView != null) baseView.showError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Uploads all parts in one uploadFile call. Only the Map part of the cast is checked at
     * runtime; erasure leaves the String and Integer types unchecked, so a wrong entry type
     * surfaces only when the view reads a value.
     */
    public void uploadImages(List<MultipartBody.Part> files) {
        addDisposable(apiServer.uploadFile(files), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel model) {
                if (baseView != null)
                    baseView.showUploadResult((Map<String, Integer>) (model.getData()));
            }

            @Override
            public void onError(String errorMsg) {
                if (baseView != null)
                    baseView.showError(errorMsg);
                // Logs every upload error, even when baseView is null and nothing is shown.
                Log.i("TAG", "onError: " + errorMsg);
            }
        });
    }


}

/*
 * Fetches the resume detail and updates resume status for a ResumeView. loadResume mirrors
 * BaseInfoPresenter.loadResume: it subscribes directly, runs the request on the IO scheduler,
 * delivers on the Android main thread and forwards the bean only when its code is 20000. loadInfo
 * instead goes through addDisposable with a BaseObserver.
 */
package com.ixdetor.xmfforb.cui.baseinfo.presenter;

import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.base.mvp.BaseObserver;
import com.ixdetor.xmfforb.base.mvp.BasePresenter;
import com.ixdetor.xmfforb.bean.cbean.CResumeBean;
import com.ixdetor.xmfforb.cui.mine.view.ResumeView;

import io.reactivex.Observer;

import java.util.Map;

public class ResumePresenter extends BasePresenter<ResumeView> {
    public ResumePresenter(ResumeView resumeView) {super(resumeView);}

    public void loadResume() {
        apiServer.getResumeDetail().subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<CResumeBean>() {
                    // The Disposable is not kept, so this subscription is not tied to
                    // addDisposable.
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {}

                    @Override
                    public void onNext(CResumeBean bean) {
                        // Any code other than 20000 produces no callback, neither showResume nor
                        // showError.
                        if (baseView != null) {
                            // 20000 is the server's success code
                            if (bean.getCode() == 20000) {
                                baseView.showResume(bean);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // getMessage() may be null and is passed on unchanged.
                        if (baseView != null) baseView.showError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Reads from editUserInfo and hands getData() to showResumeStatus. Failures arrive here as a
     * message string.
     */
    public void loadInfo(Map<String, Object> query) {
        // BaseInfoPresenter.loadSkills calls this same editUserInfo endpoint; only the view method
        // that receives getData() differs.
        addDisposable(apiServer.editUserInfo(query), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel model) {
                if (baseView != null)
                    baseView.showResumeStatus(model.getData());
            }

            @Override
            public void onError(String errorMsg) {
                if (baseView != null)
                    baseView.showError(errorMsg);
            }
        });
    }

}

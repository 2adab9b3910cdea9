/*
 * Sends job-detail screen requests to apiServer and passes each result, or an error message, to a
 * HomeResumeView. Five methods go through addDisposable with a BaseObserver that delivers
 * onSuccess or onError. startChat and loadResume subscribe directly, running on the io scheduler
 * and delivering on the Android main thread. Every callback checks that baseView is still non-null
 * before using it.
 */
package com.ixdetor.xmfforb.cui.home.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.ixdetor.xmfforb.appcore.XmfTracker;
import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.base.mvp.BaseObserver;
import com.ixdetor.xmfforb.base.mvp.BasePresenter;
import com.ixdetor.xmfforb.bean.NewChatBean;
import com.ixdetor.xmfforb.bean.cbean.CResumeBean;
import com.ixdetor.xmfforb.bean.cbean.PositionItemBean;

import com.ixdetor.xmfforb.cui.home.view.HomeResumeView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class JobDetailPresenter extends BasePresenter<HomeResumeView> {

    public JobDetailPresenter(HomeResumeView baseView) {
        super(baseView);
    }

    /**
     * Posts params to the deleteCollect endpoint and hands the response data to showSaved.
     */
    public void save(Map<String, Object> params) {
        addDisposable(apiServer.deleteCollect(params), new BaseObserver(baseView) {

            @Override
            public void onSuccess(BaseModel result) {
                if (baseView != null) {
                    baseView.showSaved(result.getData());
                }
            }
            @Override
            public void onError(String message) {
                if (baseView != null) {
                    baseView.showError(message);
                }
                Log.i("TAG", "onError: " + message);
            }

        });
    }

    public void startChat(Map<String, Object> params) {
        // Subscribed directly rather than through addDisposable. onSubscribe ignores the
        // Disposable, so the presenter does not hold this subscription.
        apiServer.newIMChat(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<NewChatBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(NewChatBean result) {
                Log.i("zzzz", "onNext: "+ result.toString());
                // Only code 20000 counts as success and records a "chat.greet" tracking event.
                // Even then, an errCode of 401 is routed to showError instead of showNewChat.
                if (baseView != null && result.getCode() == 20000) {
                    XmfTracker.track("chat.greet","CHomeDetail",null);
                    if(result.getErrCode() == 401){
                        baseView.showError(result.getMessage());
                    }else{
                        baseView.showNewChat(result);
                    }

                } else if (baseView != null) {
                    baseView.showError(result.getMessage());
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
     * Copies the response's dialogue id onto the returned position before showing it. A null
     * position skips the copy but is still passed to showPosition.
     */
    public void loadPosition(Map<String, Object> params) {
        addDisposable(apiServer.getJobByUser(params), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel result) {
                if (baseView != null) {
                    PositionItemBean position = (PositionItemBean) result.getData();
                    if(position != null){
                        position.setDialogueID(result.getDialogueID());
                    }
                    baseView.showPosition(position);
                }
            }
            @Override
            public void onError(String message) {
                if (baseView != null) {
                    baseView.showError(message);
                }
            }

        });
    }

    /**
     * Only a response with code 20000 reaches the view. Any other code is dropped, and the view
     * gets no error for it.
     */
    public void loadResume() {
        apiServer.getResumeDetail().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CResumeBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(CResumeBean result) {
                if (baseView != null && result.getCode() == 20000) {
                    baseView.showResume(result);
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
     * Posts params to the saveCollect endpoint and hands the response data to showCount.
     */
    public void loadCount(Map<String, Object> params) {
        addDisposable(apiServer.saveCollect(params), new BaseObserver(baseView) {

            @Override
            public void onSuccess(BaseModel result) {
                if (baseView != null) {
                    baseView.showCount(result.getData());
                }
            }
            @Override
            public void onError(String message) {
                if (baseView != null) {
                    baseView.showError(message);
                }
                Log.i("TAG", "onError: " + message);
            }

        });
    }

    /**
     * Unlike loadPosition, this does not copy a dialogue id onto the position.
     */
    public void loadPositionDetail(Map<String, Object> params) {
        addDisposable(apiServer.getJobDetailById(params), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel result) {
                if (baseView != null) {
                    PositionItemBean position = (PositionItemBean) result.getData();
                    baseView.showPosition(position);
                }
            }
            @Override
            public void onError(String message) {
                if (baseView != null) {
                    baseView.showError(message);
                }
            }

        });
    }

    public void applyJob(Map<String, Object> params) {
        addDisposable(apiServer.sendResume(params), new BaseObserver(baseView) {

            @Override
            public void onSuccess(BaseModel result) {
                if (baseView != null) {
                    // A non-empty pageErrCode other than "0" is treated as a failure even though
                    // the request succeeded. Only the remaining cases show the detail and record
                    // "job.apply".
                    if (!TextUtils.isEmpty(result.getPageErrCode()) && !"0".equals(result.getPageErrCode())) {
                        baseView.showError(result.getMessage());
                    } else {
                        baseView.showDetail(result.getData());
                        // 投递职位
                        XmfTracker.track("job.apply","CHomeDetail",null);
                    }
                }
            }
            @Override
            public void onError(String message) {
                if (baseView != null) {
                    baseView.showError(message);
                }
                Log.i("TAG", "onError: " + message);
            }

        });


    }


}

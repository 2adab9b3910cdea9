/*
 * Serves a CandidateDetailView with chat-related calls: candidate detail, chat base info, chat
 * history, starting a new chat, a status lookup and a contract token. Four of them subscribe
 * directly, running the request on the io scheduler and observing on the Android main thread, and
 * accept a response only when its code is 20000. The other two go through addDisposable with a
 * BaseObserver and forward getData() unchanged. Every path reports failures through showError, and
 * each view call is skipped when baseView is null.
 */
package com.ixdetor.xmfforb.ui.home.candidate;

import android.util.Log;

import com.ixdetor.xmfforb.appcore.XmfTracker;
import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.base.mvp.BaseObserver;
import com.ixdetor.xmfforb.base.mvp.BasePresenter;
import com.ixdetor.xmfforb.bean.CandidateDetailBean;
import com.ixdetor.xmfforb.bean.ChatbaseInfoBean;
import com.ixdetor.xmfforb.bean.ContractTokenBean;
import com.ixdetor.xmfforb.bean.NewChatBean;
import com.ixdetor.xmfforb.ui.home.views.CandidateDetailView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * Holds no state of its own; each method starts an independent request, so calls may overlap and
 * their results reach the view in whatever order they arrive.
 */
public class ChatPresenter extends BasePresenter<CandidateDetailView> {
    public ChatPresenter(CandidateDetailView baseView) {
        super(baseView);
    }

    /**
     * 获取求职者详情
     * @param queryMap
     */
    public void loadChatDetail(Map<String, Object> queryMap) {
        // Same endpoint as CandidatePresenter.loadCandidateDetail, but a code 20000 result goes to
        // showCandidateDetail.
        apiServer.getJobDetail(queryMap)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<CandidateDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CandidateDetailBean data) {
                        // Logs the whole response before the null check on baseView, so it is
                        // written even when there is no view.
                        Log.i("zzzz", "onNext: " + data.toString());
                        if (null == baseView) {
                            return;
                        }
                        // A non-20000 code gets a fixed message; the server's own message text is
                        // never read.
                        if (data.getCode() != 20000) {
                            baseView.showError("数据错误");
                        } else {
                            baseView.showCandidateDetail(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing errors show the throwable's message, which can be
                        // null.
                        if (null != baseView) {
                            baseView.showError(e.getMessage());
                        }
                    }

                    // Completion needs no action; all handling is in onNext and onError.
                    @Override
                    public void onComplete() {

                    }
                });
    }
    public void loadChatbaseInfo(Map<String, Object> map){
        // The observer expects BaseModel<ChatbaseInfoBean>, so the payload is unwrapped through
        // the generic getData() rather than read from a dedicated response bean, as the other
        // direct calls do.
        apiServer.getChatbaseInfo(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<ChatbaseInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseModel<ChatbaseInfoBean> data) {
                        // Only a code 20000 response reaches showChatbaseInfo, with the unwrapped
                        // ChatbaseInfoBean; other codes show nothing.
                        if (null != baseView && data.getCode() == 20000){
                            baseView.showChatbaseInfo(data.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != baseView) {
                            // Thrown errors are the only failures this method reports to the view.
                            baseView.showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
    /**
     * 获取沟通记录
     * @param queryMap
     */

    public void loadChatHistory(Map<String, Object> queryMap){
        // The request goes through apiServer.deleteCollect with the caller's map; whatever
        // getData() holds, null included, is passed to showInfo without a cast.
        addDisposable(apiServer.deleteCollect(queryMap),
                new BaseObserver<BaseModel>(baseView) {
                    @Override
                    public void onSuccess(BaseModel baseModel) {
                        if (null != baseView) {
                            baseView.showInfo(baseModel.getData());
                        }
                    }
                    @Override
                    public void onError(String errorMsg) {
                        if (null != baseView) {
                            baseView.showError(errorMsg);
                        }
                        // Logged even when baseView is null.
                        Log.i("TAG", "onError: " + errorMsg);
                    }
                });
    }
    public void createChat(Map<String, Object> queryMap){
        // Starts a new chat through newIMChat, using the same direct io-to-main-thread
        // subscription as loadChatDetail.
        apiServer.newIMChat(queryMap)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<NewChatBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NewChatBean data) {
                        // As in loadChatDetail, the response is logged before the view check.
                        Log.i("zzzz", "onNext: " + data.toString());
                        if (null == baseView) {
                            return;
                        }
                        // Only code 20000 counts as a created chat; any other code shows the fixed
                        // message and skips tracking.
                        if (data.getCode() != 20000) {
                            baseView.showError("数据错误");
                        } else {
                            // Tracking runs after the null check and before showNewChat, so the
                            // greet event is recorded only for accepted responses while a view
                            // exists.
                            XmfTracker.track("chat.greet", "CandidateDetail", null);
                            baseView.showNewChat(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != baseView) {
                            // A failed request is never tracked; only its message reaches the
                            // view.
                            baseView.showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 候选人状态查看
     */

    public void loadChatMessages(Map<String, Object> queryMap){
        // Status comes from apiServer.saveCollect; getData() goes to showStatus without a cast,
        // null included.
        addDisposable(apiServer.saveCollect(queryMap),
                new BaseObserver<BaseModel>(baseView) {
                    @Override
                    public void onSuccess(BaseModel baseModel) {
                        if (null != baseView) {
                            baseView.showStatus(baseModel.getData());
                        }
                    }
                    @Override
                    public void onError(String errorMsg) {
                        if (null != baseView) {
                            baseView.showError(errorMsg);
                        }
                        Log.i("TAG", "onError: " + errorMsg);
                    }
                });
    }
    /**
     * Same contract-token endpoint as MemberPresenter.loadMemberContractToken, but a code 20000
     * bean goes to showContractToken.
     */
    public void loadChatContractToken(Map<String, Object> queryMap){
        apiServer.getToken(queryMap)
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
                        // A bad code shows the fixed message, while thrown errors in onError show
                        // their own message, so the two failure kinds look different to the view.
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

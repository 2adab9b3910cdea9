/*
 * Presenter for the chat screen. loadChatInfo and loadJobs fetch the chat details and the job list
 * through addDisposable with a BaseObserver. submit posts a dialogue status change and reports
 * either success or the server's message. sendMeetMessage sends a custom IM message directly to
 * the other user. Server results reach the screen only through the ChatView held in baseView, and
 * each callback that uses it checks baseView for null first.
 */
package com.ixdetor.xmfforb.ui.message.presenter;

import android.util.Log;

import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.base.mvp.BaseObserver;
import com.ixdetor.xmfforb.base.mvp.BasePresenter;
import com.ixdetor.xmfforb.bean.ChatbaseInfoBean;
import com.ixdetor.xmfforb.bean.JobBean;
import com.ixdetor.xmfforb.ui.message.view.ChatView;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageCustom;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class ChatPresenter extends BasePresenter<ChatView> {
    public ChatPresenter(ChatView baseView) {
        super(baseView);
    }

    public void loadChatInfo(Map<String, Object> map) {
        addDisposable(apiServer.getChatbaseInfo(map), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel baseModel) {
                // An empty response is dropped here, so showChatInfo is never called with null,
                // and the cast assumes the data is a ChatbaseInfoBean.
                if (baseView != null&& baseModel.getData()!=null) {
                    baseView.showChatInfo((ChatbaseInfoBean) baseModel.getData());
                }
            }

            @Override
            public void onError(String msg) {
                if (baseView != null) {
                    ((ChatView) baseView).showError(msg);
                }
                Log.i("TAG", "onError: " + msg);
            }
        });

    }

    public void loadJobs(Map<String, Object> map) {
        addDisposable(apiServer.getOnlineJob(map), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel baseModel) {
                // Unlike loadChatInfo, the data is passed on even when it is null, so showJobs has
                // to cope with a null list.
                if (baseView != null) {
                    ((ChatView) baseView).showJobs((List<JobBean>) baseModel.getData());
                }
            }

            @Override
            public void onError(String msg) {
                if (baseView != null) {
                    ((ChatView) baseView).showError(msg);
                }
                Log.i("TAG", "onError: " + msg);
            }
        });

    }

    public void submit(Map<String, Object> map) {
        // This request is subscribed directly rather than through addDisposable: it runs on the io
        // scheduler and its callbacks run on the Android main thread, where the view can be
        // touched.
        apiServer.setDialogueStatus(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseModel>() {
            @Override
            public void onError(Throwable e) {
                // Transport failures show a fixed network-error text instead of the exception's
                // message.
                if (baseView != null) {
                    ((ChatView) baseView).showError("网络错误");
                }
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseModel resultTemp) {
                if (baseView == null) {
                    return;
                }
                // The response counts as success only when its code equals BaseContent.basecode,
                // and any other code shows the server's own message through showError.
                if (resultTemp.getCode() == BaseContent.basecode) {
                    baseView.showSubmitResult("");
                } else {
                    baseView.showError(resultTemp.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Tells the candidate over IM that the interview changed: a custom message with actionType 1
     * and the new status, which ZhyApplication.handleMeetMessage reads on the other side. The
     * candidate's IM account is "0_<userID>".
     */
    public void sendMeetMessage(int chatUserId, int status) {
        MessageCustom custom = new MessageCustom();
        custom.actionType = 1;
        custom.status = status;
        // The payload is the Gson JSON of MessageCustom, turned into bytes with the platform
        // default charset.
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(new Gson().toJson(custom).getBytes());
        V2TIMManager.getMessageManager().sendMessage(message, "0_" + chatUserId, null, null);
    }

}

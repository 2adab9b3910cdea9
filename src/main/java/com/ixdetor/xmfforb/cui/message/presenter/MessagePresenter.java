/*
 * Sends two requests through the inherited apiServer and reports each outcome to a MessageView.
 * loadMeetDetail hands its subscription to addDisposable with a BaseObserver, and a non-null data
 * payload is cast to CMeetDetailBean and passed to showMeetDetail. submitRequest subscribes
 * directly, running the call on the io scheduler and delivering callbacks on the main thread.
 * There a response whose code equals BaseContent.basecode calls showResult, any other code shows
 * the server message, and a transport failure shows a fixed error text. Every callback checks
 * baseView for null first, since the view may already be gone.
 */
package com.ixdetor.xmfforb.cui.message.presenter;

import android.util.Log;

import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.base.mvp.BaseObserver;
import com.ixdetor.xmfforb.base.mvp.BasePresenter;
import com.ixdetor.xmfforb.bean.cbean.CMeetDetailBean;
import com.ixdetor.xmfforb.cui.message.view.MessageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class MessagePresenter extends BasePresenter<MessageView> {


    public MessagePresenter(MessageView baseView) {
        super(baseView);
    }

    public void loadMeetDetail(Map<String, Object> map) {
        addDisposable(apiServer.getMeetDetail(map), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel baseModel) {
                // Both checks matter: the view may have been detached, and a success with no data
                // makes no call to the view at all.
                if (MessagePresenter.this.baseView != null && baseModel.getData() != null) {
                    CMeetDetailBean meetDetailBean = (CMeetDetailBean) baseModel.getData();
                    MessagePresenter.this.baseView.showMeetDetail(meetDetailBean);
                }
            }

            @Override
            public void onError(String msg) {
                if (MessagePresenter.this.baseView != null)
                    MessagePresenter.this.baseView.showError(msg);
                Log.i("TAG", "onError: " + msg);
            }
        });
    }

    public void submitRequest(Map<String, Object> map) {
        apiServer.setDialogueStatus(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseModel baseModel) {

                // Success is decided by the code alone; the response payload is not read and
                // showResult receives an empty string.
                if (baseView != null && baseModel.getCode() == BaseContent.basecode) {
                    baseView.showResult("");
                } else if (baseView != null)
                    baseView.showError(baseModel.getMessage());
            }

            @Override
            public void onError(Throwable e) {
                if (baseView != null)
                    baseView.showError("网络错误");
            }

            @Override
            public void onComplete() {

            }
        });
    }
}

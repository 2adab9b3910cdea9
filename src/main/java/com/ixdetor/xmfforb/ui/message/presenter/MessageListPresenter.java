/*
 * Loads messages through getMessageList and hands the view only the inner list from the
 * MessageBean wrapper, while failures go to showError and the log.
 */
package com.ixdetor.xmfforb.ui.message.presenter;

import android.util.Log;

import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.base.mvp.BaseObserver;
import com.ixdetor.xmfforb.base.mvp.BasePresenter;
import com.ixdetor.xmfforb.bean.MessageBean;
import com.ixdetor.xmfforb.ui.message.view.MessageListView;

import java.util.Map;

public class MessageListPresenter extends BasePresenter<MessageListView> {
    public MessageListPresenter(MessageListView baseView) {
        super(baseView);
    }

    public void loadMessages(Map<String, Object> map) {
        addDisposable(apiServer.getMessageList(map), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel baseModel) {
                // When the data is null the view gets no call at all, and a MessageBean whose
                // getList is null still passes that null on.
                if (baseView != null&& baseModel.getData()!=null) {
                    MessageBean date= (MessageBean) baseModel.getData();
                    ((MessageListView)baseView).showMessages(date.getList());
                }
            }

            @Override
            public void onError(String msg) {
                if (baseView != null) {
                    ((MessageListView) baseView).showError(msg);
                }
                Log.i("TAG", "onError: " + msg);
            }
        });

    }


}

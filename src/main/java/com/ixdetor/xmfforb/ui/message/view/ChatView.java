package com.ixdetor.xmfforb.ui.message.view;

import com.ixdetor.xmfforb.base.mvp.BaseView;
import com.ixdetor.xmfforb.bean.ChatbaseInfoBean;
import com.ixdetor.xmfforb.bean.JobBean;

import java.util.List;

/**
 * Callbacks ChatPresenter uses to deliver the chat info, the job list and the result of a dialogue
 * status submit.
 */
public interface ChatView extends BaseView {
    void showJobs(List<JobBean> list);
    void showSubmitResult(Object object);
    void showChatInfo(ChatbaseInfoBean chatbaseInfo);
}

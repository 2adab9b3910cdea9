package com.ixdetor.xmfforb.ui.message.view;

import com.ixdetor.xmfforb.base.mvp.BaseView;
import com.ixdetor.xmfforb.bean.MessageBean;

import java.util.List;

/**
 * Receives the message rows that MessageListPresenter unwraps from MessageBean.
 */
public interface MessageListView extends BaseView {
    void showMessages(List<MessageBean.ListDTO> list);
}

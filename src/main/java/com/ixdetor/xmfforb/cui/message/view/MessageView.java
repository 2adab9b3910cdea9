/*
 * Callbacks a MessagePresenter uses to hand meeting detail and request results to the screen.
 */
package com.ixdetor.xmfforb.cui.message.view;

import com.ixdetor.xmfforb.base.mvp.BaseView;
import com.ixdetor.xmfforb.bean.cbean.CMeetDetailBean;

public interface MessageView  extends BaseView {
    void showMeetDetail(CMeetDetailBean meetDetailBean);
    void showResult(Object result);
}

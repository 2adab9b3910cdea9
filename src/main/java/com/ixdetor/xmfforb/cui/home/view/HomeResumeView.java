/*
 * Declares the callbacks a presenter uses to hand results back to a screen: a resume, one position
 * and a new chat as typed beans, while showCount, showSaved and showDetail receive their results
 * as plain Object.
 */
package com.ixdetor.xmfforb.cui.home.view;

import com.ixdetor.xmfforb.base.mvp.BaseView;
import com.ixdetor.xmfforb.bean.NewChatBean;
import com.ixdetor.xmfforb.bean.cbean.CResumeBean;
import com.ixdetor.xmfforb.bean.cbean.PositionItemBean;

public interface HomeResumeView extends BaseView {

    void showResume(CResumeBean cResumeBean);
    void showPosition(PositionItemBean positionBean);
    void showCount(Object object);
    void showSaved(Object object);

    void showNewChat(NewChatBean newChatBean);

    void showDetail(Object object);
}

/*
 * Resume screen contract: a typed CResumeBean resume and an untyped status object.
 */
package com.ixdetor.xmfforb.cui.mine.view;

import com.ixdetor.xmfforb.base.mvp.BaseView;
import com.ixdetor.xmfforb.bean.cbean.CResumeBean;

public interface ResumeView extends BaseView {
    void showResume(CResumeBean result);
    void showResumeStatus(Object object);
}

/*
 * Declares the callbacks a presenter uses to hand a loaded candidate resume and a contract token
 * back to the screen.
 */
package com.ixdetor.xmfforb.cui.home.view;

import com.ixdetor.xmfforb.base.mvp.BaseView;
import com.ixdetor.xmfforb.bean.ContractTokenBean;
import com.ixdetor.xmfforb.bean.cbean.CResumeBean;

public interface HomeContractView  extends BaseView {

    void showResume(CResumeBean cResumeBean);

    void showContractToken(ContractTokenBean contractTokenBean);

}

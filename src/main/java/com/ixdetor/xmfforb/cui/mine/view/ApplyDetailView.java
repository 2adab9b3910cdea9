/*
 * Callbacks driven by ApplyPresenter: detail from loadApplyStatus, user info from loadUserInfo,
 * wallet from loadMoney, apply result from submitApply.
 */
package com.ixdetor.xmfforb.cui.mine.view;

import com.ixdetor.xmfforb.base.mvp.BaseView;
import com.ixdetor.xmfforb.bean.cbean.ApplyBean;
import com.ixdetor.xmfforb.bean.cbean.CMoneyBean;

public interface ApplyDetailView extends BaseView {
    void showApplyDetail(ApplyBean detail);
    void showUserInfo(Object data);

    void showMoney(CMoneyBean cMoneyBean);

    void showApplyResult(ApplyBean data);
}

/*
 * Wallet screen contract taking a CMoneyBean total and a plain text message.
 */
package com.ixdetor.xmfforb.cui.mine.view;

import com.ixdetor.xmfforb.base.mvp.BaseView;
import com.ixdetor.xmfforb.bean.cbean.CMoneyBean;

public interface MoneyView extends BaseView {
    void showMoney(CMoneyBean result);
    void showMessage(String msg);
}

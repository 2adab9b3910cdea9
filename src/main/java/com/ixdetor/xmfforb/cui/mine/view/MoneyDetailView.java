/*
 * Money detail screen contract: a typed CMoneyBean total, while detail, record list and single
 * record arrive untyped.
 */
package com.ixdetor.xmfforb.cui.mine.view;

import com.ixdetor.xmfforb.base.mvp.BaseView;
import com.ixdetor.xmfforb.bean.cbean.CMoneyBean;

public interface MoneyDetailView extends BaseView {
    void showMoneyTotal(CMoneyBean result);
    void showMoneyDetail(Object object);
    void showRecordList(Object object);
    void showRecord(Object object);

}

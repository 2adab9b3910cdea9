/*
 * Callbacks that deliver a contract token and the list of tabs to a contract tab screen.
 */
package com.ixdetor.xmfforb.ui.home.views;

import com.ixdetor.xmfforb.base.mvp.BaseView;
import com.ixdetor.xmfforb.bean.ContractTokenBean;
import com.ixdetor.xmfforb.bean.TabBean;

import java.util.List;

public interface ContractTabView extends BaseView {

    void showContractToken(ContractTokenBean bean);

    void showTabs(List<TabBean> beans);

}

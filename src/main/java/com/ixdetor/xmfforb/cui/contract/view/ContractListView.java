/*
 * Screen callback that receives a list of ContractBean items to display, on top of BaseView.
 */
package com.ixdetor.xmfforb.cui.contract.view;

import com.ixdetor.xmfforb.base.mvp.BaseView;
import com.ixdetor.xmfforb.bean.ContractBean;

import java.util.List;

//合约列表
public interface ContractListView extends BaseView {

    void showContracts(List<ContractBean> beans);
}

/*
 * Screen callback that receives one ContractBean to display, on top of BaseView.
 */
package com.ixdetor.xmfforb.cui.contract.view;

import com.ixdetor.xmfforb.base.mvp.BaseView;
import com.ixdetor.xmfforb.bean.ContractBean;

// 合约
public interface ContractItemView  extends BaseView {

    void showContract(ContractBean bean);
}

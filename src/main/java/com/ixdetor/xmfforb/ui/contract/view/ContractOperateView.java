/*
 * Receives the SuccesModel when ContractOperatePresenter's request succeeds.
 */
package com.ixdetor.xmfforb.ui.contract.view;

import com.ixdetor.xmfforb.base.mvp.BaseView;
import com.ixdetor.xmfforb.bean.SuccesModel;

public interface ContractOperateView extends BaseView {
    void showOperateResult(SuccesModel successModel);
}

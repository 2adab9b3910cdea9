/*
 * Screen callback that receives a single untyped data object to display.
 */
package com.ixdetor.xmfforb.cui.contract.view;

import com.ixdetor.xmfforb.base.mvp.BaseView;

public interface ContractDataView extends BaseView {
    void showData(Object bean);
}

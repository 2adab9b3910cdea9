/*
 * Callbacks ContractDetailPresenter uses to deliver raw detail data, a ContractBean, or candidate
 * details to the screen.
 */
package com.ixdetor.xmfforb.ui.contract.view;

import com.ixdetor.xmfforb.base.mvp.BaseView;
import com.ixdetor.xmfforb.bean.CandidateDetailBean;
import com.ixdetor.xmfforb.bean.ContractBean;

public interface ContractDetailView extends BaseView {
    void showDetail(Object data);
    void showContract(ContractBean contractBean);
    void showCandidateDetail(CandidateDetailBean candidateDetailBean);

}

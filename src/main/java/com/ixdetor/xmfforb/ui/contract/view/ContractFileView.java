/*
 * Receives the file list ContractFilePresenter loads, alongside BaseView's error reporting.
 */
package com.ixdetor.xmfforb.ui.contract.view;

import com.ixdetor.xmfforb.base.mvp.BaseView;
import com.ixdetor.xmfforb.bean.ContractBean;

import java.util.List;

public interface ContractFileView extends BaseView {
    void showFiles(List<ContractBean> filesBeans);

}

/*
 * Loads a single contract's details. loadContractDetail sends the query map to
 * apiServer.getOrderInfo, registers the subscription through addDisposable, and reports the
 * outcome to the ContractItemView: showContract on success with data, showError on failure.
 */
package com.ixdetor.xmfforb.cui.contract.presenter;

import android.util.Log;

import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.base.mvp.BaseObserver;
import com.ixdetor.xmfforb.base.mvp.BasePresenter;
import com.ixdetor.xmfforb.bean.ContractBean;
import com.ixdetor.xmfforb.cui.contract.view.ContractItemView;

import java.util.Map;

/**
 * 合同详情
 */
public class ContractDetailPresenter extends BasePresenter<ContractItemView> {
    public ContractDetailPresenter(ContractItemView baseView) {
        super(baseView);
    }

    public void loadContractDetail(Map<String, Object> map) {
        addDisposable(apiServer.getOrderInfo(map), new BaseObserver<ContractBean>(baseView) {

            @Override
            public void onSuccess(BaseModel<ContractBean> model) {
                // If data is null or the view is gone, neither showContract nor showError is
                // called.
                if (baseView != null && model.getData() != null) {
                    baseView.showContract(model.getData());
                }
            }

            @Override
            public void onError(String error) {
                if (baseView != null) {
                    baseView.showError(error);
                }
                Log.i("TAG", "onError: " + error);
            }

        });
    }
}

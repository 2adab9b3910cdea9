/*
 * Fetches one page of contracts. loadContractList passes the map (page, limit, status and ids) to
 * apiServer.getCContractList through addDisposable, then sends the list to showContracts or the
 * error text to showError on the ContractListView.
 */
package com.ixdetor.xmfforb.cui.contract.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.base.mvp.BaseObserver;
import com.ixdetor.xmfforb.base.mvp.BasePresenter;
import com.ixdetor.xmfforb.bean.ContractBean;
import com.ixdetor.xmfforb.cui.contract.view.ContractListView;

import java.util.List;
import java.util.Map;

/**
 * 合同列表
 */
public class ContractListPresenter extends BasePresenter<ContractListView> {
    public ContractListPresenter(ContractListView baseView) {
        super(baseView);
    }

    public void loadContractList(Map<String, Object> map) {
        addDisposable(apiServer.getCContractList(map), new BaseObserver<List<ContractBean>>(baseView) {

            @Override
            public void onSuccess(BaseModel<List<ContractBean>> model) {
                // If data is null, neither showContracts nor showError runs, so the page logic in
                // the view is not reached.
                if (baseView != null && model.getData() != null) {
                    // Logs the entire returned list serialized as JSON.
                    Log.i("TAG", "onSuccess: " + new Gson().toJson(model.getData()));
                    baseView.showContracts(model.getData());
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

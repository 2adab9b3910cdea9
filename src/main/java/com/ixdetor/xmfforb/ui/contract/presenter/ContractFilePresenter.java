/*
 * Fetches a contract's file list, hands it to ContractFileView and reports failures through
 * showError.
 */
package com.ixdetor.xmfforb.ui.contract.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.base.mvp.BaseObserver;
import com.ixdetor.xmfforb.base.mvp.BasePresenter;
import com.ixdetor.xmfforb.ui.contract.view.ContractFileView;

import java.util.List;
import java.util.Map;

public class ContractFilePresenter extends BasePresenter<ContractFileView> {

    public ContractFilePresenter(ContractFileView baseView) {
        super(baseView);
    }

    public void loadFiles(Map<String, Object> params) {

        addDisposable(apiServer.getAcceptList(params), new BaseObserver(baseView) {


            @Override
            public void onSuccess(BaseModel baseModel) {
                if (ContractFilePresenter.this.baseView != null && baseModel.getData() != null) {
                    // Serializes the data to JSON with Gson only for the log line; the view gets
                    // the original object.
                    Log.i("TAG", "onSuccess: "+new Gson().toJson(baseModel.getData()));
                    // The raw List cast is unchecked, so element types are not verified here. A
                    // payload that is not a List throws ClassCastException, and null data leads to
                    // no view call.
                    ContractFilePresenter.this.baseView.showFiles((List) baseModel.getData());
                }

            }

            @Override
            public void onError(String msg) {
                if (ContractFilePresenter.this.baseView != null) {
                    ContractFilePresenter.this.baseView.showError(msg);
                }
                Log.i("TAG", "onError: "+msg);

            }
        });
    }

}

/*
 * Fetches a list through the getOrderList endpoint and hands it to a SalaryListView, forwarding
 * any error message.
 */
package com.ixdetor.xmfforb.cui.mine.presenter;

import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.base.mvp.BaseObserver;
import com.ixdetor.xmfforb.base.mvp.BasePresenter;
import com.ixdetor.xmfforb.cui.mine.view.SalaryListView;

import java.util.List;
import java.util.Map;

public class BankPresenter extends BasePresenter<SalaryListView> {
    public BankPresenter(SalaryListView v) {
        super(v);
    }

    public void loadBanks(Map<String, Object> map) {
        addDisposable(apiServer.getOrderList(map), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel baseModel) {
                // A response without data calls nothing on the view, so no empty list is shown.
                if (baseView != null && baseModel.getData()!=null) {
                    // The payload is cast to a raw List; a payload that is not a List fails here
                    // with ClassCastException.
                    baseView.showSalaryList((List) baseModel.getData());
                }
            }

            @Override
            public void onError(String errMsg) {
                if (baseView != null) {
                    baseView.showError(errMsg);
                }
            }
        });
    }

}

/*
 * Loads two kinds of order lists for an OrderListView. Both methods call showOrders, so the view
 * cannot tell from the callback which request produced the list; the caller must track which one
 * it made last.
 */
package com.ixdetor.xmfforb.cui.mine.presenter;

import android.util.Log;

import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.base.mvp.BaseObserver;
import com.ixdetor.xmfforb.base.mvp.BasePresenter;
import com.ixdetor.xmfforb.cui.mine.view.OrderListView;

import java.util.List;
import java.util.Map;

public class RecordPresenter extends BasePresenter<OrderListView> {
    public RecordPresenter(OrderListView v) {
        super(v);
    }

    /**
     * Uses the getAllOrderList endpoint; data is cast to a raw List with no null check.
     */
    public void loadRecords(Map<String, Object> map) {
        addDisposable(apiServer.getAllOrderList(map), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel baseModel) {
                if (baseView != null) {
                    baseView.showOrders((List) baseModel.getData());
                }
            }

            @Override
            public void onError(String errMsg) {
                if (baseView != null) {
                    baseView.showError(errMsg);
                }
                Log.i("TAG", "onError: " + errMsg);
            }
        });
    }

    /**
     * Uses the getSalaryOrderList endpoint but reports through the same showOrders as loadRecords.
     */
    public void loadHistory(Map<String, Object> map) {
        addDisposable(apiServer.getSalaryOrderList(map), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel baseModel) {
                if (baseView != null) {
                    baseView.showOrders((List) baseModel.getData());
                }
            }

            @Override
            public void onError(String errMsg) {
                if (baseView != null) {
                    baseView.showError(errMsg);
                }
                Log.i("TAG", "onError: " + errMsg);
            }
        });
    }
}

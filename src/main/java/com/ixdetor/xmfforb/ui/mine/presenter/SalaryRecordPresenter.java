/*
 * Requests the member order list via getMemberOrderList and shows it in the OrderListView, falling
 * back to the view's error display with the message from BaseObserver.
 */
package com.ixdetor.xmfforb.ui.mine.presenter;

import android.util.Log;

import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.base.mvp.BaseObserver;
import com.ixdetor.xmfforb.base.mvp.BasePresenter;
import com.ixdetor.xmfforb.ui.mine.view.OrderListView;

import java.util.List;
import java.util.Map;

public class SalaryRecordPresenter extends BasePresenter<OrderListView> {

    public SalaryRecordPresenter(OrderListView baseView) {
        super(baseView);
    }

    public void loadSalaryRecords(Map<String, Object> requestData) {
        addDisposable(apiServer.getMemberOrderList(requestData), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel model) {
                if (baseView != null) {
                    // The data is passed on as a raw List; a null view skips the update.
                    baseView.showOrders((List) model.getData());
                }
            }

            @Override
            public void onError(String msg) {
                if (baseView != null) {
                    baseView.showError(msg);
                }
                // Logging happens even if the view is null.
                Log.i("TAG", "onError: " + msg);
            }
        });

    }
}

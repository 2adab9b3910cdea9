/*
 * Fetches a list through the getCollectList endpoint and hands it to a PositionListView as
 * showPositions, forwarding errors.
 */
package com.ixdetor.xmfforb.cui.mine.presenter;

import android.util.Log;

import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.base.mvp.BaseObserver;
import com.ixdetor.xmfforb.base.mvp.BasePresenter;
import com.ixdetor.xmfforb.cui.mine.view.PositionListView;

import java.util.List;
import java.util.Map;

public class ItemPresenter extends BasePresenter<PositionListView> {
    public ItemPresenter(PositionListView v) {
        super(v);
    }

    public void loadItems(Map<String, Object> map) {
        addDisposable(apiServer.getCollectList(map), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel baseModel) {
                if (baseView != null) {
                    // Unlike BankPresenter there is no null check here, so a response without data
                    // passes null to showPositions.
                    baseView.showPositions((List) baseModel.getData());
                }
            }

            @Override
            public void onError(String errMsg) {
                if (baseView != null) {
                    baseView.showError(errMsg);
                }
                // Logged even when the view is already gone.
                Log.i("TAG", "onError: " + errMsg);
            }
        });
    }
}

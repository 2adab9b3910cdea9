/*
 * Fetches the user's selected positions and hands them to a PositionView as a list, forwarding
 * errors.
 */
package com.ixdetor.xmfforb.cui.mine.presenter;

import android.util.Log;

import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.base.mvp.BaseObserver;
import com.ixdetor.xmfforb.base.mvp.BasePresenter;
import com.ixdetor.xmfforb.cui.mine.view.PositionView;

import java.util.List;
import java.util.Map;

public class OptionPresenter extends BasePresenter<PositionView> {
    public OptionPresenter(PositionView v) {
        super(v);
    }

    public void loadOptions(Map<String, Object> map) {
        addDisposable(apiServer.getUserSelectedPositions(map), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel baseModel) {
                if (baseView != null) {
                    // No null check on the data, so a response without data passes null to
                    // showPositionList.
                    baseView.showPositionList((List) baseModel.getData());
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

/*
 * Fetches a list via getUserResumeList and passes the returned data to the CandidateListView, or
 * shows the error message when the request fails.
 */
package com.ixdetor.xmfforb.ui.mine.presenter;

import android.util.Log;

import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.base.mvp.BaseObserver;
import com.ixdetor.xmfforb.base.mvp.BasePresenter;
import com.ixdetor.xmfforb.ui.mine.view.CandidateListView;

import java.util.List;
import java.util.Map;

public class BillListPresenter extends BasePresenter<CandidateListView> {

    public BillListPresenter(CandidateListView baseView) {
        super(baseView);
    }

    public void loadBills(Map<String, Object> requestData) {
        addDisposable(apiServer.getUserResumeList(requestData), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel model) {
                if (baseView != null) {
                    // The data is cast to a raw List; nothing is shown when no view is attached.
                    baseView.showCandidateList((List) model.getData());
                }
            }

            @Override
            public void onError(String msg) {
                if (baseView != null) {
                    baseView.showError(msg);
                }
                // The error is logged even when the view is null.
                Log.i("TAG", "onError: " + msg);
            }
        });

    }
}

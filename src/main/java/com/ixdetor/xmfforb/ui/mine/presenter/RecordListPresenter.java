/*
 * Loads the collected resume list via getResumeCollectList and hands the data to the CandidateView
 * as a raw List, or the error message when the request fails.
 */
package com.ixdetor.xmfforb.ui.mine.presenter;

import android.util.Log;

import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.base.mvp.BaseObserver;
import com.ixdetor.xmfforb.base.mvp.BasePresenter;
import com.ixdetor.xmfforb.ui.mine.view.CandidateView;

import java.util.List;
import java.util.Map;

public class RecordListPresenter extends BasePresenter<CandidateView> {

    public RecordListPresenter(CandidateView baseView) {
        super(baseView);
    }

    public void loadRecords(Map<String, Object> requestData) {
        addDisposable(apiServer.getResumeCollectList(requestData), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel model) {
                if (baseView != null) {
                    // No check is made on the list's element type before it reaches
                    // showCandidates.
                    baseView.showCandidates((List) model.getData());
                }
            }

            @Override
            public void onError(String msg) {
                if (baseView != null) {
                    baseView.showError(msg);
                }
                // Logged regardless of whether a view is attached.
                Log.i("TAG", "onError: " + msg);
            }
        });

    }
}

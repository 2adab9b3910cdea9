/*
 * Fetches candidate records for a CandidateListView: either the full list from fetchApplyList or a
 * filtered list from searchApplicants, using the caller's query map unchanged. Both go through
 * addDisposable with a BaseObserver and feed the same showCandidates method, so the view cannot
 * tell which query produced a list.
 */
package com.ixdetor.xmfforb.ui.home.candidate;

import android.util.Log;

import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.base.mvp.BaseObserver;
import com.ixdetor.xmfforb.base.mvp.BasePresenter;
import com.ixdetor.xmfforb.ui.home.views.CandidateListView;

import java.util.List;
import java.util.Map;

public class RecordPresenter extends BasePresenter<CandidateListView> {
    public RecordPresenter(CandidateListView baseView) {
        super(baseView);
    }

    /**
     * 获取全部在职候选人
     * @param queryMap
     */

    public void loadAllRecords(Map<String, Object> queryMap) {
        addDisposable(apiServer.fetchApplyList(queryMap),
                new BaseObserver<BaseModel>(baseView) {
                    @Override
                    public void onSuccess(BaseModel baseModel) {
                        if (null != baseView) {
                            // getData() is cast to a raw List without checking; null passes
                            // through as null, and a non-list payload throws ClassCastException.
                            baseView.showCandidates((List) baseModel.getData());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        if (null != baseView) {
                            baseView.showError(errorMsg);
                        }
                        Log.i("TAG", "onError: " + errorMsg);
                    }
                });
    }

    public void loadFilteredRecords(Map<String, Object> queryMap){
        // Result handling matches loadAllRecords; only the endpoint differs.
        addDisposable(apiServer.searchApplicants(queryMap),
                new BaseObserver<BaseModel>(baseView) {
                    @Override
                    public void onSuccess(BaseModel baseModel) {
                        if (null != baseView) {
                            baseView.showCandidates((List) baseModel.getData());
                        }
                        // Logged after the view update, whether or not baseView is null.
                        Log.i("TAG", "onSuccess: " + baseModel.toString());
                    }
                    @Override
                    public void onError(String errorMsg) {
                        if (null != baseView) {
                            baseView.showError(errorMsg);
                        }
                        Log.i("TAG", "onError: " + errorMsg);
                    }
                });

    }

}

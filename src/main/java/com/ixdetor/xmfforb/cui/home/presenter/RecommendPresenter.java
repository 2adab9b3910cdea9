/*
 * Fetches lists of positions for a HomePositionListView through two endpoints and forwards the
 * result or error text to the view. Both methods register their request with addDisposable and
 * skip the view once baseView is null.
 */
package com.ixdetor.xmfforb.cui.home.presenter;

import android.util.Log;

import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.base.mvp.BaseObserver;
import com.ixdetor.xmfforb.base.mvp.BasePresenter;
import com.ixdetor.xmfforb.bean.cbean.PositionItemBean;

import com.ixdetor.xmfforb.cui.home.view.HomePositionListView;

import java.util.List;
import java.util.Map;

public class RecommendPresenter extends BasePresenter<HomePositionListView> {

    public RecommendPresenter(HomePositionListView baseView) {
        super(baseView);
    }


    /**
     * Used by the recommend list, whose params carry page and limit. The view, not this method,
     * decides whether the page replaces or extends the list.
     */
    public void loadPositions(Map<String, Object> params) {
        addDisposable(apiServer.getRecommendedJob(params), new BaseObserver(baseView) {

            @Override
            public void onSuccess(BaseModel result) {
                if (baseView != null) {
                    // Unchecked cast, so the response data must be a list of PositionItemBean or
                    // the view receives a mistyped list.
                    baseView.showPositionList((List<PositionItemBean>) result.getData());
                }
            }
            @Override
            public void onError(String message) {
                if (baseView != null) {
                    baseView.showError(message);
                }
                Log.i("TAG", "onError: " + message);
            }

        });


    }

    /**
     * Same delivery as loadPositions, but it fetches from fetchIndexList.
     */
    public void loadPositionList(Map<String, Object> params) {
        addDisposable(apiServer.fetchIndexList(params), new BaseObserver(baseView) {

            @Override
            public void onSuccess(BaseModel result) {
                if (baseView != null) {
                    baseView.showPositionList((List<PositionItemBean>) result.getData());
                }
            }
            @Override
            public void onError(String message) {
                if (baseView != null) {
                    baseView.showError(message);
                }
                Log.i("TAG", "onError: " + message);
            }

        });

    }

}

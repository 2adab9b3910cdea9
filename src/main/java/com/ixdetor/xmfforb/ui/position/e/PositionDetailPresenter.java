/*
 * Drives a position detail screen through two independent requests. loadPositionItem fetches one
 * position through getMJobDetail and passes it to showPositionItem as a PositionItemBean.
 * loadPositions sends its map to addJob and hands the payload to showPositions without a cast.
 * Both register their request with addDisposable, send failures to showError, and skip the view
 * when it is null.
 */
package com.ixdetor.xmfforb.ui.position.e;

import android.util.Log;

import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.base.mvp.BaseObserver;
import com.ixdetor.xmfforb.base.mvp.BasePresenter;
import com.ixdetor.xmfforb.bean.cbean.PositionItemBean;
import com.ixdetor.xmfforb.ui.position.f.PositionDetailView;

import java.util.Map;

public class PositionDetailPresenter extends BasePresenter<PositionDetailView> {
    public PositionDetailPresenter(PositionDetailView positionDetailView) {
        super(positionDetailView);
    }

    public void loadPositionItem(Map<String,Object> map) {

        addDisposable(apiServer.getMJobDetail(map), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel model) {
                if (baseView != null) {
                    // If the payload is not a PositionItemBean, this cast throws
                    // ClassCastException inside the success callback.
                    baseView.showPositionItem((PositionItemBean) model.getData());
                }

            }

            @Override
            public void onError(String msg) {
                if (baseView != null) {
                    baseView.showError(msg);
                }
            }
        });
    }
    public void loadPositions(Map<String,Object> map) {

        // The request goes to addJob, and the payload is passed on as a plain Object, so the view
        // must know its actual type.
        addDisposable(apiServer.addJob(map), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel model) {
                if (baseView != null) {
                    baseView.showPositions (model.getData());
                }
            }

            @Override
            public void onError(String msg) {
                if (baseView != null) {
                    baseView.showError(msg);
                }
                // Only this request logs its errors; loadPositionItem reports them to the view
                // alone.
                Log.i("TAG", "onError: "+msg);
            }
        });
    }

}

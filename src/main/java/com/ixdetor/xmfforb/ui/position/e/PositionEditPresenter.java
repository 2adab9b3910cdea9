/*
 * Loads a position for editing and submits a status change for it. loadPositionItem fetches detail
 * through getMJobDetail for showPositionItem. submitPosition sends the caller's map to
 * editJobStatus. On success it reports a fixed message together with the status taken from that
 * same map. Failures in both go to showError when a view is attached.
 */
package com.ixdetor.xmfforb.ui.position.e;

import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.base.mvp.BaseObserver;
import com.ixdetor.xmfforb.base.mvp.BasePresenter;
import com.ixdetor.xmfforb.bean.cbean.PositionItemBean;
import com.ixdetor.xmfforb.ui.position.f.PositionEditView;

import java.util.Map;

public class PositionEditPresenter extends BasePresenter<PositionEditView> {
    public PositionEditPresenter(PositionEditView positionEditView) {
        super(positionEditView);
    }
    public void loadPositionItem(Map<String,Object> map ) {

        addDisposable(apiServer.getMJobDetail(map), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel model) {
                if (baseView != null) {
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

    /**
     * The map must hold an Integer under "status". A missing key unboxes null to int and throws,
     * and a value of another type fails the cast, both inside the success callback.
     */
    public void submitPosition(Map<String,Object> map ) {
        addDisposable(apiServer.editJobStatus(map), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel model) {
                if (baseView != null) {
                    // The status echoed to the view is the value the caller sent, not anything
                    // read from the response.
                    baseView.showSubmitResult("提交成功",(Integer) map.get("status"));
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
}

/*
 * Loads a salary record with its next settlement date for a SalaryView, and submits a salary sign
 * request whose success clears the view. Both go through addDisposable with a BaseObserver.
 */
package com.ixdetor.xmfforb.cui.mine.presenter;

import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.base.mvp.BaseObserver;
import com.ixdetor.xmfforb.base.mvp.BasePresenter;
import com.ixdetor.xmfforb.bean.cbean.CSalaryListBean;
import com.ixdetor.xmfforb.cui.mine.view.SalaryView;

import java.util.Map;

public class SalaryPresenter extends BasePresenter<SalaryView> {
    public SalaryPresenter(SalaryView v) {
        super(v);
    }

    public void loadSalary(Map<String, Object> map) {
        addDisposable(apiServer.getSalaryOrder(map), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel baseModel) {
                // A response without data calls nothing on the view.
                if (baseView != null && baseModel.getData()!=null) {
                    String date = "";
                    // The date is the first entry of the nextSettleDate list, or "" when that list
                    // is null or empty. For a list ["a", "b"] the view gets "a"; entries after the
                    // first are ignored, and a first entry that is not a String throws
                    // ClassCastException.
                    if(baseModel.getNextSettleDate()!=null && baseModel.getNextSettleDate().size()!=0){
                        date = (String) baseModel.getNextSettleDate().get(0);
                    }
                    baseView.showSalary((CSalaryListBean) baseModel.getData(), date);
                }
            }

            @Override
            public void onError(String errMsg) {
                if (baseView != null) {
                    baseView.showError(errMsg);
                }
            }
        });
    }

    /**
     * Posts to the signOfPay endpoint; on success the response body is ignored and showSalaryEmpty
     * is called.
     */
    public void submitSalaryRequest(Map<String, Object> map) {
        addDisposable(apiServer.signOfPay(map), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel baseModel) {
                if (baseView != null) {
                    baseView.showSalaryEmpty();
                }
            }

            @Override
            public void onError(String errMsg) {
                if (baseView != null) {
                    baseView.showError(errMsg);
                }
            }
        });
    }

}

/*
 * Loads salary details with the next settlement date and submits withdrawal requests, reporting to
 * the SalaryListView. Both calls go through addDisposable with a BaseObserver, and both show the
 * error message on failure.
 */
package com.ixdetor.xmfforb.ui.mine.presenter;

import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.base.mvp.BaseObserver;
import com.ixdetor.xmfforb.base.mvp.BasePresenter;
import com.ixdetor.xmfforb.bean.cbean.CSalaryListBean;
import com.ixdetor.xmfforb.ui.mine.view.SalaryListView;

import java.util.Map;

public class WithdrawalPresenter extends BasePresenter<SalaryListView> {

    public WithdrawalPresenter(SalaryListView baseView) {
        super(baseView);
    }

    public void loadSalary(Map<String, Object> requestData) {
        addDisposable(apiServer.getMemberOrderInfo(requestData), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel model) {
                // No view call is made when the reply's data is null.
                if (baseView != null&&model.getData()!=null) {
                    String nextDate = "";
                    // Only the first entry of nextSettleDate is used; for a null or empty list
                    // nextDate stays "". Example: a list of "a" then "b" gives "a".
                    if(model.getNextSettleDate()!=null&&model.getNextSettleDate().size()!=0){
                        nextDate = (String) model.getNextSettleDate().get(0);
                    }
                    baseView.showSalaryList((CSalaryListBean) model.getData(),nextDate);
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

    public void applyWithdrawal(Map<String, Object> requestData) {
        addDisposable(apiServer.memberVerifyOrder(requestData), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel model) {
                if(baseView!=null){
                    // Any successful reply triggers showEmpty; the body of the reply is not
                    // inspected.
                    baseView.showEmpty();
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

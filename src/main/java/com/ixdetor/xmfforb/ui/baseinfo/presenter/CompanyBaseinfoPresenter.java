/*
 * Fetches one typed record for a CompanyBaseinfoView: loadCompanyBaseinfo passes the map to
 * apiServer.getCompanyBaseinfo through the inherited addDisposable and a BaseObserver, then
 * forwards either the result or the error text.
 */
package com.ixdetor.xmfforb.ui.baseinfo.presenter;

import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.base.mvp.BaseObserver;
import com.ixdetor.xmfforb.base.mvp.BasePresenter;
import com.ixdetor.xmfforb.bean.CompanyBaseinfoBean;
import com.ixdetor.xmfforb.ui.baseinfo.view.CompanyBaseinfoView;

import java.util.Map;

public class CompanyBaseinfoPresenter extends BasePresenter<CompanyBaseinfoView> {
    public CompanyBaseinfoPresenter(CompanyBaseinfoView companyBaseinfoView) {
        super(companyBaseinfoView);
    }

    public void loadCompanyBaseinfo(Map<String, Object> map) {
        this.addDisposable(this.apiServer.getCompanyBaseinfo(map), new BaseObserver<BaseModel>(this.baseView) {
            @Override
            public void onSuccess(BaseModel baseModel) {
                // The payload is cast to CompanyBaseinfoBean, so any other data type throws
                // ClassCastException here; a null baseView drops the result silently.
                if (CompanyBaseinfoPresenter.this.baseView != null) {
                    ((CompanyBaseinfoView) CompanyBaseinfoPresenter.this.baseView).showCompanyBaseinfo((CompanyBaseinfoBean) baseModel.getData());
                }
            }

            @Override
            public void onError(String string) {
                // Errors reach the view only as the string BaseObserver supplies.
                if (CompanyBaseinfoPresenter.this.baseView != null) {
                    ((CompanyBaseinfoView) CompanyBaseinfoPresenter.this.baseView).showError(string);
                }
            }
        });
    }

}

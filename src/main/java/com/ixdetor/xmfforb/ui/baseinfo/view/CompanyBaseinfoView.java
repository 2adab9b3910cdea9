/*
 * Single callback receiving the typed record CompanyBaseinfoPresenter casts from its response.
 */
package com.ixdetor.xmfforb.ui.baseinfo.view;

import com.ixdetor.xmfforb.base.mvp.BaseView;
import com.ixdetor.xmfforb.bean.CompanyBaseinfoBean;

public interface CompanyBaseinfoView extends BaseView {
    void showCompanyBaseinfo(CompanyBaseinfoBean companyBaseinfoBean);
}

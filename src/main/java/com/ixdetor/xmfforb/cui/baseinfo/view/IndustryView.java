/*
 * Receives IndustryPresenter's results: trade strings, and CompanyBean lists built from a
 * company-to-industry map.
 */
package com.ixdetor.xmfforb.cui.baseinfo.view;

import com.ixdetor.xmfforb.base.mvp.BaseView;
import com.ixdetor.xmfforb.bean.cbean.CompanyBean;

import java.util.List;

public interface IndustryView extends BaseView {
    void showTrades(List<String> data);

    void showCompanies(List<CompanyBean> data);
}

/*
 * Callbacks CountryCodePresenter uses: showCountryCodes gets the parsed local asset, and the rest
 * receive network results.
 */
package com.ixdetor.xmfforb.ui.baseinfo.view;

import com.ixdetor.xmfforb.base.mvp.BaseView;
import com.ixdetor.xmfforb.bean.CountryCodeBean;

public interface CountryCodeView extends BaseView {
    void showCountryCodes(CountryCodeBean countryCodeBean);

    void showCount(int i);

    void showList(Object o);

    void showRegions(Object o);

    void showStatistics(Object o);
}

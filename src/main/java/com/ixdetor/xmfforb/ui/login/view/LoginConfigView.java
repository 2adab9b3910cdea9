package com.ixdetor.xmfforb.ui.login.view;

import com.ixdetor.xmfforb.base.mvp.BaseView;
import com.ixdetor.xmfforb.bean.CountryCodeBean;
import com.ixdetor.xmfforb.bean.UserBean;

public interface LoginConfigView extends BaseView {

    void showLoginUser(UserBean bean);

    /**
     * The argument is true only when a newer server version was found and the download was
     * started.
     */
    void showUpdateAvailable(boolean fal);

    void showData(Object data);

    void showCountryCodes(CountryCodeBean bean);
}

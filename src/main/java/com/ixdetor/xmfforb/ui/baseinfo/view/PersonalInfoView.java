/*
 * Callbacks PersonalInfoPresenter uses; only showPersonalInfo receives a typed bean, and the
 * others get raw payloads.
 */
package com.ixdetor.xmfforb.ui.baseinfo.view;

import com.ixdetor.xmfforb.base.mvp.BaseView;
import com.ixdetor.xmfforb.bean.PersonalInfoBean;

import java.util.Map;

public interface PersonalInfoView extends BaseView {
    void showPersonalDetail(Object o);
    void showUploadResult(Map<String, Integer> result);
    void showPersonalInfo(PersonalInfoBean personalInfoBean);
}

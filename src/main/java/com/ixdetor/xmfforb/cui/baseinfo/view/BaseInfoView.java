/*
 * Callbacks that BaseInfoPresenter invokes. Most take the raw getData() value, but showJobStatus
 * and showWorkExperience get the whole BaseModel, and showUploadResult gets a typed map.
 */
package com.ixdetor.xmfforb.cui.baseinfo.view;

import com.ixdetor.xmfforb.base.mvp.BaseView;
import com.ixdetor.xmfforb.bean.cbean.CResumeBean;

import java.util.Map;

public interface BaseInfoView extends BaseView {
    void showPersonalInfo(Object data);

    void showContact(Object data);

    void showEducation(Object data);

    void showResume(CResumeBean resume);

    void showUploadResult(Map<String, Integer> pathApi);

    void showJobStatus(Object model);

    void showWorkExperience(Object data);

    void showProfile(Object data);

    void showCertificate(Object data);
}

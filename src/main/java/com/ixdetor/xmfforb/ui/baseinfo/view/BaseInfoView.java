/*
 * Callbacks through which BaseInfoPresenter delivers its two untyped payloads and upload result
 * map.
 */
package com.ixdetor.xmfforb.ui.baseinfo.view;

import com.ixdetor.xmfforb.base.mvp.BaseView;

import java.util.Map;

public interface BaseInfoView extends BaseView {
    void showDetail(Object o);

    void showInfo(Object o);

    void showUploadResult(Map<String, Integer> result);
}

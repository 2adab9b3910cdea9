/*
 * Target of ProfilePresenter: an untyped profile payload and the upload result map.
 */
package com.ixdetor.xmfforb.cui.mine.view;

import com.ixdetor.xmfforb.base.mvp.BaseView;

import java.util.Map;

public interface ProfileView extends BaseView {
    void showProfile(Object profileItem);
    void showUploadResult(Map<String, Integer> result) ;
}

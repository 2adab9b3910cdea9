package com.ixdetor.xmfforb.ui.message.view;

import com.ixdetor.xmfforb.base.mvp.BaseView;

import java.util.Map;

/**
 * Receives the upload result map and the outcome of the form submit.
 */
public interface SubmitView extends BaseView {
    void showUploadResult(Map<String,Integer> result);
    void showSubmitResult(Object object);
}

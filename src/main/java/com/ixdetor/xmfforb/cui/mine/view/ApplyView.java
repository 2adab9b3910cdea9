/*
 * Apply screen contract taking a raw detail object, a typed ApplyBean result and untyped user
 * info.
 */
package com.ixdetor.xmfforb.cui.mine.view;

import com.ixdetor.xmfforb.base.mvp.BaseView;
import com.ixdetor.xmfforb.bean.cbean.ApplyBean;

public interface ApplyView extends BaseView {
    void showDetail(Object result);
    void showApplyResult(ApplyBean result);
    void showUserInfo(Object data);
}

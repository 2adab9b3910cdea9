/*
 * LogoutPresenter reports account cancellation through showSuccess or showFailure, each passing a
 * message.
 */
package com.ixdetor.xmfforb.cui.mine.view;

import com.ixdetor.xmfforb.base.mvp.BaseView;

public interface LogoutView extends BaseView {
    void showSuccess(String msg);
    void showFailure(String msg);
}

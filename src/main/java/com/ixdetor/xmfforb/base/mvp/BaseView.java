/*
 * Screen callbacks that the observers drive: loading on and off, and error envelopes.
 */
package com.ixdetor.xmfforb.base.mvp;

public interface BaseView {
    void showLoading();

    void hideLoading();

    void showError(String msg);
    void onErrorCode(BaseModel model);
}

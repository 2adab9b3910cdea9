/*
 * Receives PositionEditPresenter's results: the loaded position, and after a submit a message plus
 * the status that was sent.
 */
package com.ixdetor.xmfforb.ui.position.f;

import com.ixdetor.xmfforb.base.mvp.BaseView;
import com.ixdetor.xmfforb.bean.cbean.PositionItemBean;

public interface PositionEditView extends BaseView {
    void showPositionItem(PositionItemBean item);
    void showSubmitResult(Object data,int status);

}

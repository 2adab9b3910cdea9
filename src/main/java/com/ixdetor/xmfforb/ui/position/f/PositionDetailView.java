/*
 * Receives PositionDetailPresenter's results: one position's detail, and the untyped payload of
 * the addJob request.
 */
package com.ixdetor.xmfforb.ui.position.f;

import com.ixdetor.xmfforb.base.mvp.BaseView;
import com.ixdetor.xmfforb.bean.cbean.PositionItemBean;

public interface PositionDetailView extends BaseView {
    void showPositionItem(PositionItemBean item);
    void showPositions(Object o);

}

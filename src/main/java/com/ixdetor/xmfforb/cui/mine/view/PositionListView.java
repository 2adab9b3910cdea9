/*
 * Position list screen contract that is handed the positions as PositionItemBean entries.
 */
package com.ixdetor.xmfforb.cui.mine.view;

import com.ixdetor.xmfforb.base.mvp.BaseView;
import com.ixdetor.xmfforb.bean.cbean.PositionItemBean;

import java.util.List;

public interface PositionListView extends BaseView {
    void showPositions(List<PositionItemBean> result);
}

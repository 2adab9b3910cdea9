/*
 * Declares the callback through which a presenter delivers a loaded list of position items to the
 * screen that shows them.
 */
package com.ixdetor.xmfforb.cui.home.view;

import com.ixdetor.xmfforb.base.mvp.BaseView;
import com.ixdetor.xmfforb.bean.cbean.PositionItemBean;

import java.util.List;

public interface HomePositionListView extends BaseView {
    void showPositionList(List<PositionItemBean> positionList);
}

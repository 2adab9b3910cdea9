/*
 * Single-method contract that passes a screen a list of PositionItemBean items.
 */
package com.ixdetor.xmfforb.cui.mine.view;

import com.ixdetor.xmfforb.base.mvp.BaseView;
import com.ixdetor.xmfforb.bean.cbean.PositionItemBean;

import java.util.List;

public interface PositionView extends BaseView {
    void showPositionList(List<PositionItemBean> result);
}

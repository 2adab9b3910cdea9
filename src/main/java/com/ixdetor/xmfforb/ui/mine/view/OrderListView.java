/*
 * View callback that receives a list of OrderInfoBean orders to display.
 */
package com.ixdetor.xmfforb.ui.mine.view;

import com.ixdetor.xmfforb.base.mvp.BaseView;
import com.ixdetor.xmfforb.bean.OrderInfoBean;

import java.util.List;

public interface OrderListView extends BaseView {
    void showOrders(List<OrderInfoBean> infoBeanList);
}

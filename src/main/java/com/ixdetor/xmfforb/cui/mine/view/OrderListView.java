/*
 * Order list screen contract that receives the orders as a list of OrderInfoBean.
 */
package com.ixdetor.xmfforb.cui.mine.view;

import com.ixdetor.xmfforb.base.mvp.BaseView;
import com.ixdetor.xmfforb.bean.OrderInfoBean;

import java.util.List;

public interface OrderListView extends BaseView {
    void showOrders(List<OrderInfoBean> data);
}

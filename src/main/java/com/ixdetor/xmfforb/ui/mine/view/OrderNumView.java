/*
 * View callbacks for showing the user's profile data and the pending and completed order counts,
 * each count coming from its own OrderNumBean result.
 */
package com.ixdetor.xmfforb.ui.mine.view;

import com.ixdetor.xmfforb.base.mvp.BaseView;
import com.ixdetor.xmfforb.bean.UserInfoBean;
import com.ixdetor.xmfforb.bean.cbean.OrderNumBean;

public interface OrderNumView extends BaseView {
    void showUserInfo(UserInfoBean userInfoBean);

    void showPendingCount(OrderNumBean orderNumBean);

    void showCompletedCount(OrderNumBean orderNumBean);
}

package com.ixdetor.xmfforb.ui.login.view;

import com.ixdetor.xmfforb.base.mvp.BaseView;
import com.ixdetor.xmfforb.bean.ChangeRoleBean;
import com.ixdetor.xmfforb.bean.MemberBean;
import com.ixdetor.xmfforb.bean.UserBean;

import java.util.List;

/**
 * Errors from every LoginPresenter request arrive through showError inherited from BaseView.
 */
public interface LoginView extends BaseView {

    void showLogin(UserBean bean);

    void showUserInfo(UserBean bean);

    void showMembers(List<MemberBean> list);

    void showRoleChanged(ChangeRoleBean bean);
}

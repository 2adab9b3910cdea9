/*
 * Screen where a signed-in user picks a role or logs out. A role button sends the role name and
 * the stored member id to LoginPresenter, whose answer arrives in showUserInfo. That method saves
 * the first role, the step and the active member id to SPUtils. It then opens the info-completion
 * screen or a main screen, depending on the role and the step. Logout clears all stored values,
 * opens password login and finishes every activity tracked by ActivityUtil.
 */
package com.ixdetor.xmfforb.ui.login;

import LorvaVia.ActivityUtil;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.PBaseActivity;
import com.ixdetor.xmfforb.bean.ChangeRoleBean;
import com.ixdetor.xmfforb.bean.MemberBean;
import com.ixdetor.xmfforb.bean.UserBean;
import com.ixdetor.xmfforb.ui.BMainActivity;
import com.ixdetor.xmfforb.ui.NewCMainActivity;
import com.ixdetor.xmfforb.ui.login.presenter.LoginPresenter;
import com.ixdetor.xmfforb.ui.login.view.LoginView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangRoleActivity extends PBaseActivity<LoginPresenter> implements LoginView {

    /**
     * Builds the request from the given role and the memberID saved earlier; the reply is handled
     * asynchronously in showUserInfo.
     */
    private void switchIdentity(String roleName) {
        Map<String, Object> map = new HashMap<>();
        map.put("identity", roleName);
        map.put("memberID", SPUtils.getInt("memberID"));
        mPresenter.getUserInfo(map);
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void showLogin(UserBean t) {

    }

    @Override
    public void showRoleChanged(ChangeRoleBean t) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_role;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
    }

    @Override
    public void showMembers(List<MemberBean> t) {
    }

    @Override
    public void showUserInfo(UserBean t) {
        if (t.getRoles() != null && t.getRoles().size() != 0) {
            SPUtils.putString("roles", t.getRoles().get(0));
        }
        // The step is stored as well, so later screens can read it from SPUtils.
        int step = t.getStep();
        t.getActiveMemberID();
        SPUtils.putInt("step", t.getStep());
        SPUtils.putInt("memberID", t.getActiveMemberID());
        // The role is read back from SPUtils, so if the reply carries no roles, the value saved
        // earlier decides the branch. An employee counts as set up at step 4, any other role at
        // step 2. For example, at step 3 an employee gets CWanShanInfoActivity and a boss gets
        // BMainActivity.
        if (SPUtils.getString("roles").equals("employee")) {
            if (step < 4) {
                // This screen is not finished here, so it stays beneath the info screen; the
                // main-screen branches call finish.
                startActivity(new Intent(this, CWanShanInfoActivity.class).putExtra("from", 1));
            } else {
                startActivity(new Intent(this, NewCMainActivity.class).putExtra("isCMain", true));
                finish();
            }
        } else {
            if (step < 2) {
                startActivity(new Intent(this, CWanShanInfoActivity.class).putExtra("from", 1));
            } else {
                startActivity(new Intent(this, BMainActivity.class));
                finish();
            }
        }
    }

    @OnClick({R.id.staff_button, R.id.boss_button,R.id.logout_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.boss_button:
                switchIdentity("boss");
                break;
            case R.id.staff_button:
                switchIdentity("staff");
                break;
            case R.id.logout_button:
                // Storage is cleared before the next screen opens, so PwdLoginActivity starts with
                // no saved member id or role.
                SPUtils.clear();
                startActivity(new Intent(this, PwdLoginActivity.class));
                ActivityUtil.getInstance().finishAllActivity();
                break;
        }

    }

}

package com.ixdetor.xmfforb.ui.mine;

import LorvaVia.ApkUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.tencent.qcloud.tim.demo.login.UserInfo;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseActivity;
import com.ixdetor.xmfforb.cui.mine.cancel.CancelAccountActivity;
import com.ixdetor.xmfforb.dialog.CallPhoneDialog;

/**
 * About screen: version, customer-service call dialog, account cancellation and a label chosen by
 * account type.
 */
public class BAboutActivity extends BaseActivity {
    @BindView
    TextView tvVersion;
    @BindView
    TitleBar test_nav;
    @BindView
    LinearLayoutCompat llCall;//客服电话
    @BindView
    LinearLayoutCompat ll_cancel_account;
    private CallPhoneDialog callPhoneDialog;
    @BindView
    LinearLayoutCompat llCheckNewVersion;
    @BindView
    TextView tv_wx;

    private void onCallClick(View view) {
        showCallDialog();
    }

    /**
     * 显示电话窗口
     */
    private void showCallDialog() {
        // The dialog is created once and reused. If it is already showing, the method returns
        // before a second show().
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (callPhoneDialog == null) {
            callPhoneDialog = CallPhoneDialog.newInstance("exit");
        }
        if (callPhoneDialog != null && callPhoneDialog.getDialog() != null && callPhoneDialog.getDialog().isShowing()) {
            return;
        }
        callPhoneDialog.show(ft, "edit");
        // A fresh listener is set on every successful show.
        callPhoneDialog.setListener(new CallPhoneDialog.DialogCallback() {
        });
    }

    @Override
    protected void initData() {
        // Prefixes the version name, so "1.0.3" displays as "v1.0.3".
        tvVersion.setText("v"+ApkUtil.getVersionName(this));
        // The label depends on UserInfo.isTob() and is set once per initData.
        if(UserInfo.getInstance().isTob()){
            tv_wx.setText("示例商家版");
        }else {
            tv_wx.setText("示例工作台");
        }
    }

    @Override
    protected void initView() {
        llCall.setOnClickListener(this::onCallClick);
        llCheckNewVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        test_nav.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View view) {
                // The only title bar callback with a body closes the screen.
                BAboutActivity.this.finish();
            }

            @Override
            public void onTitleClick(View view) {
            }

            @Override
            public void onRightClick(View view) {
            }
        });
        // Cancellation is handled entirely in CancelAccountActivity.
        ll_cancel_account.setOnClickListener(this::onCancelAccountClick);
    }

    private void onCancelAccountClick(View view) {
        startActivity(new Intent(this, CancelAccountActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_b_about;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

}

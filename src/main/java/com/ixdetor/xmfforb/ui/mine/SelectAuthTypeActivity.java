/*
 * Lets the user choose personal or enterprise certification. The left button opens
 * UploadIDCardActivity for a result. The right button opens EnterpriseAuthActivity with the
 * company name taken from this page's own intent; that page closes this one itself on success or
 * on its right title action. When the ID card page returns a result code equal to
 * REQUEST_CODE_AUTH, this page posts a refresh event for BMineFragment and closes.
 */
package com.ixdetor.xmfforb.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseActivity;
import com.ixdetor.xmfforb.bean.MessageEvent;
import com.ixdetor.xmfforb.ui.mine.presenter.SettingPresenter;
import com.ixdetor.xmfforb.ui.mine.view.BaseMineView;

import org.greenrobot.eventbus.EventBus;

public class SelectAuthTypeActivity extends PBaseActivity<SettingPresenter> implements BaseMineView {
    /**
     * Only passed on to the enterprise page; never shown here.
     */
    private String company;

    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        company = getIntent().getStringExtra("company");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code set by the ID card page is matched against REQUEST_CODE_AUTH; any other
        // result leaves this page open.
        if (resultCode == BaseContent.REQUEST_CODE_AUTH) {
            // 认证成功
            MessageEvent event = new MessageEvent(BMineFragment.class, BaseContent.REFRESH_DATA, null);
            EventBus.getDefault().post(event);

            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_auth;
    }

    @OnClick({R.id.btn_left, R.id.btn_right, R.id.btn_return})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                startActivityForResult(new Intent(this, UploadIDCardActivity.class), BaseContent.REQUEST_CODE_AUTH);
                break;
            case R.id.btn_right:
                // Started without a result; EnterpriseAuthActivity finishes this page through
                // ActivityUtil instead.
                startActivity(new Intent(this, EnterpriseAuthActivity.class)
                        .putExtra("company", company));
                break;
            case R.id.btn_return:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

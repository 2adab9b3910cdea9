/*
 * Hosts one CBalanceFragment in flBalance, handing it the intent extras as arguments, and closes
 * on the title bar's left button. initView reuses a fragment the manager already holds in that
 * container, so after recreation the restored instance is kept instead of adding a second one on
 * top.
 */
package com.ixdetor.xmfforb.cui.mine;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.hjq.bar.TitleBar;
import com.hjq.bar.OnTitleBarListener;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseActivity;

public class CBalanceManageActivity extends BaseActivity {
    CBalanceFragment balanceFragment;


    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;


    @Override
    protected void initView() {
        // These extras become the fragment's arguments; CBalanceFragment reads its UserInfoBean
        // from them under BaseContent.INTENT_DATA.
        Bundle args = getIntent().getExtras();
        // Returns the fragment restored into flBalance, or null on a first start.
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.flBalance);
        if (existing instanceof CBalanceFragment) {
            balanceFragment = (CBalanceFragment) existing;
        } else {
            balanceFragment = new CBalanceFragment();
            balanceFragment.setArguments(args);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Adds only when flBalance holds no restored CBalanceFragment.
            transaction.add(R.id.flBalance, balanceFragment);
            transaction.commit();
        }
        // Only onLeftClick closes the activity; onTitleClick and onRightClick are left empty.
        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onLeftClick(View v) {

                finish();
            }

            @Override
            public void onRightClick(View v) {

            }


        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_balance_manage;
    }

    @Override
    protected void initData() {

    }

}

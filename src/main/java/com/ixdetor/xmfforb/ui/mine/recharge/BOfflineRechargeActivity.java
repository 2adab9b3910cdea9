/*
 * Shows the bank details for an offline transfer and lets the user copy each one. initData writes
 * three label lines, passing each through Html.fromHtml so that the value is wrapped in a font
 * color tag. initView looks up the title bar and three copy buttons with findViewById and wires
 * their handlers. Each copy handler puts a fixed string on the clipboard through ClipboardUtils
 * and then shows a toast.
 */
package com.ixdetor.xmfforb.ui.mine.recharge;

import LorvaVia.ClipboardUtils;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.hjq.bar.TitleBar;
import com.hjq.bar.OnTitleBarListener;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseActivity;

/**
 *  线下充值
 */
public class BOfflineRechargeActivity extends BaseActivity  {
    @BindView(R.id.tv_name_com)
    TextView tvNameCom;
    @BindView(R.id.tv_zhanghao)
    TextView tvZhanghao;
    @BindView(R.id.tvBank)
    TextView tvBank;

    /**
     * This field has no annotation, so initView fills it with findViewById rather than the view
     * binding doing so.
     */
    TitleBar titleBar;
    @Override
    protected void initView() {
        titleBar = findViewById(R.id.testNav);
        // The lambdas do not depend on which button was pressed. Each calls its own copy method,
        // which ignores its View argument.
        findViewById(R.id.btn_copy_account).setOnClickListener((v)->{copyAccountNumber(v);});
        findViewById(R.id.btn_copy_company).setOnClickListener((v)->{copyCompanyName(v);});
        findViewById(R.id.btn_copy_bank).setOnClickListener((v)->{copyBankName(v);});

        // Both onRightClick and onLeftClick close the screen. onTitleClick does nothing.
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                finish();
            }

            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });
    }

    private void copyAccountNumber(View v) {
        // Copies the digits without the grouping spaces shown on screen, so the pasted value is
        // one unbroken number.
        ClipboardUtils.copy("620000000000001");
        showToast("复制成功");
    }
    private void copyCompanyName(View v) {
        ClipboardUtils.copy("示例商贸集团");
        showToast("复制成功");
    }
    private void copyBankName(View v) {
        ClipboardUtils.copy("招商银行上海松江支行");
        showToast("复制成功");
    }

    @Override
    protected void initData() {
        // Html.fromHtml turns the markup into a Spanned, so only the value after the label takes
        // the given color.
        Spanned companyName=Html.fromHtml("开户名称：<font color= #222222>示例商贸集团</font>");
        Spanned zhanghao=Html.fromHtml("汇款账号：<font color= #222222>6200 0000 0000 001</font>");
        Spanned bankName=Html.fromHtml("开户银行：<font color= #222222>招商银行上海松江支行</font>");
        tvNameCom.setText(companyName);
        tvZhanghao.setText(zhanghao);
        tvBank.setText(bankName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_b_offline_recharge;
    }
}

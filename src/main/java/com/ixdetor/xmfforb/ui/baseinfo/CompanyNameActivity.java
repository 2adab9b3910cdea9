/*
 * Edits one company name field, full or short form. Its title, starting text and origin code come
 * from the "title", "content" and "from" extras. The title-bar right button validates the text and
 * returns it under "content", using the origin code as the result code; the left button closes
 * without a result. It is built on the presenter activity with an IndustryPresenter, but its
 * IndustryView callbacks do nothing.
 */
package com.ixdetor.xmfforb.ui.baseinfo;

import LorvaVia.MatchesUtils;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;

import butterknife.BindView;

import com.hjq.bar.TitleBar;
import com.hjq.bar.OnTitleBarListener;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.R2;
import com.ixdetor.xmfforb.base.PBaseActivity;
import com.ixdetor.xmfforb.bean.cbean.CompanyBean;
import com.ixdetor.xmfforb.cui.baseinfo.presenter.IndustryPresenter;
import com.ixdetor.xmfforb.cui.baseinfo.view.IndustryView;

import java.util.List;

public class CompanyNameActivity extends PBaseActivity<IndustryPresenter> implements IndustryView{

    @BindView(R2.id.testNav)
    TitleBar mTitleBar;
    @BindView(R2.id.mt_content)
    AutoCompleteTextView mt_content;

    private String title = "";
    private String content = "";
    /**
     * Also serves as the result code sent back to the caller. Defaults to 1 when the extra is
     * absent.
     */
    private int from;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_name;
    }

    @Override
    protected IndustryPresenter createPresenter() {
        return new IndustryPresenter(this);
    }

    @Override
    protected void initData() {
            // Only 1001 selects the full-name hint. Any other value selects the short-name hint,
            // including the default 1 or 0 before loadIntentExtras has run.
            if(from == 1001){
                mt_content.setHint("请输入企业全称");
            }else{
                mt_content.setHint("请输入企业简称");
            }
    }

    @Override
    protected void initView() {
        // Sets from here, and submit later returns that value as the result code.
        loadIntentExtras();
        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                submit();
            }

            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });

    }

    private void loadIntentExtras() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        content = intent.getStringExtra("content");
        from = intent.getIntExtra("from",1);
        mt_content.setText(content);
        mTitleBar.setTitle(title);

    }

    private void submit() {
        if (TextUtils.isEmpty(mt_content.getText().toString().trim())) {
            showToast("输入内容不能为空");
            return;
        }
        // Validation runs on the trimmed text.
        if(!checkName(mt_content.getText().toString().trim())){
            return;
        }
        Intent intent = new Intent();
        // The returned text is not trimmed, so " Acme " passes validation as "Acme" but is sent
        // back with its spaces.
        intent.putExtra("content", mt_content.getText().toString());
        setResult(from, intent);
        finish();
    }


    /**
     * Checks rules in order: fewer than 2 characters, all digits, then special characters as
     * judged by MatchesUtils. On the first rule broken it shows a toast and returns false. Each
     * message starts with the current title-bar title.
     */
    private boolean checkName(String str) {
        if(str.length()<2) {
            showToast(mTitleBar.getTitle().toString() + "长度范围(2~120位)");
            return false;
        }
        if(MatchesUtils.isNumeric(str)){
            showToast(mTitleBar.getTitle().toString()+"不能为纯数字");
            return false;
        }
        if (MatchesUtils.isCompanySpecial2(str)) {
            showToast(mTitleBar.getTitle().toString()+"中不能包含特殊字符");
            return false;
        }
        return true;
    }

    @Override
    public void showTrades(List<String> trades) {

    }

    @Override
    public void showCompanies(List<CompanyBean> companies) {

    }
}

/*
 * Edits a wx ID. initView prefills the field from the wx extra. The title bar's right button
 * validates the entry and returns it as the wx result extra, and the left button closes without
 * setting a result.
 */
package com.ixdetor.xmfforb.ui.baseinfo;

import LorvaVia.Validator;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;

import butterknife.BindView;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseActivity;
import com.ixdetor.xmfforb.base.BaseContent;

/**
 * 微信ID
 */
public class WXActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.mt_content)
    AutoCompleteTextView mt_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wx;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        String wx = getIntent().getStringExtra("wx");
        // A null or empty extra leaves the field blank; otherwise the value is shown trimmed.
        if (!TextUtils.isEmpty(wx)){
            mt_content.setText(wx.trim());
        }
        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onRightClick(View view) {
                // Checks run in order and stop at the first failure: empty, then a length outside
                // 6–20, then Validator.isWeixin. For example, "abc12" fails on length before its
                // format is checked.
                String to = mt_content.getText().toString().trim();
                if (TextUtils.isEmpty(to)){
                    showToast("微信号不能为空");
                    return;
                }
                if (to.length()<6|| to.length()>20){
                    showToast("微信号长度范围是(6~20位)");
                    return;
                }
                if (!Validator.isWeixin(to)){
                    showToast("微信号包含字母、数字、下划线和减号且需以字母开头");
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra("wx",mt_content.getText().toString().trim());
                // REQUEST_CODE_WX is passed as the result code, so the caller has to compare
                // resultCode against it rather than RESULT_OK.
                WXActivity.this.setResult(BaseContent.REQUEST_CODE_WX,intent);
                finish();
            }

            @Override
            public void onLeftClick(View view) {
                finish();
            }
        });
    }

}

/*
 * Edits an email address. A non-empty "email" extra prefills the field. The title-bar right button
 * requires trimmed text that is non-empty and passes Validator.isEmail, then returns it under
 * "email" with BaseContent.REQUEST_CODE_EMAIL as the result code. The left button closes without a
 * result.
 */
package com.ixdetor.xmfforb.ui.baseinfo;

import LorvaVia.Validator;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.hjq.bar.TitleBar;
import com.hjq.bar.OnTitleBarListener;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.R2;
import com.ixdetor.xmfforb.base.BaseActivity;
import com.ixdetor.xmfforb.base.BaseContent;

public class EmailActivity extends BaseActivity {

    @BindView(R2.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R2.id.mt_content)
    EditText mt_content;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_eamil;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        String email = getIntent().getStringExtra("email");
        // A missing or empty extra leaves the field at its layout default.
        if (!TextUtils.isEmpty(email)) {
            mt_content.setText(email);
        }
        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

                // Both checks use the trimmed text, so whitespace alone counts as empty and
                // surrounding spaces never reach the validator.
                if (TextUtils.isEmpty(mt_content.getText().toString().trim())) {
                    showToast("邮箱地址不能为空");
                    return;
                }

                if(!Validator.isEmail(mt_content.getText().toString().trim())){
                    showToast("邮箱格式不正确");
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra("email", mt_content.getText().toString().trim());

                // The request-code constant is used as the result code, so callers must compare
                // resultCode against it.
                setResult(BaseContent.REQUEST_CODE_EMAIL, intent);
                finish();
            }

            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }


}

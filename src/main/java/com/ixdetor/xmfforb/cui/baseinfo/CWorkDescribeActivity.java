/*
 * Lets the user edit a free-text description passed in as "des" and hands it back to the caller.
 * initView sets the title from the "from" extra, fills the editor and keeps a live character
 * count. The submit button checks the trimmed text and finishes with it as the result.
 */
package com.ixdetor.xmfforb.cui.baseinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseActivity;
import com.ixdetor.xmfforb.base.BaseContent;

public class CWorkDescribeActivity extends BaseActivity {

    @BindView(R.id.test_nav)
    TitleBar testNav;
    @BindView(R.id.edContent)
    EditText edContent;
    @BindView(R.id.tvNumber)
    TextView tvNumber;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.linear1)
    View linear1;

    private int fromSource = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_c_work_describe;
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
        String des = getIntent().getStringExtra("des");
        fromSource = getIntent().getIntExtra("from", 0);
        // "from" 1 labels the screen as a position description, and any other value as a work
        // description.
        if (fromSource == 1) {
            testNav.setTitle("职位描述");
        } else {
            testNav.setTitle("工作描述");

        }
        edContent.setText(des);

        // The count uses the untrimmed text, for example 25 characters show "25/1000". The "des"
        // extra must be non-null because its length is read here.
        tvNumber.setText(des.length() + "/" + 1000);

        edContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so typing, deleting and pasting all keep the count
                // current.
                tvNumber.setText(s.length() + "/" + 1000);
            }
        });

        testNav.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onRightClick(View v) {
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.btnSubmit})
    public void onClick() {
        // Whitespace-only input is rejected as empty before the length rule is applied.
        if (TextUtils.isEmpty(edContent.getText().toString().trim())) {
            showToast("输入的内容不能为空");
            return;
        }

        // The minimum of 20 counts the trimmed text, so surrounding spaces do not count toward it,
        // matching the trimmed text that is returned.
        if (edContent.getText().toString().trim().length() < 20) {
            showToast("输入的内容不能少于20个字符");
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("des", edContent.getText().toString().trim());
        // REQUEST_CODE_DES is passed as the result code, so the caller has to match it against
        // resultCode.
        setResult(BaseContent.REQUEST_CODE_DES, intent);
        finish();
    }
}

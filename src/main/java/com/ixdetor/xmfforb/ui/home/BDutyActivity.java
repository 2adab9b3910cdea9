/*
 * Lets the user edit the text passed in the "content" extra, with a live character count out of
 * 1000. Submitting blank text only shows a toast. Submitting other text returns it trimmed under
 * "content" with result code 1000 and closes the screen.
 */
package com.ixdetor.xmfforb.ui.home;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.bar.TitleBar;
import com.hjq.bar.OnTitleBarListener;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseActivity;

public class BDutyActivity extends BaseActivity {


    @BindView(R.id.test_nav)
    TitleBar testNav;
    @BindView(R.id.ed_content)
    EditText edContent;

    @BindView(R.id.tv_number)
    TextView tvNumber;

    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.linear_1)
    View linear1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_b_duty;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The caller must supply "content", because its length is read on the next lines without a
        // null check.
        String content = getIntent().getStringExtra("content");
        edContent.setText(content);
        tvNumber.setText(content.length()+"/1000");
        edContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the raw text, including spaces, so "ab " shows "3/1000" even though
                // submit trims it; nothing in this class stops input past 1000.
                tvNumber.setText(s.length()+"/1000");
            }
        });

        testNav.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onRightClick(View view) {

            }

            @Override
            public void onLeftClick(View view) {
                finish();
            }
        });
    }



    @OnClick(R.id.btn_submit)
    public void onClick() {

        // Text made only of whitespace counts as empty.
        if(TextUtils.isEmpty(edContent.getText().toString().trim())){
            showToast("输入的内容不能为空");
        }else{
            Intent intent = new Intent();
            intent.putExtra("content",edContent.getText().toString().trim());
            // The caller must check for result code 1000, because RESULT_OK is not used here.
            setResult(1000,intent);
            finish();
        }
    }


}

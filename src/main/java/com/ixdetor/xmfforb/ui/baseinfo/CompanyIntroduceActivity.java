/*
 * Lets the user edit a company introduction passed in through the "introduce" extra and shows a
 * live character count out of 150. On submit it returns the trimmed text under the same key with
 * result code 1003. initView fills the editor, hooks the counter to every edit, and makes the back
 * button close the screen without a result.
 */
package com.ixdetor.xmfforb.ui.baseinfo;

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

import com.hjq.bar.TitleBar;
import com.hjq.bar.OnTitleBarListener;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.R2;
import com.ixdetor.xmfforb.base.BaseActivity;

/**
 * The views below are filled in by CompanyIntroduceActivity_ViewBinding. Its constructor also
 * routes submit-button clicks to onClick.
 */
public class CompanyIntroduceActivity extends BaseActivity {

    @BindView(R2.id.testNav)
    TitleBar testNav;
    @BindView(R2.id.ed_content)
    EditText edContent;
    @BindView(R2.id.linear1)
    View linear1;
    @BindView(R2.id.tv_number)
    TextView tvNumber;
    @BindView(R2.id.btn_submit)
    Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_introduce;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
            // The caller must supply the "introduce" extra, because its length is read on the next
            // lines with no null check.
            String info = getIntent().getStringExtra("introduce");
            edContent.setText(info);
            // The counter shows the raw length, spaces included. So "  abc  " reads 7/150, while
            // submit would judge only the 3 trimmed characters.
            tvNumber.setText(info.length() + "/150");
            edContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                // Runs after every change, so the counter keeps up with typing, pasting and the
                // setText above.
                @Override
                public void afterTextChanged(Editable editable) {
                    tvNumber.setText(editable.length() + "/150");
                }
            });
            testNav.setOnTitleBarListener(new OnTitleBarListener() {
                @Override
                public void onTitleClick(View v) {

                }

                @Override
                public void onRightClick(View v) {

                }

                @Override
                public void onLeftClick(View v) {

                        finish();

                }
            });
    }

    @OnClick(R2.id.btn_submit)
    public void onClick() {

            // Both checks use the trimmed text. Whitespace alone counts as empty, and 19 visible
            // characters padded with spaces still fail the 20-character minimum.
            if(TextUtils.isEmpty(edContent.getText().toString().trim())){
                showToast("输入的内容不能为空");
                return;
            }else if(edContent.getText().toString().trim().length()<20){
                showToast("介绍内容不能少于20个字符");
                return;
            }

            Intent intent = new Intent();
            intent.putExtra("introduce", edContent.getText().toString().trim());
            // The caller must test for result code 1003 in onActivityResult to read the
            // "introduce" extra.
            setResult(1003, intent);
            finish();

    }
}

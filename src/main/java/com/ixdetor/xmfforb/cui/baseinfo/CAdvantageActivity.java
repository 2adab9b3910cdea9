/*
 * Lets the user edit a free-text personal-advantages entry, prefilled from the "content" intent
 * extra, with a live character counter against 1000. Submitting checks the trimmed text, then
 * hands it to the presenter's loadSkills under the key "advantages". Of all the view callbacks,
 * only showProfile acts, and it closes the screen, as does the title bar's left button.
 */
package com.ixdetor.xmfforb.cui.baseinfo;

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
import com.ixdetor.xmfforb.base.PBaseActivity;
import com.ixdetor.xmfforb.bean.cbean.CResumeBean;
import com.ixdetor.xmfforb.cui.baseinfo.presenter.BaseInfoPresenter;
import com.ixdetor.xmfforb.cui.baseinfo.view.BaseInfoView;

import java.util.HashMap;
import java.util.Map;

public class CAdvantageActivity extends PBaseActivity<BaseInfoPresenter> implements BaseInfoView {
    @BindView(R.id.testNav)
    TitleBar testNav;
    @BindView(R.id.ed_content)
    EditText edContent;
    @BindView(R.id.linear1)
    View linear1;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_number)
    TextView tvNumber;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_c_advantage;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected BaseInfoPresenter createPresenter() {
        return new BaseInfoPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        // The counter starts from the untrimmed extra, so a 12-character value shows "12/1000"
        // before any edit.
        String content = getIntent().getStringExtra("content");
        edContent.setText(content);
        tvNumber.setText(content.length() + "/1000");
        edContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed after every edit from the raw length, spaces included, whereas the
                // submit checks use the trimmed text.
                tvNumber.setText(s.length() + "/1000");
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

    /**
     * The only callback with an effect: once the presenter reports back here, the screen closes.
     */
    @Override
    public void showProfile(Object o) {
        finish();
    }

    @Override
    public void showEducation(Object o) {

    }

    @Override
    public void showPersonalInfo(Object o) {

    }

    @Override
    public void showWorkExperience(Object o) {

    }

    @Override
    public void showJobStatus(Object o) {

    }

    @Override
    public void showCertificate(Object o) {

    }

    @Override
    public void showContact(Object o) {

    }

    @Override
    public void showResume(CResumeBean resume) {

    }

    @Override
    public void showUploadResult(Map<String, Integer> map) {

    }

    @OnClick(R.id.btn_submit)
    public void onClick() {
        // Whitespace-only input trims to empty and is stopped here with a toast, before the length
        // check runs.
        if (TextUtils.isEmpty(edContent.getText().toString().trim())) {
            showToast("输入的内容不能为空");
            return;
        }
        // Counted after trimming, so six characters pass and five do not. Surrounding spaces do
        // not count toward the six.
        if (edContent.getText().toString().trim().length() <= 5) {
            showToast("个人优势不能少于5个字符");
            return;
        }
        // A fresh single-entry map is built on each submit, and it holds the trimmed text rather
        // than the raw field.
        Map<String, Object> map = new HashMap<>();
        map.put("advantages", edContent.getText().toString().trim());
        mPresenter.loadSkills(map);
    }
}

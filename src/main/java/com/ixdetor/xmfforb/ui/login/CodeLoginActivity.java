/*
 * Phone-number screen that asks the server to send a login code. initData loads the country codes
 * and checks for updates. showCountryCodes fills the lists behind the country picker, and picking
 * an entry updates the shown dialing prefix and countryId. The next button validates the number
 * and the agreement checkbox before requestLoginCode sends the request. A successful reply arrives
 * in showData, which opens InputCodeActivity with the number, the country id and the prefix.
 * initView also recolours the input divider on focus and turns two parts of the agreement text
 * into links.
 */
package com.ixdetor.xmfforb.ui.login;

import LorvaVia.ZHyCommonTool;
import LorvaVia.ZhyInterface.ZhyInterface;
import LorvaVia.ZhySelectView.ZhyPopLayout;
import LorvaVia.ZhySelectView.ZhyPopTool;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseActivity;
import com.ixdetor.xmfforb.bean.CountryCodeBean;
import com.ixdetor.xmfforb.bean.UserBean;
import com.ixdetor.xmfforb.ui.login.presenter.LoginConfigPresenter;
import com.ixdetor.xmfforb.ui.login.view.LoginConfigView;
import com.ixdetor.xmfforb.ui.mine.AgreementWebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CodeLoginActivity extends PBaseActivity<LoginConfigPresenter> implements LoginConfigView, ZhyInterface {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.popLayout)
    ZhyPopLayout mPopLayout;
    private TextView popText, popChoose;
    private ImageView popImg;
    private LinearLayout popRoot;
    @BindView(R.id.input)
    EditText input;
    @BindView(R.id.img_clear)
    ImageView imgClear;
    @BindView(R.id.button_next)
    Button buttonNext;
    @BindView(R.id.linear1)
    View linear1;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.tv_private)
    TextView tv_private;
    /**
     * Defaults to 1, which this screen pairs with the +86 prefix. It is also the only country
     * whose number gets a format check.
     */
    private int countryId = 1;

    /**
     * Holds the picker's display labels, index-aligned with countryList so that a picked position
     * reads the matching entry.
     */
    private List<String> sites = new ArrayList<>();
    private List<CountryCodeBean.ListDTO> countryList = new ArrayList<>();

    private ZhyPopTool popTool;
    private int selectedIndex = 0;

    public CodeLoginActivity() {
        new RxPermissions(this);
    }

    /**
     * Must run after countryList and sites are filled, because the picker is built over sites and
     * its callback indexes countryList by the same position.
     */
    private void initPopTool() {
        popText = mPopLayout.getPopText();
        popChoose = mPopLayout.getPopChoose();
        popImg = mPopLayout.getPopImg();
        popRoot = mPopLayout.getPopRl();
        popTool = new ZhyPopTool(popRoot, popText, popChoose, popImg, sites, this);
        // Shown before any selection, matching the default countryId.
        popChoose.setText("+86");
        popTool.setCallDelegate(this);
        popTool.setOnItemListener(new ZhyPopTool.onItemListener() {
            @Override
            public void onItem(int positon) {
                popChoose.setText(countryList.get(positon).getCode());
                countryId = countryList.get(positon).getCountryID();
            }
        });
    }

    /**
     * Sends the typed number with the currently selected countryId. The presenter's answer comes
     * back through showData, which passes the same values on to the code screen.
     */
    private void requestLoginCode() {
        Map<String, Object> map = new HashMap<>();
        map.put("memberID", 0);
        map.put("mobile", input.getText().toString());
        map.put("countryID", countryId);
        map.put("sort", "autoLogin");
        map.put("aliyunSig", "ALIYUN_SIG_PLACEHOLDER");
        map.put("aliyunToken", "ALIYUN_TOKEN_PLACEHOLDER");
        map.put("aliyunSessionID", "ALIYUN_SESSION_ID_PLACEHOLDER");
        mPresenter.loadConfig(map);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_code_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        mPresenter.loadCountryCodes(getApplicationContext());
        //检查更新
        mPresenter.checkUpdate(this);
    }

    @Override
    protected void initView() {
        getIntent().getIntExtra("code", 0);
        // Highlights the divider under the input while it has focus and restores the grey colour
        // when focus leaves.
        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.i("TAG", "onFocusChange: " + hasFocus);
                if (hasFocus) {
                    linear1.setBackgroundColor(getResources().getColor(com.ixdetor.xmfforb.R.color.colorLineFocused));
                } else {
                    linear1.setBackgroundColor(getResources().getColor(com.ixdetor.xmfforb.R.color.colorBBB));
                }
            }
        });
        initPrivacyText();
    }

    private void initPrivacyText() {
        // The span offsets below depend on this text: characters 10 to 16 and the last six
        // characters become links. For a 20-character text, the second range is 14 to 20. Changing
        // the agreement string therefore means changing these numbers.
        String agreement = tv_private.getText().toString();
        Log.i("TAG", "initData: " + agreement);
        SpannableString spannableString = new SpannableString(agreement);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(CodeLoginActivity.this, AgreementWebActivity.class).putExtra("title", "服务协议").putExtra("url", BaseContent.FWXY_URL));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);//去除下划线
            }
        }, 10, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(CodeLoginActivity.this, AgreementWebActivity.class).putExtra("title", "隐私政策").putExtra("url", BaseContent.YS_URL));

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);//去除下划线
            }
        }, agreement.length() - 6, agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // updateDrawState does not call the superclass, so the links get no default link colour;
        // these purple spans supply it for the same two ranges.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(com.ixdetor.xmfforb.R.color.colorPurple)), agreement.length() - 6, agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(com.ixdetor.xmfforb.R.color.colorPurple)), 10, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_private.setText(spannableString);
        //必须添加，否则无效
        tv_private.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected LoginConfigPresenter createPresenter() {
        return new LoginConfigPresenter(this);
    }

    @Override
    public void showLoginUser(UserBean user) {

    }

    @Override
    public void showCountryCodes(CountryCodeBean codes) {
        // With no usable list, the method returns without building the picker.
        if (codes == null || codes.getList() == null || codes.getList().size() == 0) {
            return;
        }
        countryList.clear();
        countryList.addAll(codes.getList());
        // Each label is the name, two spaces and the code, stored at the same index as its entry
        // in countryList.
        for (int i = 0; i < codes.getList().size(); i++) {
            CountryCodeBean.ListDTO dto = codes.getList().get(i);
            sites.add(dto.getCountryName() + "  " + dto.getCode());
        }
        initPopTool();
    }

    @Override
    public void showData(Object o) {
        Intent intent = new Intent(this, InputCodeActivity.class);
        intent.putExtra("phoneNum", input.getText().toString().trim());
        intent.putExtra("countryId", countryId);
        // For the default country the prefix is fixed to +86; otherwise the code currently shown
        // by the picker is passed.
        intent.putExtra("quhao", countryId != 1 ? popChoose.getText().toString() : "+86");
        startActivity(intent);
    }

    @OnClick({R.id.img_back, R.id.popLayout, R.id.button_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_next:
                // Checks run in order, and the first failure shows a toast and stops. The order
                // is: empty number, then the phone format (only for countryId 1), then the
                // unchecked agreement box. A number entered with another country selected skips
                // the format check.
                String phoneNumber = input.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)) {
                    showToast("输入的手机号码不能为空");
                    return;
                }
                if (countryId == 1) {
                    boolean isPhone = ZHyCommonTool.checkPhoneNum(phoneNumber);
                    if (!isPhone) {
                        showToast("手机号格式输入不正确");
                        return;
                    }
                }
                if (!checkbox.isChecked()) {
                    showToast("请您阅读并同意服务协议和隐私政策");
                    return;
                }
                requestLoginCode();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onSuccess(String data) {
        Log.i("TAG", "onSuccess: " + data);
    }

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
    }

    @Override
    public void failure() {
    }

    @Override
    public void showUpdateAvailable(boolean available) {

    }

    @Override
    public void searchClickCallBack(String sosName) {

    }

    @Override
    public void selCellCallBack(int sCount) {

    }
}

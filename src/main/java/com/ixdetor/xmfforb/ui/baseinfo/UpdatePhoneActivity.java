/*
 * Changes the account's bound phone number in two passes of the same activity. In the first pass
 * (sort "changePhoneOrg"), the current number and its SMS code are verified; showList then reopens
 * this activity with sort "changePhoneNew" and that code as oldSmsCode. The second pass submits
 * the new number with its own code plus the old one. Requests go out through CountryCodePresenter,
 * results come back through the CountryCodeView callbacks, and memberID and userID are read from
 * SPUtils.
 */
package com.ixdetor.xmfforb.ui.baseinfo;

import com.tencent.qcloud.tim.uikit.utils.SPUtils;
import LorvaVia.ZhyInterface.ZhyInterface;
import LorvaVia.ZhySelectView.ZhyPopLayout;
import LorvaVia.ZhySelectView.ZhyPopTool;
import LorvaVia.ZhyToolVCountDown;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseActivity;
import com.ixdetor.xmfforb.bean.CountryCodeBean;
import com.ixdetor.xmfforb.bean.MessageEvent;
import com.ixdetor.xmfforb.ui.baseinfo.presenter.CountryCodePresenter;
import com.ixdetor.xmfforb.ui.baseinfo.view.CountryCodeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改绑定手机号
 */
public class UpdatePhoneActivity extends PBaseActivity<CountryCodePresenter>
        implements CountryCodeView, ZhyInterface {

    @BindView(R.id.mt)
    TitleBar mTitleBar;
    @BindView(R.id.tv_current_phone)
    TextView tv_current_phone;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.tv_report1)
    TextView tv_report1;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    @BindView(R.id.input)
    EditText input;
    @BindView(R.id.et)
    EditText ed_code;
    @BindView(R.id.pop_layout)
    ZhyPopLayout mPopLayout;

    private String phone;
    /**
     * Selects the pass. initView replaces this initializer with the intent's sort extra, and any
     * other value, null included, is treated as the new-number pass.
     */
    private String sort = "changePhoneOrg";
    /**
     * The code that verified the old number, handed over by the first pass; only submitNewPhone
     * sends it.
     */
    private String oldSmsCode;
    private ZhyPopTool popTool;
    private TextView popText;
    private ImageView popImg;
    private TextView popChoose;
    private LinearLayout popRl;

    /**
     * Sent as countryID until the user picks an entry in the country picker.
     */
    private int selectedCountryId = 1;
    /**
     * Picker labels, index-aligned with countryList so a picked position finds the matching entry.
     */
    private List<String> countryNames = new ArrayList<>();
    private List<CountryCodeBean.ListDTO> countryList = new ArrayList<>();
    private ZhyToolVCountDown codeCountDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The timer holds tv_get_code, so it is cancelled and released before the activity is torn
        // down.
        if (codeCountDown != null) {
            codeCountDown.cancel();
            codeCountDown = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_phone;
    }

    @Override
    protected CountryCodePresenter createPresenter() {
        return new CountryCodePresenter(this);
    }

    @Override
    protected void initData() {
        // Two startup requests: country codes for the picker and, keyed by memberID, the remaining
        // change count that showCount displays.
        mPresenter.loadCountryCodes(getApplicationContext());

        Map<String,Object> map = new HashMap<>();
        map.put("memberID",SPUtils.getInt("memberID"));
        mPresenter.loadCount(map);

    }

    @Override
    protected void initView() {
        // The second pass gets all three extras from showList; a missing sort yields null, which
        // the branch below treats as the new-number pass.
        sort = getIntent().getStringExtra("sort");
        phone = getIntent().getStringExtra("phone");
        oldSmsCode = getIntent().getStringExtra("oldSmsCode");
        tv_current_phone.setText("当前手机号："+phone);
        if ("changePhoneOrg".equals(sort)){
            input.setHint("请输入完整手机号");
        }else {
            input.setHint("请输入新手机号");
        }

        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {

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

    @Override
    public void showCount(int count) {
        // Only a count of zero touches the button, and it disables submit; the text below is
        // updated for every count.
        if (count == 0){
            //已经达到最大的修改次数
            tv_submit.setEnabled(false);
        }
        // The monthly limit in the text is fixed at 1; for example, a count of 0 reads as a limit
        // of 1 with 0 left.
        tv_report1.setText("每月可修改"+"1"+" 次，本月还可以修改"+count +"次");

    }

    @OnClick({R.id.tv_get_code,R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                // Only emptiness after trimming is checked here, not the number's format or
                // length.
                if (TextUtils.isEmpty(input.getText().toString().trim())) {
                    showToast("请输入手机号");
                    return;
                }
                requestNewPhoneCode();
                break;

            case R.id.tv_submit:
                if (TextUtils.isEmpty(input.getText().toString().trim())) {
                    showToast("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(ed_code.getText().toString().trim())) {
                    showToast("请输入验证码");
                    return;
                }
                // The same submit button verifies the old number in the first pass and commits the
                // new number in the second.
                if ("changePhoneOrg".equals(sort)){
                    verifyOldPhone();
                }else {
                    submitNewPhone();
                }

                break;

        }

    }


    /**
     * Sends the typed number, its code and sort through loadCountryList; showList is where this
     * activity moves on to the second pass.
     */
    private void verifyOldPhone() {
        //1、验证老手机号及验证码
        Map<String, Object> map = new HashMap<>();
        map.put("memberID", SPUtils.getInt("memberID"));
        map.put("mobile", input.getText().toString().trim());
        map.put("sort", sort);
        map.put("smsCode", ed_code.getText().toString().trim());
        mPresenter.loadCountryList(map);
    }

    /**
     * Carries both codes, oldSmsCode from the first pass and the one typed for the new number,
     * plus the country chosen in the picker.
     */
    private void submitNewPhone(){
        //修改号
        Map<String, Object> map = new HashMap<>();
        map.put("oldSmsCode", oldSmsCode);
        map.put("memberID",SPUtils.getInt("memberID"));
        map.put("userID",SPUtils.getInt("userID"));
        map.put("countryID", selectedCountryId);
        map.put("newMobile", input.getText().toString().trim());
        map.put("newSmsCode", ed_code.getText().toString().trim());
        mPresenter.loadRegions(map);

    }

    @Override
    public void showRegions(Object data) {
        // Posts an UPDATE_DATA event addressed to UpdatePersonalInfoActivity, so a subscriber
        // there can reload its data before this screen closes.
        EventBus.getDefault().post(new MessageEvent<>(UpdatePersonalInfoActivity.class, BaseContent.UPDATE_DATA, null));
        showToast("修改成功");
        finish();
    }

    /**
     * Starts a fresh instance for the second pass. It carries the code just used as oldSmsCode and
     * keeps the displayed phone; sort "changePhoneNew" switches both the hint and the submit path.
     */
    @Override
    public void showList(Object data) {
        //旧号验证成功，开始修改新号
        startActivity(new Intent(UpdatePhoneActivity.this, UpdatePhoneActivity.class)
                .putExtra("oldSmsCode",ed_code.getText().toString().trim())
                .putExtra("phone",phone)
                .putExtra("sort", "changePhoneNew"));

        // Finishing this pass keeps back navigation from returning to the already verified first
        // step.
        finish();


    }

    private void initCountryPicker() {
        popText = mPopLayout.getPopText();
        popChoose = mPopLayout.getPopChoose();
        popImg = mPopLayout.getPopImg();
        popRl = mPopLayout.getPopRl();
        // Built only after country codes arrive, with countryNames as its items and this activity
        // as delegate for the ZhyInterface callbacks, which are empty here.
        popTool = new ZhyPopTool(popRl, popText, popChoose, popImg, countryNames, this);
        popChoose.setText("+86");
        popTool.setCallDelegate(this);
        popTool.setOnItemListener(new ZhyPopTool.onItemListener() {
            @Override
            public void onItem(int position) {
                // position indexes countryList directly, which relies on countryNames having been
                // filled in the same order.
                popChoose.setText(countryList.get(position).getCode());
                selectedCountryId = countryList.get(position).getCountryID();
            }
        });

    }

    @Override
    public void onSuccess(String result) {

    }

    @Override
    public void searchClickCallBack(String str) {

    }

    @Override
    public void selCellCallBack(int positon) {

    }

    @Override
    public void failure() {

    }

    @Override
    public void showCountryCodes(CountryCodeBean data) {
        // A null reply, a null list or an empty list leaves the picker unbuilt and the default
        // countryID in place.
        if (data != null && data.getList() != null&& data.getList().size() != 0) {
            countryList.clear();
            countryList.addAll(data.getList());
            for (int i = 0; i < data.getList().size(); i++) {
                CountryCodeBean.ListDTO bean = data.getList().get(i);
                countryNames.add(bean.getCountryName()+"  "+bean.getCode());
            }
            initCountryPicker();
        }
    }

    @Override
    public void showStatistics(Object obj) {
        showToast("发送成功");
        // Cancelling any running countdown first keeps a second successful send from leaving two
        // timers on tv_get_code.
        if (codeCountDown != null) {
            codeCountDown.cancel();
        }
        // 60 * 1000 ms in total with 1000 ms ticks, which is a 60-second countdown in one-second
        // steps.
        codeCountDown = new ZhyToolVCountDown(tv_get_code, 60 * 1000, 1000);
        codeCountDown.start();// 启动倒计时
    }

    /**
     * 请求新号的验证码
     */
    private void requestNewPhoneCode() {

        // Used in both passes; sort tells the request whether the typed number is the old one or
        // the new one, and showStatistics acknowledges success.
        Map<String, Object> map = new HashMap<>();
        map.put("memberID", SPUtils.getInt("memberID"));
        map.put("userID", SPUtils.getInt("userID"));
        map.put("mobile", input.getText().toString());
        map.put("countryID", selectedCountryId);
        map.put("sort", sort);
        map.put("aliyunSig","ALIYUN_SIG_PLACEHOLDER");
        map.put("aliyunToken","ALIYUN_TOKEN_PLACEHOLDER");
        map.put("aliyunSessionID","ALIYUN_SESSION_ID_PLACEHOLDER");
        mPresenter.loadStatistics(map);

    }


}

/*
 * Shows an offer letter for one contract and lets the user accept or reject it. readIntentExtras,
 * called from initView, copies the contract ID, position, user name and company from the launching
 * Intent and stamps today's date; initData builds the letter text from those fields, so it only
 * shows real values after initView has run. Confirm sets status 3 and submits at once, while
 * cancel sets status 4 and opens a reason dialog whose callback submits with the typed reason.
 * showData treats its call as a successful submission: it posts refresh events to the contract
 * list and the mine screen, closes the contract detail screen and finishes this one.
 */
package com.ixdetor.xmfforb.cui.contract;

import LorvaVia.ActivityUtil;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;
import LorvaVia.TimeUtils;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseActivity;
import com.ixdetor.xmfforb.bean.MessageEvent;
import com.ixdetor.xmfforb.cui.contract.presenter.ContractOperatePresenter;
import com.ixdetor.xmfforb.cui.contract.view.ContractDataView;
import com.ixdetor.xmfforb.cui.mine.CMineFragment;
import com.ixdetor.xmfforb.dialog.CancelReasonContractDialog;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 用途：工作通知书(录用通知书)
 */
public class CAdviceNoteActivity extends PBaseActivity<ContractOperatePresenter> implements ContractDataView {

    @BindView(R.id.test_nav)
    TitleBar testNav;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_date)
    TextView tvDate;

    @BindView(R.id.card_view)
    LinearLayout cardView;
    @BindView(R.id.tv_sumbit)
    TextView tvSumbit;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    /**
     * Fixed once, when the extras are read; it is only shown in the letter and is never sent with
     * the submission.
     */
    private String currentDate;
    /**
     * onClick overwrites this before every submission, and submitAdvice adds the "message" entry
     * only while it holds 4.
     */
    private int status = 4; //3确认;4拒绝
    private String position;
    private String userName;
    private String company;
    /**
     * Falls back to 0 when the Intent carries no "contractID" extra.
     */
    private int contractId;

    /**
     * A missing string extra leaves its field null, and initData's string concatenation would then
     * print the word "null" in the letter.
     */
    private void readIntentExtras() {
        int from = getIntent().getIntExtra("from", 0);
        contractId = getIntent().getIntExtra("contractID", 0);
        position = getIntent().getStringExtra("position");
        userName = getIntent().getStringExtra("userName");
        company = getIntent().getStringExtra("company");
        currentDate = TimeUtils.getCurrentDate();
    }

    /**
     * A new dialog is built on every cancel tap and kept in cancelReasonDialog, so the callback
     * can dismiss the same instance after it has submitted the reason.
     */
    private void showCancelReasonDialog(){
        FragmentTransaction mFragTransaction = getSupportFragmentManager().beginTransaction();
        cancelReasonDialog = CancelReasonContractDialog.newInstance("");
        cancelReasonDialog.show(mFragTransaction, "edit");
        cancelReasonDialog.setListener(new CancelReasonContractDialog.ContractReasonCallback() {
            @Override
            public void onReasonSubmitted(String reason) {
                submitAdvice(reason);
                cancelReasonDialog.dismiss();
            }
        });
    }

    /**
     * Builds the request from the member and user IDs stored in SPUtils (0 when absent), this
     * contract, actionType 3, the current status and the user name as the signature. The log line
     * serialises the same map that is sent.
     */
    private void submitAdvice(String msg) {
        Map<String, Object> map = new HashMap<>();
        map.put("memberID", SPUtils.getInt("memberID", 0));
        map.put("userID", SPUtils.getInt("userID", 0));
        map.put("contractID", contractId);
        map.put("actionType", 3);
        map.put("status", status);
        map.put("nameSign", userName);
        // A confirmation is sent with no message, even though onClick passes an empty string.
        if (status == 4) map.put("message", msg);

        Log.i("TAG", "submit_info: " + new Gson().toJson(map));
        mPresenter.submit(map);
    }

    //拒绝时填写拒绝原因
    CancelReasonContractDialog cancelReasonDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advice_note;
    }

    @Override
    protected ContractOperatePresenter createPresenter() {
        return new ContractOperatePresenter(this);
    }

    @Override
    public void showData(Object data) {
        showToast("提交成功");
        // Two separate events are posted, one for the contract list fragment and one for the mine
        // fragment, each tagged with REFRESH_DATA and no payload.
        MessageEvent<Class> event = new MessageEvent<>(CContractListFragment.class, BaseContent.REFRESH_DATA, null);
        EventBus.getDefault().post(event);
        MessageEvent<Class> event1 = new MessageEvent<>(CMineFragment.class, BaseContent.REFRESH_DATA, null);
        EventBus.getDefault().post(event1);
        // Closes the detail activity that opened this letter, so finishing here returns past both
        // screens.
        ActivityUtil.getInstance().finishActivity(CContractDetailActivity.class);
        finish();
    }

    @Override
    protected void initData() {
        // Relies on userName and position having been read in initView; a null value shows up as
        // "null" in the text.
        tvName.setText("尊敬的" + userName);
        tvPosition.setText("        非常荣幸地通知您，您已被我司正式录用，任“" + position + "”一职。" +
                "真诚欢迎您的加入，祝您在我司工作愉快。");
        tvCompany.setText(company);
        tvDate.setText(currentDate);
    }

    @Override
    protected void initView() {
        readIntentExtras();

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

        // Makes the reject button visible and labels the submit button as the contract
        // confirmation.
        tv_cancel.setVisibility(View.VISIBLE);
        tvSumbit.setText("确认合约");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Each branch sets status first, because submitAdvice reads the field rather than taking the
     * status as an argument.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_sumbit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                status = 4;
                showCancelReasonDialog();
                break;

            case R.id.tv_sumbit:
                status = 3;
                submitAdvice("");
                break;
        }
    }
}

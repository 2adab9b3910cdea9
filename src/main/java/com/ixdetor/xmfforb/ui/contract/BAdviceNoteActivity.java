/*
 * Shows a job-offer notice built from intent extras and stored preferences, and on submit sends a
 * contract operation request through ContractOperatePresenter. initView calls initParams to fill
 * the fields, and initData then puts them into the text views, so initData depends on initParams
 * having run first. Submitting disables the button and sends memberID, userID, contractID and the
 * displayed offer sentence. The presenter answers through showError, which re-enables the button,
 * or showOperateResult. A success result opens the contract detail, posts refresh events to the
 * contract list and candidate detail, and closes the contract-creation screens; a deposit result
 * opens the recharge screen instead.
 */
package com.ixdetor.xmfforb.ui.contract;

import LorvaVia.ActivityUtil;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;
import LorvaVia.TimeUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.bar.TitleBar;
import com.hjq.bar.OnTitleBarListener;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseActivity;
import com.ixdetor.xmfforb.bean.MessageEvent;
import com.ixdetor.xmfforb.bean.SuccesModel;
import com.ixdetor.xmfforb.ui.contract.presenter.ContractOperatePresenter;
import com.ixdetor.xmfforb.ui.contract.view.ContractOperateView;
import com.ixdetor.xmfforb.ui.home.BCandidateDeailActivity;
import com.ixdetor.xmfforb.ui.home.contract.BCreateContractStepOneActivity;
import com.ixdetor.xmfforb.ui.home.contract.BCreateContractStepThreeActivity;
import com.ixdetor.xmfforb.ui.home.contract.BCreateContractStepTwoActivity;
import com.ixdetor.xmfforb.ui.mine.recharge.BRechargeActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BAdviceNoteActivity extends PBaseActivity<ContractOperatePresenter> implements ContractOperateView {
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
    /**
     * Read from stored preferences under "userID" and sent as the request's userID; 0 when nothing
     * is stored.
     */
    private int userId;
    /**
     * From the "contractID" extra, 0 when absent; sent in the request and passed to the detail
     * screen as "id".
     */
    private int contractId;
    private String userName;
    private String position;
    private String company;
    private String date;

    /**
     * From the "uid" extra; only forwarded to the contract detail screen after a successful send.
     */
    private int uid;

    @Override
    protected int getLayoutId() {
        return R.layout.b_activity_advice_note;
    }


    //初始化数据
    private void initParams() {
        SPUtils.getInt("memberID", 0);
        userId = SPUtils.getInt("userID", 0);
        uid = getIntent().getIntExtra("uid", 0);
        getIntent().getIntExtra("from", 0);
        contractId = getIntent().getIntExtra("contractID", 0);
        position = getIntent().getStringExtra("position");
        userName = getIntent().getStringExtra("userName");
        company = SPUtils.getString("company");
        // The letter's date is today's date as TimeUtils formats it.
        date = TimeUtils.getCurrentDate();
    }

    @Override
    protected ContractOperatePresenter createPresenter() {
        return new ContractOperatePresenter(this);
    }

    @Override
    protected void initData() {
        tvName.setText("尊敬的" + userName);
        // This sentence is also what onClick submits as "offer", so changing its wording changes
        // the request payload as well.
        tvPosition.setText("        非常荣幸地通知您，您已被我司正式录用，任“" + position + "”一职。真诚欢迎您的加入，祝您在我司工作愉快。");
        tvCompany.setText(company);
        tvDate.setText(date);

    }

    @Override
    protected void initView() {
        // initParams must run before initData reads userName, position, company and date,
        // otherwise the letter shows "null" text.
        initParams();
        testNav.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {


            }

            @Override
            public void onLeftClick(View v) {
                //返回
                finish();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.tv_sumbit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sumbit:
                Map<String, Object> map = new HashMap<>();
                map.put("memberID", SPUtils.getInt("memberID", 0));
                map.put("userID", userId);
                map.put("contractID", contractId);
                // The trimmed text drops the leading spaces used as an indent, so the server
                // receives the sentence without them.
                map.put("offer", tvPosition.getText().toString().trim());
                // Disabled until showError or showOperateResult re-enables it, so repeated taps
                // cannot send duplicate requests while one is in flight.
                tvSumbit.setEnabled(false);
                mPresenter.operateContract(map);
                break;
        }
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        tvSumbit.setEnabled(true);
    }


    @Override
    public void showOperateResult(SuccesModel result) {
        tvSumbit.setEnabled(true);
        // The server can accept the call but report that the account balance is too low; then
        // nothing is treated as sent.
        if (result.isNeedDeposit()) {
            showToast("账户余额不足，请充值");
            // The required top-up amount is passed to the recharge screen as the "money" extra.
            startActivity(new Intent(BAdviceNoteActivity.this, BRechargeActivity.class).putExtra("money", result.getNeedDepositMoney()));
        } else {
            showToast("发送成功");
            startActivity(new Intent(BAdviceNoteActivity.this, BContractDetailActivity.class).putExtra("uid", uid).putExtra("id", contractId));
            // Events carry the receiving class as their key; BContractListFragment reloads its
            // first page when it sees its own class with REFRESH_DATA.
            MessageEvent event = new MessageEvent<>(BContractListFragment.class, BaseContent.REFRESH_DATA, null);
            EventBus.getDefault().post(event);
            MessageEvent event1 = new MessageEvent<>(BCandidateDeailActivity.class, BaseContent.REFRESH_DATA, null);
            EventBus.getDefault().post(event1);
            // The activities are matched by class through ActivityUtil, which closes the
            // contract-creation steps and any open contract detail screen.
            ActivityUtil.getInstance().finishActivity(BContractDetailActivity.class);
            ActivityUtil.getInstance().finishActivity(BCreateContractStepThreeActivity.class);
            ActivityUtil.getInstance().finishActivity(BCreateContractStepTwoActivity.class);
            ActivityUtil.getInstance().finishActivity(BCreateContractStepOneActivity.class);
        }
        // Runs on both branches, so after a recharge the user must reopen this screen to send the
        // notice.
        finish();

    }
}

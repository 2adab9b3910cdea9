/*
 * Shows the details of one contract and, depending on its status, offers to confirm it or to open
 * its latest salary slip. initView reads the "id" extra, and initData passes it to the presenter
 * together with the user ID. The presenter returns the result through showContract, which stores
 * the contract and its status and fills every view, including the label and visibility of the next
 * button. The click handler ignores taps until a contract has arrived, and then chooses its action
 * from both the stored status and the button text that showContract set.
 */
package com.ixdetor.xmfforb.cui.contract;

import LorvaVia.CommonUtils;
import LorvaVia.MathExtendUtils;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;
import LorvaVia.TimeUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.PBaseActivity;
import com.ixdetor.xmfforb.bean.ContractBean;
import com.ixdetor.xmfforb.cui.contract.presenter.ContractDetailPresenter;
import com.ixdetor.xmfforb.cui.contract.view.ContractItemView;
import com.ixdetor.xmfforb.cui.mine.CMineSalaryDetailActivity;
import com.ixdetor.xmfforb.ui.contract.BFileAdapter;

import java.util.HashMap;
import java.util.Map;

public class CContractDetailActivity extends PBaseActivity<ContractDetailPresenter> implements ContractItemView{

    @BindView(R.id.test_nav)
    TitleBar testNav;
    @BindView(R.id.tv_no_num)
    TextView tvNoNum;
    @BindView(R.id.tv_company_name)
    TextView tv_company_name;
    @BindView(R.id.tv_no_right)
    TextView tvNoRight;

    @BindView(R.id.tv_xinzi)
    TextView tvXinzi;
    @BindView(R.id.tv_xinzi_r)
    TextView tvXinziR;

    @BindView(R.id.tv_heyuezhouqi)
    TextView tvHeyuezhouqi;
    @BindView(R.id.tv_heyuezhouqi_r)
    TextView tvHeyuezhouqiR;

    @BindView(R.id.tv_sign_time)
    TextView tvSignTime;
    @BindView(R.id.tv_sign_time_r)
    TextView tvSignTimeR;

    @BindView(R.id.tv_dongjie)
    TextView tvDongjie;
    @BindView(R.id.tv_dongjie_r)
    TextView tvDongjieR;

    @BindView(R.id.tv_jixintype)
    TextView tvJixinType;
    @BindView(R.id.tv_jixintype_r)
    TextView tvJixinTypeR;

    @BindView(R.id.tv_faxin_time)
    TextView tvFaxinTime;
    @BindView(R.id.tv_faxin_time_r)
    TextView tvFaxinTimeR;

    @BindView(R.id.tv_contract_beizhu)
    TextView tvContractBeizhu;
    @BindView(R.id.tv_contract_beizhu_r)
    TextView tvContractBeizhuR;

    @BindView(R.id.button_next)
    TextView buttonNext;
    @BindView(R.id.tv_status_right)
    TextView tvStatusRight;

    @BindView(R.id.tv_salary_order)
    TextView tv_salary_order;
    @BindView(R.id.tv_salary)
    TextView tv_salary;
    @BindView(R.id.tv_Platform_service_fee_right)
    TextView tv_Platform_service_fee_right;
    @BindView(R.id.tv_personal_income_tax_right)
    TextView tv_personal_income_tax_right;

    @BindView(R.id.rv_file)
    RecyclerView rv_file;

    /**
     * Taken from the "id" extra, with 0 when it is absent.
     */
    private int contractId;
    /**
     * Stays null until showContract runs; onClick checks it so that taps made before the data
     * loads do nothing.
     */
    private ContractBean contract;
    /**
     * Copied from the contract in showContract; the value 2 is the state in which the button
     * offers confirmation.
     */
    private int status;

    /**
     * The request carries the stored user ID, this contract's ID and a fixed refer value of 1.
     */
    private void requestDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", SPUtils.getInt("userID"));
        map.put("id", contractId);
        map.put("refer", 1);
        mPresenter.loadContractDetail(map);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cui_contract_info;
    }

    @Override
    protected ContractDetailPresenter createPresenter() {
        return new ContractDetailPresenter(this);
    }

    @Override
    protected void initData() {
        requestDetail();
    }

    @Override
    protected void initView() {
        contractId = getIntent().getIntExtra("id", 0);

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

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.button_next})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.button_next:

                // Guards every later use of contract, such as getLastSalaryID and getPosition,
                // against a tap made before the detail has loaded.
                if (contract == null) {
                    return;
                }

                onNextButtonClick();
                break;

        }
    }

    /**
     * Matches on the exact button labels set at the end of showContract, so changing a label there
     * without changing it here disables that action. For example, status 5 with a last salary ID
     * of 12 shows "查看薪资单", and a tap opens the salary detail with salaryID 12.
     */
    private void onNextButtonClick() {
        if (status != 2) {
            if (buttonNext.getText().toString().equals("查看薪资单")) {
                startActivity(new Intent(this, CMineSalaryDetailActivity.class)
                        .putExtra("salaryID", contract.getLastSalaryID()));
            }
        } else {
            if (buttonNext.getText().toString().equals("确认合约")) {
                // The letter screen reads its fields from the "contractID", "position", "userName"
                // and "company" extras put here.
                startActivity(new Intent(this, CAdviceNoteActivity.class)
                        .putExtra("contractID", contractId)
                        .putExtra("position", contract.getPosition())
                        .putExtra("userName", contract.getUserName())
                        .putExtra("company", contract.getCompany())
                        .putExtra("form", 0)
                );
            }
        }
    }


    /**
     * Runs once for each response from the presenter and redraws every field, so a repeated
     * response replaces the earlier values.
     */
    @Override
    public void showContract(ContractBean contract) {
        // Stored before the views are filled, because onNextButtonClick later reads this copy
        // rather than the contract.
        status = contract.getStatus();
        this.contract = contract;
        tv_company_name.setText(contract.getCompany());
        tvStatusRight.setText(CommonUtils.getCContractStatus(contract.getStatus()));
        tvNoRight.setText("" + contract.getPosition());

        //薪资 double
        tvXinziR.setText(MathExtendUtils.doubleToString(contract.getSalary()) + CommonUtils.getSettlementType2(contract.getSettlementType(), 1));

        //合同周期
        String hetongZhouqi = TimeUtils.getStringDate(contract.getWorkCycleStart()) + " - "
                + TimeUtils.getStringDate(contract.getWorkCycleEnd());
        // Each end of the period is formatted by TimeUtils.getStringDate and the two are joined
        // with " - ".
        tvHeyuezhouqiR.setText(hetongZhouqi);

        //签约时间
        String updateTime = TimeUtils.getDateToString(contract.getUpdateTime(), "yyyy-MM-dd");

        //工作时间
        tvDongjieR.setText(contract.getWorkHourStart() + "-" + contract.getWorkHourEnd());

        //发薪方式
        tvJixinTypeR.setText(CommonUtils.getSettlementType2(contract.getSettlementType(), 2));

        //签约时间
        if (contract.getStatus() == 0 || contract.getStatus() == 3 || contract.getStatus() == 5) {
            // Only statuses 0, 3 and 5 show the update time as the signing date; every other
            // status shows "-".
            tvSignTimeR.setText(updateTime);
        } else {
            tvSignTimeR.setText("-");
        }

        //平台服务费率
        tv_Platform_service_fee_right.setText(contract.getCommissionPercent() + "%");

        //合同备注
        String duty = "";
        if (!TextUtils.isEmpty(contract.getDuty())) {
            // Removes every carriage return and line feed, so "A\r\nB" becomes "AB"; a null or
            // empty duty leaves the text empty.
            duty = contract.getDuty().replaceAll("\r|\n", "");
        }
        tvContractBeizhuR.setText(duty);

        //发薪时间
        if (contract.getStatus() != 2) {
            // Outside status 2 the stored first settlement date is shown, or "-" when there is
            // none; status 2 derives a schedule from the settlement type instead.
            if (contract.getFirstSettleDate() != null) {
                tvFaxinTimeR.setText(contract.getFirstSettleDate());
            } else {
                tvFaxinTimeR.setText("-");
            }
        } else {
            int settlementType = contract.getSettlementType();
            switch (settlementType) {
                // Types 1 and 4 are treated as monthly, so settlement day 15 gives "每月15号"; types
                // 2 and 5 are treated as weekly, so day 3 gives "每周3"; any other type shows "-".
                case 1:
                case 4:
                    String s = "每月" + contract.getSettlementDay() + "号";
                    tvFaxinTimeR.setText(s);
                    break;

                case 2:
                case 5:
                    String s2 = "每周" + contract.getSettlementDay();
                    tvFaxinTimeR.setText(s2);
                    break;

                default:
                    tvFaxinTimeR.setText("-");
                    break;
            }
        }

        //订单
        tv_salary_order.setText(contract.getSalaryNum() + "份");

        //文件
        BFileAdapter fileAdapter = new BFileAdapter(R.layout.item_attachment_upload, contract.getFileInfoArr());
        // A new adapter and layout manager are installed on every call, replacing the previous
        // file list.
        rv_file.setLayoutManager(new LinearLayoutManager(this));
        rv_file.setAdapter(fileAdapter);

        // Outside status 2 the button appears only when a salary slip exists (last salary ID not
        // 0) and is hidden otherwise; status 2 always shows the confirm label.
        if (status != 2) {
            if (contract.getLastSalaryID() != 0) {
                buttonNext.setText("查看薪资单");
                buttonNext.setVisibility(View.VISIBLE);
            } else {
                buttonNext.setVisibility(View.GONE);
            }
        } else {//需要确认合约
            buttonNext.setText("确认合约");
            buttonNext.setVisibility(View.VISIBLE);
        }
    }
}

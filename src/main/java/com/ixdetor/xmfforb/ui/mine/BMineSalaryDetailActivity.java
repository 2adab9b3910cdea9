/*
 * Shows one salary record's details and lets the user confirm or change the paid amount. initView
 * reads the salary id from the launching intent and wires the title bar and amount field. initData
 * asks WithdrawalPresenter for the record, which is delivered to showSalaryList and kept in
 * salaryBean. Tapping agree compares the entered amount with the stored one and submits status 3
 * or 2 through applyWithdrawal. The showEmpty callback shows a toast, posts refresh events for the
 * salary list and mine fragments, and reloads the record.
 */
package com.ixdetor.xmfforb.ui.mine;

import LorvaVia.CommonUtils;
import LorvaVia.ImgTool.GlideImageUtils;
import LorvaVia.KeyBoardUtil;
import LorvaVia.MathExtendUtils;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;
import LorvaVia.TimeUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.bar.TitleBar;
import com.hjq.bar.OnTitleBarListener;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseActivity;
import com.ixdetor.xmfforb.bean.MessageEvent;
import com.ixdetor.xmfforb.bean.cbean.CSalaryListBean;
import com.ixdetor.xmfforb.cui.contract.CContractDetailActivity;
import com.ixdetor.xmfforb.ui.mine.presenter.WithdrawalPresenter;
import com.ixdetor.xmfforb.ui.mine.view.SalaryListView;
import com.ixdetor.xmfforb.view.MoneyEditText;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BMineSalaryDetailActivity extends PBaseActivity<WithdrawalPresenter> implements SalaryListView {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.img_com_logo)
    ImageView imgComLogo;
    @BindView(R.id.tv_company)
    TextView tv_company;
    @BindView(R.id.tv_salary_status)
    TextView tv_salary_status;
    @BindView(R.id.tv_position)
    TextView tv_position;
    @BindView(R.id.tv_salary)
    TextView tv_salary;
    @BindView(R.id.tv_work_cycle)
    TextView tv_work_cycle;
    @BindView(R.id.tv_Reference_salary)
    TextView tv_Reference_salary;
    @BindView(R.id.tv_Paid_salary)
    MoneyEditText tv_Paid_salary;
    @BindView(R.id.tv_Received_salary)
    TextView tv_Received_salary;
    @BindView(R.id.tv_Platform_service_fee)
    TextView tv_Platform_service_fee;
    @BindView(R.id.tv_next_salary_date)
    TextView tv_next_salary_date;
    @BindView(R.id.btn_refuse)
    TextView btn_refuse;
    @BindView(R.id.btn_agree)
    TextView btn_agree;
    @BindView(R.id.btn_see)
    TextView btn_see;
    @BindView(R.id.ll_salary)
    LinearLayout ll_salary;
    /**
     * Read from the salaryID intent extra, 0 when the extra is missing; sent in both the load and
     * the update requests.
     */
    private int salaryId;
    /**
     * Null until showSalaryList first runs, and onClick returns early while it is null, so taps
     * before the record arrives do nothing beyond the empty-amount check.
     */
    CSalaryListBean salaryBean;

    @Override
    protected WithdrawalPresenter createPresenter() {
        return new WithdrawalPresenter(this);
    }

    @Override
    protected void initData() {
        loadSalaryDetail();
    }

    /**
     * Sends memberID and userID from SPUtils, each 0 when unset, plus the salary id. It is called
     * from initData and again from showEmpty, so the screen reflects the latest status.
     */
    private void loadSalaryDetail() {
        Map<String, Object> parm = new HashMap<>();
        parm.put("memberID", SPUtils.getInt("memberID", 0));
        parm.put("userID", SPUtils.getInt("userID", 0));
        parm.put("salaryID", salaryId);
        mPresenter.loadSalary(parm);
    }

    @Override
    protected void initView() {
        salaryId = getIntent().getIntExtra("salaryID", 0);
        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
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
        // Gaining focus opens the keyboard and empties the field, so the user types a fresh amount
        // instead of editing the prefilled one; losing focus leaves the text as it is.
        tv_Paid_salary.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    KeyBoardUtil.showInput(tv_Paid_salary, BMineSalaryDetailActivity.this);
                    tv_Paid_salary.setText("");
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bminesalarydetail;
    }


    /**
     * Shows a toast, posts REFRESH_DATA events addressed to BMineSalaryFragment and BMineFragment,
     * then reloads this record so the buttons and editability follow the new status.
     */
    @Override
    public void showEmpty() {
        showToast("提交成功");
        MessageEvent eventBase = new MessageEvent<>(BMineSalaryFragment.class, BaseContent.REFRESH_DATA, null);
        EventBus.getDefault().post(eventBase);
        MessageEvent event = new MessageEvent<>(BMineFragment.class, BaseContent.REFRESH_DATA, null);
        EventBus.getDefault().post(event);
        loadSalaryDetail();
    }


    @OnClick({R.id.tv_protocol, R.id.btn_agree})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_protocol:
                if (salaryBean == null) return;
                startActivity(new Intent(this, CContractDetailActivity.class).putExtra("id", salaryBean.getContractID()));
                break;
            case R.id.btn_agree:
                // An empty or blank amount stops here, before any parsing.
                if(TextUtils.isEmpty(tv_Paid_salary.getText().toString().trim())){
                    showToast("实发薪资不能为空");
                    return;
                }
                if (salaryBean == null) return;
                // an unchanged amount is confirmed with status 3, a changed one is sent with status 2
                if(Double.parseDouble(tv_Paid_salary.getText().toString().trim()) == Double.parseDouble(salaryBean.getSalary())){
                    // Example: a stored salary of 100.00 and an entered 100 both parse to 100.0,
                    // so status 3 is sent with no new amount. Entering 120 sends status 2 with
                    // newSalary 120.0. Because the comparison is numeric, differences in
                    // formatting alone don't count as a change.
                    updateSalaryStatus(3);
                }else{
                    updateSalaryStatus(2);
                }
                break;
        }
    }

    /**
     * Parses the field again and builds the update request; newSalary is added only for status 2,
     * so a status 3 request carries no amount.
     */
    private void updateSalaryStatus(int value) {
        Log.e("AppUpdate.", "updateSalaryStatus: " + value);
        double money = Double.parseDouble(tv_Paid_salary.getText().toString().trim());

        Map<String, Object> parm = new HashMap<>();
        parm.put("memberID", SPUtils.getInt("memberID"));
        parm.put("userID", SPUtils.getInt("userID"));
        parm.put("salaryID", salaryId);
        parm.put("status", value);
        if (value == 2) {
            parm.put("newSalary", money);
        }
        mPresenter.applyWithdrawal(parm);
    }

    /**
     * Stores the record for onClick and fills every detail view. The status string must parse as
     * an int for the status label, and the amount field is refilled with the stored salary,
     * replacing anything typed.
     */
    @Override
    public void showSalaryList(CSalaryListBean salaryListBean, String date) {
        salaryBean = salaryListBean;
        GlideImageUtils.DisplayCircleNew(BMineSalaryDetailActivity.this, R.mipmap.icon_heard, salaryListBean.getPayeeHeadPng(), imgComLogo);
        tv_company.setText(salaryListBean.getPayeeName());
        tv_salary_status.setText(CommonUtils.getBsalaryStatus(Integer.parseInt(salaryListBean.getStatus())));
        tv_position.setText(salaryListBean.getPosition());
        tv_salary.setText(MathExtendUtils.stringToString(salaryListBean.getContractSalary()) + "元");
        String cycle = TimeUtils.getStringDate(salaryListBean.getStartDate())
                + " - " + TimeUtils.getStringDate(salaryListBean.getEndDate());
        tv_work_cycle.setText(cycle);
        tv_Reference_salary.setText(MathExtendUtils.stringToString(salaryListBean.getPrepSalary()) + "元");
        tv_Paid_salary.setText(MathExtendUtils.stringToString(salaryListBean.getSalary()));
        MathExtendUtils.sub(salaryListBean.getSalary(), salaryListBean.getCommission());
        tv_Received_salary.setText(salaryListBean.getWorkDays() + "天");
        tv_Platform_service_fee.setText(salaryListBean.getAttendanceDays() + "天");
        // An empty or null date shows a dash.
        tv_next_salary_date.setText(TextUtils.isEmpty(date) ? "-" : date);
        // Only status 1 or 4 makes the amount editable and shows the agree button. Any other
        // status disables the field and clears the amount row's background. The refuse and see
        // buttons are hidden in both branches.
        if (salaryListBean.getStatus().equals("1") || "4".equals(salaryListBean.getStatus())) {
            btn_refuse.setVisibility(View.GONE);
            btn_agree.setVisibility(View.VISIBLE);
            btn_see.setVisibility(View.GONE);
            tv_Paid_salary.setEnabled(true);
            ll_salary.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_bcodeinput_edit_true));
        } else {
            btn_refuse.setVisibility(View.GONE);
            btn_agree.setVisibility(View.GONE);
            btn_see.setVisibility(View.GONE);
            tv_Paid_salary.setEnabled(false);
            ll_salary.setBackground(null);
        }
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}

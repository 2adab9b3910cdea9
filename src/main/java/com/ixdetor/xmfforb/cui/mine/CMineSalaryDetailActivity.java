/*
 * Shows one salary record and lets the user accept or refuse it. initView reads the salaryID
 * extra. initData then asks SalaryPresenter for that record, sending the stored memberID and
 * userID with it. The answer arrives in showSalary, which fills the text views and picks which
 * buttons to show from the record's status. Accepting or refusing sends a status code through
 * submitSalaryRequest, and showSalaryEmpty then reloads the record and posts refresh events to the
 * salary list and the mine page. The salary field keeps the last loaded record for the contract
 * button.
 */
package com.ixdetor.xmfforb.cui.mine;

import LorvaVia.CommonUtils;
import LorvaVia.MathExtendUtils;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;
import LorvaVia.TimeUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseActivity;
import com.ixdetor.xmfforb.bean.MessageEvent;
import com.ixdetor.xmfforb.bean.cbean.CSalaryListBean;
import com.ixdetor.xmfforb.cui.contract.CContractDetailActivity;
import com.ixdetor.xmfforb.cui.mine.presenter.SalaryPresenter;
import com.ixdetor.xmfforb.cui.mine.view.SalaryView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CMineSalaryDetailActivity extends PBaseActivity<SalaryPresenter> implements SalaryView {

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
    TextView tv_Paid_salary;
    @BindView(R.id.tv_Received_salary)
    TextView tv_Received_salary;
    @BindView(R.id.tv_Platform_service_fee)
    TextView tv_Platform_service_fee;
    @BindView(R.id.tv_next_salary_date)
    TextView tv_next_salary_date;
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_company)
    TextView tv_company;
    @BindView(R.id.btn_refuse)
    TextView btn_refuse;
    @BindView(R.id.btn_agree)
    TextView btn_agree;
    @BindView(R.id.btn_see)
    TextView btn_see;
    @BindView(R.id.tv_personal_income_tax)
    TextView tv_personal_income_tax;

    /**
     * Id of the record on screen. initView reads it from the salaryID extra, and it is 0 if the
     * extra is absent; both the load request and the status change send it.
     */
    private int salaryId;

    /**
     * Last record passed to showSalary. It stays null until the first load returns, which is why
     * the contract button checks it before use.
     */
    CSalaryListBean salary;

    @Override
    protected SalaryPresenter createPresenter() {
        return new SalaryPresenter(this);
    }

    @Override
    protected void initData() {
        loadSalaryDetail();
    }

    /**
     * Depends on initView having already set salaryId; otherwise the request carries 0.
     * showSalaryEmpty also calls it after a status change, so the screen picks up the new status
     * and buttons.
     */
    private void loadSalaryDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("memberID", SPUtils.getInt("memberID", 0));
        params.put("userID", SPUtils.getInt("userID", 0));
        params.put("salaryID", salaryId);

        mPresenter.loadSalary(params);
    }

    @Override
    protected void initView() {
        salaryId = getIntent().getIntExtra("salaryID",0);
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
    public void showSalary(CSalaryListBean salaryListBean, String nextSalaryTime) {

        salary = salaryListBean;

        tv_company.setText(salaryListBean.getPayer());
        // The status must be a numeric string, because parseInt throws on anything else.
        // CommonUtils turns the resulting number into display text.
        tv_salary_status.setText(CommonUtils.getsalaryStatus(Integer.parseInt(salaryListBean.getStatus())));
        tv_position.setText(salaryListBean.getPosition());
        tv_salary.setText(MathExtendUtils.stringToString(salaryListBean.getContractSalary())+"元");
        String work_cycle = TimeUtils.getStringDate(salaryListBean.getStartDate())+" - "+ TimeUtils.getStringDate(salaryListBean.getEndDate());
        tv_work_cycle.setText(work_cycle);
        tv_Reference_salary.setText(MathExtendUtils.stringToString(salaryListBean.getPrepSalary())+"元");
        tv_Paid_salary.setText(MathExtendUtils.stringToString(salaryListBean.getSalary())+"元");
        // The received amount is MathExtendUtils.sub applied to the paid salary and then the
        // commission, in that order; both arguments are strings taken from the record.
        String received_salary = MathExtendUtils.sub(salaryListBean.getSalary(),salaryListBean.getCommission());
        tv_Received_salary.setText(MathExtendUtils.stringToString(received_salary)+"元");
        tv_Platform_service_fee.setText(MathExtendUtils.stringToString(salaryListBean.getCommission())+"元");
        // A null or empty next payout time is shown as a dash.
        tv_next_salary_date.setText(TextUtils.isEmpty(nextSalaryTime)?"-":nextSalaryTime);

        // Status 2 is the only state that shows accept and refuse. Every other status hides them
        // and shows only the contract button.
        if (salaryListBean.getStatus().equals("2")) {
            // 待确认
            btn_refuse.setVisibility(View.VISIBLE);
            btn_agree.setVisibility(View.VISIBLE);
            btn_see.setVisibility(View.GONE);
        } else {
            btn_refuse.setVisibility(View.GONE);
            btn_agree.setVisibility(View.GONE);
            btn_see.setVisibility(View.VISIBLE);
        }

    }

    @OnClick({R.id.btn_refuse, R.id.btn_agree, R.id.btn_see})
    public void onClick(View view) {
        int id = view.getId();
        // Refuse sends code 4 and accept sends code 5, which the tab screen lists under refused
        // and pending payout respectively.
        if (id == R.id.btn_refuse) {
            //拒绝收薪资
            updateSalaryStatus(4);
        } else if (id == R.id.btn_agree) {
            //确认接受薪资
            updateSalaryStatus(5);
        } else if (id == R.id.btn_see) {
            if(salary == null) return;
            // Opens the contract detail screen, passing the record's contract id in the id extra.
            // Nothing happens while no record has loaded.
            startActivity(new Intent(this, CContractDetailActivity.class).putExtra("id",salary.getContractID()));
        }
    }

    /**
     * 更改状态
     */
    private void updateSalaryStatus(int status) {
        // Sends the same ids as the load, plus the new status code. The screen is reloaded
        // afterwards in showSalaryEmpty, not here.
        Map<String, Object> params = new HashMap<>();
        params.put("memberID", SPUtils.getInt("memberID"));
        params.put("userID", SPUtils.getInt("userID"));
        params.put("salaryID", salaryId);
        params.put("status", status);

        mPresenter.submitSalaryRequest(params);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_c_mine_salary_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Despite its name, this acts as the after-submit handler. It reloads this record, shows the
     * submit-success toast, and posts REFRESH_DATA twice: once aimed at CMineSalaryFragment, so
     * every registered list tab reloads its first page, and once aimed at CMineFragment.
     */
    @Override
    public void showSalaryEmpty() {
        loadSalaryDetail();
        showToast("提交成功");
        //更新薪酬列表
        MessageEvent messageEvent = new MessageEvent<>(CMineSalaryFragment.class, BaseContent.REFRESH_DATA,null);
        EventBus.getDefault().post(messageEvent);
        //更新我的页面
        MessageEvent messageEvent2 = new MessageEvent<>(CMineFragment.class, BaseContent.REFRESH_DATA,null);
        EventBus.getDefault().post(messageEvent2);
    }
}

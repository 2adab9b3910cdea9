/*
 * Shows one contract to the employer, lets them act on it, and manages the money side. initView
 * reads the contract id, candidate id and origin status from the Intent, initData asks the
 * presenter for the contract, and the ContractDetailView callbacks showContract and
 * showCandidateDetail fill the screen. showContract stores the contract and its status, which the
 * click handlers read later. It also sets the primary button's label and enabled state, and uses
 * remote feature flags to show or hide the terminate, advance-settle and escrow sections. Advance
 * settlement, advance payment and termination call the API service on an IO thread, share one
 * requesting flag, and on success reload the contract and post refresh events.
 */
package com.ixdetor.xmfforb.ui.contract;

import LorvaVia.ActivityUtil;
import LorvaVia.CommonUtils;
import LorvaVia.ImgTool.GlideImageUtils;
import LorvaVia.MathExtendUtils;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;
import LorvaVia.TimeUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.appcore.P3Beans;
import com.ixdetor.xmfforb.appcore.XmfAppConfig;
import com.ixdetor.xmfforb.appcore.XmfTracker;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseActivity;
import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.bean.CandidateDetailBean;
import com.ixdetor.xmfforb.bean.ContractBean;
import com.ixdetor.xmfforb.bean.MessageEvent;
import com.ixdetor.xmfforb.bean.cbean.CSalaryListBean;
import com.ixdetor.xmfforb.dialog.AdvanceSettleDialog;
import com.ixdetor.xmfforb.dialog.CommonDialog;
import com.ixdetor.xmfforb.dialog.TerminateContractDialog;
import com.ixdetor.xmfforb.api.ApiClient;
import com.ixdetor.xmfforb.api.ErrorMessages;
import com.ixdetor.xmfforb.ui.contract.presenter.ContractDetailPresenter;
import com.ixdetor.xmfforb.ui.contract.view.ContractDetailView;
import com.ixdetor.xmfforb.ui.home.BCandidateDeailActivity;
import com.ixdetor.xmfforb.ui.home.contract.BCreateContractStepOneActivity;
import com.ixdetor.xmfforb.ui.home.contract.BCreateContractStepThreeActivity;
import com.ixdetor.xmfforb.ui.home.contract.BCreateContractStepTwoActivity;
import com.ixdetor.xmfforb.ui.mine.recharge.BRechargeActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The generic argument types mPresenter as ContractDetailPresenter, which createPresenter
 * supplies; contract and candidate loading and the cancel request go through it, while the money
 * and termination calls use ApiClient directly.
 */
public class BContractDetailActivity extends PBaseActivity<ContractDetailPresenter> implements ContractDetailView {

    @BindView(R.id.buttonNext)
    TextView buttonNext;
    @BindView(R.id.tv_can_no_rignt)
    TextView tvNoRight;
    @BindView(R.id.tv_no)
    TextView tvNoNum;
    @BindView(R.id.test_nav)
    TitleBar testNav;
    @BindView(R.id.rv_file)
    RecyclerView rv_file;
    @BindView(R.id.tv_xinzi_r)
    TextView tvXinziR;
    @BindView(R.id.tv_xinzi)
    TextView tvXinzi;
    @BindView(R.id.tv_heyuezhouqi_r)
    TextView tvHeyuezhouqiR;
    @BindView(R.id.tv_dongjie_r)
    TextView tvDongjieR;
    @BindView(R.id.tv_jixin_type_r)
    TextView tvJixinTypeR;
    @BindView(R.id.tv_sign_time_r)
    TextView tvSignTimeR;
    @BindView(R.id.tv_contract_beizhu_r)
    TextView tvContractBeizhuR;
    @BindView(R.id.tv_faxin_time_r)
    TextView tvFaxinTimeR;
    @BindView(R.id.tv_jixin_type)
    TextView tvJixinType;
    @BindView(R.id.tv_heyuezhouqi)
    TextView tvHeyuezhouqi;
    @BindView(R.id.tv_sign_time)
    TextView tvSignTime;
    @BindView(R.id.tv_contract_beizhu)
    TextView tvContractBeizhu;
    @BindView(R.id.tv_faxin_time)
    TextView tvFaxinTime;
    @BindView(R.id.tv_dongjie)
    TextView tvDongjie;
    @BindView(R.id.tv_year_and_other)
    TextView tvYearAndOther;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.img_com_logo2)
    ImageView imgComLogo2;
    @BindView(R.id.img_com_logo)
    ImageView imgComLogo;
    @BindView(R.id.tv_wx)
    TextView tvWx;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.llEscrow)
    LinearLayout llEscrow;
    @BindView(R.id.tvEscrowAvailable)
    TextView tvEscrowAvailable;
    @BindView(R.id.tvEscrowFrozen)
    TextView tvEscrowFrozen;
    @BindView(R.id.tvEscrowDeposit)
    TextView tvEscrowDeposit;
    @BindView(R.id.tvEscrowSalaryFrozen)
    TextView tvEscrowSalaryFrozen;
    @BindView(R.id.tvEscrowNext)
    TextView tvEscrowNext;
    @BindView(R.id.llP3Actions)
    LinearLayout llP3Actions;
    @BindView(R.id.tvAdvanceSettle)
    TextView tvAdvanceSettle;
    @BindView(R.id.tvTerminateContract)
    TextView tvTerminateContract;
    /**
     * Set before each of the three write requests and cleared in both onNext and onError, so a
     * second tap while one of them is in flight returns early; onComplete leaves it alone.
     */
    private boolean requesting = false;
    /**
     * Read from the "id" Intent extra, 0 when absent; sent as contractID in every request and used
     * to pick this contract's row out of the escrow list.
     */
    private int contractId;
    /**
     * Candidate id from the "uid" extra; when that is 0, showContract fills it from the contract
     * before the candidate is loaded.
     */
    private int userId;
    /**
     * Copied from the loaded contract in showContract; the click handlers return while contract is
     * still null, so this default is not acted on before the first load.
     */
    private int contractStatus;
    /**
     * From the "fromStatus" extra; the only value tested is 7, which hides the primary button for
     * contract statuses 0 and 3.
     */
    private int fromStatus = 0;
    /**
     * Latest contract from showContract, null until the first load; goToEditContract also hands it
     * to the edit flow.
     */
    private ContractBean contract;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_b_contract_detail;
    }

    @Override
    protected ContractDetailPresenter createPresenter() {
        return new ContractDetailPresenter(this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Fills the candidate header. It reads contractStatus, so it depends on showContract assigning
     * the status before calling loadCandidate, which is the order that method uses.
     */
    @Override
    public void showCandidateDetail(CandidateDetailBean bean) {
        tvName.setText(bean.getName());
        GlideImageUtils.DisplayCircle(this, 10, bean.getHeadPngUrl(), imgComLogo);
        // Sex 1 gets the male icon; every other value, including 0, gets the female icon.
        if (bean.getSex() == 1) {
            imgComLogo2.setBackgroundResource(R.mipmap.icon_man);
        } else {
            imgComLogo2.setBackgroundResource(R.mipmap.icon_woman);
        }
        // A work year of 0 shows the no-experience label, otherwise the number plus 年, e.g. 3
        // gives "3年", joined with education and age by " | ".
        String year = bean.getWorkYear() == 0 ? "无经验" : bean.getWorkYear() + "年";
        tvYearAndOther.setText(year + " | " + CommonUtils.getEducation(bean.getMaxDiplomaID()) + " | " + bean.getAge() + "岁");
        // Phone and WeChat appear only for statuses 3 and 5, and each is then hidden on its own
        // when empty, e.g. a mobile number with no wx shows only the phone row.
        if (contractStatus == 3 || contractStatus == 5) {
            tvPhone.setText(bean.getMobile());
            tvWx.setText(bean.getWx());
            tvWx.setVisibility(View.VISIBLE);
            tvPhone.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(bean.getMobile())) {
                tvPhone.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(bean.getWx())) {
                tvWx.setVisibility(View.GONE);
            }
        } else {
            tvWx.setVisibility(View.GONE);
            tvPhone.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // contractId is assigned only in initView, so that must already have run for this request
        // to carry the real id instead of 0.
        loadContractDetail();
    }

    @Override
    protected void initView() {
        // Each getIntExtra falls back to 0 when the caller did not put the extra.
        contractId = getIntent().getIntExtra("id", 0);
        userId = getIntent().getIntExtra("uid", 0);
        fromStatus = getIntent().getIntExtra("fromStatus", 0);
        // Only the left (back) action does anything: it finishes the activity.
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

    /**
     * Each action returns while no contract has loaded. Advance settle and terminate also require
     * status 3, the same rule updateActionButtons uses to show those buttons, so a tap made after
     * the status changed is ignored.
     */
    @OnClick({R.id.buttonNext, R.id.tvAdvanceSettle, R.id.tvTerminateContract})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_next:
                if (contract == null) return;
                onNextClick();
                break;
            case R.id.tv_advance_settle:
                if (contract == null || contractStatus != 3) return;
                requestAdvanceSettle();
                break;
            case R.id.tv_terminate_contract:
                if (contract == null || contractStatus != 3) return;
                showTerminateDialog();
                break;
            default:
                break;
        }
    }

    /** Primary button action, depending on the contract status. */
    private void onNextClick() {
        // Status 1 opens the advice-note screen, status 2 sends the cancel request through the
        // presenter, and statuses 0 and 3 open the edit flow; any other status does nothing.
        switch (contractStatus) {
            case 1:
                // The decision rests on the label text that showContract set, so the expired and
                // job-removed labels lead to no action; the literal here must match the one set
                // there.
                if (buttonNext.getText().toString().equals("发送合约")) {
                    startActivity(new Intent(BContractDetailActivity.this, BAdviceNoteActivity.class)
                            .putExtra("from", 1)
                            .putExtra("uid", contract.getUserID())
                            .putExtra("contractID", contractId)
                            .putExtra("position", contract.getPosition())
                            .putExtra("userName", contract.getUserName()));
                }
                break;
            case 2:
                //主动取消合约
                buttonNext.setText("取消合约");
                // memberID and userID come from shared preferences, and contractID comes from the
                // Intent, not from the loaded contract.
                Map<String, Object> params2 = new HashMap<>();
                params2.put("memberID", SPUtils.getInt("memberID"));
                params2.put("userID", SPUtils.getInt("userID"));
                params2.put("contractID", contractId);
                // The presenter's cancel call; the showDetail callback below handles a successful
                // cancel.
                mPresenter.loadDetail(params2);
                break;
            case 0:
            case 3:
                goToEditContract();
                break;
            default:
                break;
        }
    }

    /**
     * 商家端编辑合约：uid=候选人 userID，BaseContent.INTENT_DATA=当前合约(带 ID)。
     */
    private void goToEditContract() {
        // Sets the Intent's id on the cached contract object itself, so later reads of contract
        // also carry it.
        contract.setID(contractId);
        startActivity(new Intent(BContractDetailActivity.this, BCreateContractStepOneActivity.class)
                .putExtra("uid", userId)
                .putExtra(BaseContent.INTENT_DATA, contract));
    }

    /** 弹出终止原因对话框；确认后再次确认终止。 */
    private void showTerminateDialog() {
        // Termination takes two steps: a reason dialog, then a confirm dialog. The typed reason
        // travels through the lambdas into requestTerminate.
        final TerminateContractDialog terminateDialog = TerminateContractDialog.newInstance();
        terminateDialog.setReasonListener(reason -> showTerminateConfirm(terminateDialog, reason));
        terminateDialog.show(getSupportFragmentManager(), "terminate_reason");
    }

    private void showTerminateConfirm(TerminateContractDialog terminateDialog, final String reason) {
        // The reason dialog is dismissed before the confirm dialog opens, so only one of them is
        // on screen.
        terminateDialog.dismiss();
        final CommonDialog confirmDialog = CommonDialog.newInstance(
                "确定终止合约?",
                "终止后合约进入「已终止」且不可恢复;押金与未结薪资按平台规则处理,终止原因将同步给求职者。");
        // The request goes out only from the confirm button, and the reason is passed on unchanged
        // as the "message" parameter.
        confirmDialog.setListener(() -> {
            confirmDialog.dismiss();
            requestTerminate(reason);
        });
        confirmDialog.show(getSupportFragmentManager(), "terminate_confirm");
    }

    @Override
    public void showContract(ContractBean contract) {
        // Status and contract are stored first because loadCandidate below leads to
        // showCandidateDetail, which reads contractStatus, and the click handlers read both
        // fields.
        contractStatus = contract.getStatus();
        this.contract = contract;
        // Falls back to the contract's userID when the Intent had no uid, so the candidate lookup
        // still has an id.
        if (userId == 0) {
            userId = contract.getUserID();
        }
        loadCandidate();
        tvNoRight.setText("" + contract.getPosition());
        // The salary text is doubleToString(salary) followed by getSettlementType2 in mode 1; the
        // pay-type row below uses mode 2 of the same helper.
        tvXinziR.setText(MathExtendUtils.doubleToString(contract.getSalary()) +
                CommonUtils.getSettlementType2(contract.getSettlementType(), 1));
        tvHeyuezhouqiR.setText(contract.getWorkCycleStart() + " - " + contract.getWorkCycleEnd());
        //合约签订时间
        String contractSignTime = TimeUtils.getDateToString(contract.getUpdateTime(), "yyyy-MM-dd");
        tvDongjieR.setText(MathExtendUtils.doubleToString(contract.getBlockMoney()) + "元");
        tvJixinTypeR.setText(CommonUtils.getSettlementType2(contract.getSettlementType(), 2));
        // Only statuses 0, 3 and 5 show that date; every other status shows "-".
        if (contract.getStatus() != 0 && contract.getStatus() != 3 && contract.getStatus() != 5) {
            //仅部分状态展示签订时间
            tvSignTimeR.setText("-");
        } else {
            tvSignTimeR.setText(contractSignTime);
        }
        // The regex removes every carriage return and line feed, so "a\r\nb" becomes "ab"; a null
        // or empty duty shows as an empty string.
        String beizhu = TextUtils.isEmpty(contract.getDuty()) ? "" : contract.getDuty().replaceAll("\r|\n", "");
        tvContractBeizhuR.setText(beizhu);
        //状态为2时按结算方式展示发薪时间
        if (contract.getStatus() == 2) {
            // For status 2, types 1 and 4 give a monthly day (settlement day 15 gives "每月15号"),
            // types 2 and 5 append the day to 每周 as it is, and any other type gives "-".
            switch (contract.getSettlementType()) {
                case 1:
                    tvFaxinTimeR.setText("每月" + contract.getSettlementDay() + "号");
                    break;
                case 2:
                case 5:
                    tvFaxinTimeR.setText("每周" + contract.getSettlementDay());
                    break;
                case 4:
                    tvFaxinTimeR.setText("每月" + contract.getSettlementDay() + "号");
                    break;
                default:
                    tvFaxinTimeR.setText("-");
                    break;
            }
        } else {
            // Other statuses show the first settle date, or "-" when it is null.
            tvFaxinTimeR.setText(contract.getFirstSettleDate() != null ? contract.getFirstSettleDate() : "-");
        }
        //显示附件
        BFileAdapter adapter = new BFileAdapter(R.layout.item_file, contract.getFileInfoArr());
        rv_file.setLayoutManager(new LinearLayoutManager(this));
        rv_file.setAdapter(adapter);
        // Primary button per status: 0 and 3 renew, 1 sends or reports expiry, 2 cancels, and 4 to
        // 6 hide it.
        switch (contractStatus) {
            case 0:
            case 3:
                // Opening from origin status 7 hides the button; otherwise the renew label leads
                // onNextClick to the edit flow.
                if (fromStatus == 7) {
                    buttonNext.setVisibility(View.GONE);
                } else {
                    buttonNext.setText("续约");
                }
                break;
            case 1:
                // Job statuses 2, 3 and 4 give the job-removed label, which onNextClick does not
                // act on.
                if (contract.getJobStatus() == 2 || contract.getJobStatus() == 3 || contract.getJobStatus() == 4) {
                    buttonNext.setText("岗位已下架");

                } else {
                    String workCycleStart = contract.getWorkCycleStart();
                    String currentDate = TimeUtils.getCurrentDate();
                    // valid is whatever TimeUtils.comparisonDate2 returns for today against the
                    // work-cycle start; the update-date branch below uses the same comparison.
                    boolean valid = TimeUtils.comparisonDate2(currentDate, workCycleStart);
                    String update = TimeUtils.getDateToString(contract.getUpdateTime(), "yyyy-MM-dd");
                    // Settlement types 1 and 2 use only the start date. Other types use the update
                    // date when the start is empty, and the start date otherwise.
                    if (contract.getSettlementType() == 1 || contract.getSettlementType() == 2) {
                        if (valid) {
                            buttonNext.setText("发送合约");
                        } else {
                            buttonNext.setText("合约已过期");
                            // The expired state also disables the button, so it ignores taps.
                            buttonNext.setEnabled(false);
                        }
                    } else {
                        if (TextUtils.isEmpty(workCycleStart)) {
                            //没有工作周期时按更新时间判断
                            if (TimeUtils.comparisonDate2(currentDate, update)) {
                                buttonNext.setText("发送合约");
                            } else {
                                buttonNext.setText("合约已过期");
                                buttonNext.setEnabled(false);
                            }
                        } else if (valid) {
                            buttonNext.setText("发送合约");
                        } else {
                            buttonNext.setText("合约已过期");
                            buttonNext.setEnabled(false);
                        }

                    }
                }
                break;
            case 2:
                buttonNext.setText("取消合约");
                break;
            case 4:
            case 5:
            case 6:
                buttonNext.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Run after the primary button is set; it also starts the escrow request.
        updateActionButtons(contract);
    }

    /**
     * 按功能开关与合约状态控制终止、提前结算与资金卡的显示。
     */
    private void updateActionButtons(ContractBean contract) {
        XmfAppConfig cfg = XmfAppConfig.get();
        // Terminate and advance settle are both offered only for status 3, each also behind its
        // own flag.
        boolean eligible = contract.getStatus() == 3;
        boolean termCan = eligible && cfg.featureEnabledOrDefault("contract_terminate", true); // 未配置时默认开启
        boolean advCan = eligible && cfg.featureEnabled("advance_settle");
        tvTerminateContract.setVisibility(termCan ? View.VISIBLE : View.GONE);
        tvAdvanceSettle.setVisibility(advCan ? View.VISIBLE : View.GONE);
        // The action row is hidden when both of its buttons are hidden, so no empty container
        // stays on screen.
        llP3Actions.setVisibility((termCan || advCan) ? View.VISIBLE : View.GONE);

        // The escrow card can appear only for statuses 2 to 5 with the escrow_view flag on;
        // otherwise it is hidden at once, and when allowed, loadEscrow's callback decides its
        // visibility.
        boolean salaryCan = cfg.featureEnabled("escrow_view")
                && (contract.getStatus() == 2
                || contract.getStatus() == 3
                || contract.getStatus() == 4
                || contract.getStatus() == 5);
        if (salaryCan) {
            loadEscrow();
        } else {
            llEscrow.setVisibility(View.GONE);
        }
    }

    /**
     * Returns a new map on each call, so each request can add its own keys without affecting the
     * others.
     */
    private Map<String, Object> buildBaseParams() {
        Map<String, Object> p = new HashMap<>();
        p.put("memberID", SPUtils.getInt("memberID"));
        p.put("contractID", contractId);
        return p;
    }

    /**
     * Puts ￥ in front of the doubleToString form; the escrow card and its zero fallbacks use it.
     */
    private static String formatMoney(double v) {
        return "￥" + MathExtendUtils.doubleToString(v);
    }

    /**
     * The subscription is not kept, so each callback checks isFinishing before touching views.
     */
    private void loadEscrow() {
        ApiClient.getDefaultInstance().getApiService().getEscrowList(buildBaseParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<P3Beans.EscrowBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(P3Beans.EscrowBean result) {
                        if (isFinishing()) return;
                        // A null result or a code other than 20000 hides the card rather than
                        // showing partial figures.
                        if (result == null || result.code != 20000) {
                            // 接口失败时隐藏资金卡
                            llEscrow.setVisibility(View.GONE);
                            return;
                        }
                        tvEscrowAvailable.setText(formatMoney(result.available));
                        tvEscrowFrozen.setText(formatMoney(result.frozen));
                        // findContract looks up the row for this contractId. With no match,
                        // deposit and frozen salary show ￥ with zero and the next date shows "-",
                        // so nothing stale from a previous load stays on screen.
                        P3Beans.EscrowItem item = result.findContract(contractId);
                        if (item != null) {
                            tvEscrowDeposit.setText(formatMoney(item.deposit));
                            tvEscrowSalaryFrozen.setText(formatMoney(item.frozen));
                            tvEscrowNext.setText(!TextUtils.isEmpty(item.nextSettleDate)
                                    ? item.nextSettleDate : "-");
                        } else {
                            tvEscrowDeposit.setText(formatMoney(0));
                            tvEscrowSalaryFrozen.setText(formatMoney(0));
                            tvEscrowNext.setText("-");
                        }
                        // The card is shown only after all of its fields are set.
                        llEscrow.setVisibility(View.VISIBLE);
                        Map<String, Object> exp = new HashMap<>();
                        exp.put("contractID", contractId);
                        // The tracking event sends status 0 when no contract is loaded.
                        exp.put("status", contract != null ? contract.getStatus() : 0);
                        XmfTracker.track("escrow.view", "BContractDetail", exp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isFinishing()) llEscrow.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Asks the server for an advance settlement of this contract; the dialog it opens leads to
     * requestAdvancePay.
     */
    private void requestAdvanceSettle() {
        if (requesting) return;
        requesting = true;
        showLoadingDialog("加载中...");
        // P3Beans.newIdempotencyKey is called once per request and passed as the first argument.
        ApiClient.getDefaultInstance().getApiService().settleAccount(P3Beans.newIdempotencyKey(), buildBaseParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<CSalaryListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseModel<CSalaryListBean> result) {
                        // The flag and loading dialog are reset before the isFinishing check, so
                        // they are cleared even when the activity is closing.
                        requesting = false;
                        hideLoading();
                        if (isFinishing()) return;
                        // The settle dialog opens only on code 20000 with non-null data; otherwise
                        // the server message is shown, or a fallback text when it is empty.
                        if (result != null && result.getCode() == 20000
                                && result.getData() != null) {
                            Map<String, Object> exp = new HashMap<>();
                            exp.put("contractID", contractId);
                            XmfTracker.track("salary.advance_settle", "BContractDetail", exp);
                            AdvanceSettleDialog dialog = AdvanceSettleDialog.newInstance(
                                    result.getData(), result.getNextSettleDate());
                            // requesting is already false here, so the payment request started
                            // from the dialog is not blocked by the guard.
                            dialog.setSettleListener((amount, nextSettleDate) -> {
                                dialog.dismiss();
                                requestAdvancePay(amount, nextSettleDate);
                            });
                            dialog.show(getSupportFragmentManager(), "advance_settle");
                        } else {
                            showToast(result != null && !TextUtils.isEmpty(result.getMessage())
                                    ? result.getMessage() : "暂不能结算");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        requesting = false;
                        hideLoading();
                        if (!isFinishing()) showToast(ErrorMessages.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Pays the amount chosen in the settle dialog. Insufficient balance leads to a recharge
     * prompt; success refreshes the screen.
     */
    private void requestAdvancePay(double amount, String nextSettleDate) {
        if (requesting) return;
        requesting = true;
        Map<String, Object> p = buildBaseParams();
        p.put("salary", amount);
        // nextSettleDate is sent only when the dialog gave a non-empty value.
        if (!TextUtils.isEmpty(nextSettleDate)) {
            p.put("nextSettleDate", nextSettleDate);
        }
        showLoadingDialog("发放中...");
        ApiClient.getDefaultInstance().getApiService().depositEnough(P3Beans.newIdempotencyKey(), p)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<P3Beans.NeedDepositBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(P3Beans.NeedDepositBean result) {
                        requesting = false;
                        hideLoading();
                        // A null result shows the failure toast, but only while the activity is
                        // not finishing.
                        if (isFinishing() || result == null) {
                            if (!isFinishing()) showToast("发放失败,请稍后重试");
                            return;
                        }
                        // needDeposit is checked before the code, so any flagged result opens the
                        // recharge prompt; e.g. needDepositMoney 200 puts doubleToString(200) into
                        // the message.
                        if (result.needDeposit) {
                            final CommonDialog dialog = CommonDialog.newInstance("企业余额不足",
                                    "还需充值 " + MathExtendUtils.doubleToString(result.needDepositMoney)
                                            + " 元才能发放本次薪资,是否前往充值?");
                            dialog.setListener(() -> {
                                dialog.dismiss();
                                startActivity(new Intent(BContractDetailActivity.this, BRechargeActivity.class));
                            });
                            dialog.show(getSupportFragmentManager(), "need_deposit");
                            return;
                        }
                        // Only code 20000 counts as paid; other codes show the server message or
                        // the fallback text.
                        if (result.code == 20000) {
                            showToast("薪资已发放,待求职者确认");
                            Map<String, Object> exp = new HashMap<>();
                            exp.put("contractID", contractId);
                            XmfTracker.track("salary.advance_pay", "BContractDetail", exp);
                            refreshAfterChange();
                        } else {
                            showToast(!TextUtils.isEmpty(result.message) ? result.message : "发放失败,请稍后重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        requesting = false;
                        hideLoading();
                        if (!isFinishing()) showToast(ErrorMessages.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sends the stop request with memberID and contractID, plus userID from preferences and the
     * reason as "message".
     */
    private void requestTerminate(String reason) {
        if (requesting) return;
        requesting = true;
        Map<String, Object> p = buildBaseParams();
        p.put("userID", SPUtils.getInt("userID"));
        p.put("message", reason);
        showLoadingDialog("处理中...");
        ApiClient.getDefaultInstance().getApiService().stopContract(P3Beans.newIdempotencyKey(), p)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseModel<Object> result) {
                        requesting = false;
                        hideLoading();
                        if (isFinishing()) return;
                        // On success it shows a toast, logs a tracking event and refreshes; any
                        // other code shows the server message or the fallback text.
                        if (result != null && result.getCode() == 20000) {
                            showToast("合约已终止");
                            Map<String, Object> exp = new HashMap<>();
                            exp.put("contractID", contractId);
                            XmfTracker.track("contract.terminate", "BContractDetail", exp);
                            refreshAfterChange();
                        } else {
                            showToast(result != null && !TextUtils.isEmpty(result.getMessage())
                                    ? result.getMessage() : "终止失败,请稍后重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        requesting = false;
                        hideLoading();
                        if (!isFinishing()) showToast(ErrorMessages.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void refreshAfterChange() {
        // Reloading runs showContract again, which re-evaluates the buttons, the flags and the
        // escrow card for the new status.
        loadContractDetail();
        // 通知合约列表与候选人详情刷新
        EventBus.getDefault().post(new MessageEvent<>(BContractListFragment.class, BaseContent.REFRESH_DATA, null));
        EventBus.getDefault().post(new MessageEvent<>(BCandidateDeailActivity.class, BaseContent.REFRESH_DATA, null));
    }

    /**
     * userId can still be 0 here when neither the Intent nor the contract supplied one.
     */
    private void loadCandidate() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("memberID", SPUtils.getInt("memberID"));
        mPresenter.loadCandidate(params);
    }

    /**
     * Sends the stored userID, this contractId and a fixed refer of 2.
     */
    private void loadContractDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("userID", SPUtils.getInt("userID"));
        params.put("id", contractId);
        params.put("refer", 2);
        mPresenter.loadContract(params);
    }

    // 取消合约成功
    @Override
    public void showDetail(Object data) {
        showToast("取消合约成功");
        //刷新合约列表界面
        MessageEvent<Object> event = new MessageEvent(BContractListFragment.class, BaseContent.REFRESH_DATA, null);
        EventBus.getDefault().post(event);
        //隐藏取消合约按钮
        buttonNext.setVisibility(View.GONE);
        //刷新候选人详情
        MessageEvent<Object> event2 = new MessageEvent(BCandidateDeailActivity.class, BaseContent.REFRESH_DATA, null);
        EventBus.getDefault().post(event2);
        //关闭合约设置界面
        ActivityUtil.getInstance().finishActivity(BCreateContractStepThreeActivity.class);
        ActivityUtil.getInstance().finishActivity(BCreateContractStepTwoActivity.class);
        ActivityUtil.getInstance().finishActivity(BCreateContractStepOneActivity.class);
        //如果有候选人id相同，则删除本地缓存中的候选人
        Gson jsonUtils = new Gson();
        List<Integer> meetList = new ArrayList<>();
        // meetList is kept in preferences as a JSON array of ints and is rewritten only when that
        // string is non-empty.
        String s1 = SPUtils.getString("meetList");
        if (!TextUtils.isEmpty(s1)) {
            meetList = jsonUtils.fromJson(s1, new TypeToken<List<Integer>>() {
            }.getType());
            if (meetList != null && meetList.size() != 0) {
                for (int i = 0; i < meetList.size(); i++) {
                    // After a removal, i-- keeps the loop from skipping the next element, so every
                    // match goes; e.g. [5, 5, 7] with userId 5 becomes [7].
                    if (userId == meetList.get(i)) {
                        meetList.remove(i--);
                    }
                }
            }
            // The list is written back even when no entry matched.
            SPUtils.putString("meetList", jsonUtils.toJson(meetList));
        }
    }
}

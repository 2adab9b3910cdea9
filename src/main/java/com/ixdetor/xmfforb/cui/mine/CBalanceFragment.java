/*
 * Shows the user's balance and gates withdrawal on real-name status and a signed contract. The
 * UserInfoBean passed in the arguments fills the amounts at once, then MoneyPresenter.loadMoney
 * replaces them through showMoney, which also stores the contract document ID back into that bean.
 * Tapping the next button opens ID upload for a result, or asks the presenter for a contract URL
 * that returns through showMessage as a sign dialog, or opens the withdrawal screen. Money is
 * reloaded on resume once that button has been tapped, and on a REFRESH_DATA event addressed to
 * CBalanceFragment.class.
 */
package com.ixdetor.xmfforb.cui.mine;

import LorvaVia.MathExtendUtils;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseFragment;
import com.ixdetor.xmfforb.bean.MessageEvent;
import com.ixdetor.xmfforb.bean.UserInfoBean;
import com.ixdetor.xmfforb.bean.cbean.CMoneyBean;
import com.ixdetor.xmfforb.cui.mine.presenter.MoneyPresenter;
import com.ixdetor.xmfforb.cui.mine.view.MoneyView;
import com.ixdetor.xmfforb.cui.mine.withdrawal.CWithdrawalMainActivity;
import com.ixdetor.xmfforb.dialog.SignContractDialog;
import com.ixdetor.xmfforb.ui.mine.UploadIDCardActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CBalanceFragment extends PBaseFragment<MoneyPresenter> implements MoneyView {


    @BindView(R.id.tvAmount)
    TextView tvAmount;
    @BindView(R.id.tvRecord)
    TextView tvRecord;
    @BindView(R.id.buttonNext)
    TextView buttonNext;
    @BindView(R.id.tvAvailableBalance)
    TextView tvAvailableBalance;
    @BindView(R.id.tvMoneyBlocked)
    TextView tvMoneyBlocked;
    @BindView(R.id.tvSalaryMoneyBlocked)
    TextView tvSalaryMoneyBlocked;
    @BindView(R.id.tvWithdrawMoney)
    TextView tvWithdrawMoney;
    UserInfoBean userInfo;
    /**
     * Set only by the next button; from then on every onResume reloads the balance, so amounts
     * changed on a screen opened from here show on return.
     */
    private boolean needRefresh=false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_balance;
    }

    /**
     * Created once on the first showContractDialog call and reused for later ones.
     */
    private SignContractDialog contractDialog;

    private void showContractDialog(String url) {

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (contractDialog == null)
            contractDialog = SignContractDialog.newInstance("");

        // Returns without showing again while the dialog is already on screen, so repeated
        // contract results do not stack dialogs.
        if (contractDialog != null && contractDialog.getDialog() != null) {
            if (contractDialog.getDialog().isShowing()) {

                return;
            }
        }
        //签署合同
        contractDialog.show(transaction, "edit");
        // The listener is set after show, on each call; a tvRight click opens the contract URL in
        // a viewing activity, and any click dismisses the dialog.
        contractDialog.setSignListener(new SignContractDialog.SignListener() {
            @Override
            public void onSignConfirmed(View view) {
                if (view.getId() == R.id.tvRight) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                }
                contractDialog.dismiss();
            }
        });
    }


    @Override
    protected void initToolbar(Bundle savedInstanceState) {


    }

    @Override
    protected MoneyPresenter createPresenter() {
        return new MoneyPresenter(this);
    }

    @Override
    public void showMessage(String result) {
        showContractDialog(result);

    }

    @Override
    public void showMoney(CMoneyBean moneyBean) {
        // Available balance and the withdraw line show getMoney and getMoneyBlocked with a
        // currency sign; tvAmount shows the same money value without it.
        tvAvailableBalance.setText("￥" + MathExtendUtils.doubleToString(moneyBean.getMoney()));
        tvWithdrawMoney.setText("￥" + MathExtendUtils.doubleToString(moneyBean.getMoneyBlocked()));
        tvAmount.setText(MathExtendUtils.doubleToString(moneyBean.getMoney()));
        // Storing the contract ID here lets the next tap of buttonNext choose between fetching a
        // contract and opening withdrawal on fresh data.
        if (userInfo != null)
            userInfo.setContractDocumentID(moneyBean.getContractDocumentID());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(MessageEvent event) {


        if (event == null)
            return;

        // Compares the class object by identity, so only events posted with CBalanceFragment.class
        // and REFRESH_DATA trigger a reload.
        if (event.getObject() == CBalanceFragment.class) {
            if (event.getCode() == BaseContent.REFRESH_DATA)
                mPresenter.loadMoney();
        }

    }

    @Override
    protected void initData() {
        // Shows the cached amounts before the network reply arrives; with no bean in the arguments
        // only loadMoney fills the views.
        if (userInfo != null) {
            String money = MathExtendUtils.stringToString(userInfo.getAmount());
            String withdrawMoney =  MathExtendUtils.stringToString(userInfo.getWithdrawMoney());

            tvAvailableBalance.setText("￥" + money);
            tvWithdrawMoney.setText("￥" + withdrawMoney);
            tvAmount.setText(money);


        }

        mPresenter.loadMoney();

    }

    @Override
    protected void initView() {
        // Requires arguments to have been set; the bean under BaseContent.INTENT_DATA may itself
        // be absent, which the null checks elsewhere allow for.
        userInfo = (UserInfoBean) getArguments().getSerializable(BaseContent.INTENT_DATA);


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code, not requestCode, is compared with REQUEST_CODE_AUTH; on a match the
        // bean is marked verified ("1") locally and a REFRESH_DATA event addressed to
        // CMineFragment.class is posted, the same address the collect list listens on.
        if (resultCode == BaseContent.REQUEST_CODE_AUTH) {
            userInfo.setRealNameStatus("1");
            MessageEvent event = new MessageEvent(CMineFragment.class, BaseContent.REFRESH_DATA,null);
            EventBus.getDefault().post(event);

        }
    }

    @OnClick({R.id.buttonNext,R.id.tvRecord})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonNext:
                needRefresh=true;
                // Only status "1" counts as verified; a null userInfo also goes to ID upload.
                if (userInfo != null && "1".equals(userInfo.getRealNameStatus())) {
                    if (TextUtils.isEmpty(userInfo.getContractDocumentID())) {
                        Map<String, Object> paraMap = new HashMap<>();
                        // The presenter answers this request through showMessage with the contract
                        // URL.
                        paraMap.put("userID", SPUtils.getInt("userID"));
                        mPresenter.loadWord(paraMap);


                    } else {

                        startActivity(new Intent(getActivity(), CWithdrawalMainActivity.class).putExtra("headUrl", userInfo.getHeadPngURL()).putExtra("name", userInfo.getName()));

                    }


                } else {

                    startActivityForResult(new Intent(getActivity(), UploadIDCardActivity.class).putExtra("from", 1), BaseContent.REQUEST_CODE_AUTH);

                }
                break;
            case R.id.tvRecord:
                startActivity(new Intent(getActivity(), CBillManageActivity.class));
                break;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate to onDestroy, so events are handled even while the fragment is
        // off screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh){
            mPresenter.loadMoney();
        }

    }
}

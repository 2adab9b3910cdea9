/*
 * Runs the recharge screen: the user picks a preset or typed amount and a payment platform, and
 * tapping button_next sends memberID, platformID and amount to WexPresenter.loadWexInfo. The
 * presenter answers through showWexModel. That method starts PayHelper.WexPay when the reply
 * carries appPay, and otherwise passes payUrl to PayHelper.AliPay. The amount buttons and ed_money
 * stay in step both ways: a button writes the field, and a TextWatcher works out the highlighted
 * button from the field's text. A successful payment posts a refresh event for BMineFragment and
 * closes the screen, while the title bar's right action opens BOfflineRechargeActivity.
 */
package com.ixdetor.xmfforb.ui.mine.recharge;

import com.tencent.qcloud.tim.uikit.utils.SPUtils;
import LorvaVia.pay.PayHelper;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseActivity;
import com.ixdetor.xmfforb.bean.MessageEvent;
import com.ixdetor.xmfforb.bean.WEXModel;
import com.ixdetor.xmfforb.ui.mine.BMineFragment;
import com.ixdetor.xmfforb.ui.mine.presenter.WexPresenter;
import com.ixdetor.xmfforb.ui.mine.view.WexModelView;
import com.ixdetor.xmfforb.view.MoneyInputFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BRechargeActivity extends PBaseActivity<WexPresenter> implements WexModelView {

    @BindView(R.id.test_nav)
    TitleBar testNav;
    @BindView(R.id.button_next)
    Button buttonNext;
    @BindView(R.id.tv_pay_type)
    TextView tv_pay_type;
    @BindView(R.id.ed_money)
    EditText ed_money;

    /**
     * Picker labels. Their order fixes the mapping in showTimePicker: index 0 gives platform code
     * 1, and any other index gives 2.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Index into list of the last confirmed platform, reused to preselect the picker row when it
     * opens again.
     */
    private int pay_type = 0;
    /**
     * Platform code sent as platformID; it starts at 1, matching picker index 0, so a user who
     * never opens the picker still sends a code.
     */
    private int typeID = 1;

    private TextView[] amountBtns;
    /**
     * Texts for the buttons in bindAmountButtons order; the empty last entry belongs to the other
     * button, which clears the field instead of filling it.
     */
    private final String[] amounts = {"500", "1000", "5000", "10000", ""};

    /**
     * Highlights the button at idx and resets all others, so an idx outside 0..4 leaves all five
     * plain. The null check covers calls made before bindAmountButtons has filled the array.
     */
    private void selectAmount(int idx) {
        if (amountBtns == null) return;
        for (int i = 0; i < amountBtns.length; i++) {
            boolean on = (i == idx);
            amountBtns[i].setBackgroundResource(on ? R.drawable.bg_recharge_amount_on : R.drawable.bg_recharge_amount_off);
            amountBtns[i].setTextColor(on ? 0xFF648DF5 : 0xFF404040);
        }
    }

    private void bindAmountButtons() {
        int[] ids = {R.id.btn_500, R.id.btn_1000, R.id.btn_5000, R.id.btn_10000, R.id.btn_other};
        amountBtns = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            final int fi = i;
            TextView btn = findViewById(ids[i]);
            amountBtns[i] = btn;
            // fi is a final copy of i so each listener keeps its own index.
            btn.setOnClickListener(v -> {
                // Indices 0 to 3 are presets: the field gets that amount and the cursor moves to
                // its end. Index 4 empties the field and focuses it for typing.
                if (fi < 4) {
                    ed_money.setText(amounts[fi]);
                    ed_money.setSelection(ed_money.getText().length());
                } else {
                    ed_money.setText("");
                    ed_money.requestFocus();
                }
                selectAmount(fi);
            });
        }
        // Works out the highlight from the typed text. Only the four presets are compared, so
        // "1000" highlights index 1, while "1200" or an empty field falls to 4, the other button.
        // A preset click also fires this watcher, which selects the same index again.
        ed_money.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) {
                String text = s.toString().trim();
                int match = -1;
                for (int i = 0; i < 4; i++) {
                    if (amounts[i].equals(text)) { match = i; break; }
                }
                selectAmount(match >= 0 ? match : 4);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected WexPresenter createPresenter() {
        return new WexPresenter(this);
    }

    private String money;

    @Override
    protected void initData() {
        // money is read from the "money" extra in initView. When it is present it goes through
        // setText, so the input filter and the amount watcher handle it like typed text.
        if (!TextUtils.isEmpty(money)) {
            ed_money.setText(money);
        }
    }

    @Override
    protected void initView() {
        money = getIntent().getStringExtra("money");
        list.add("支付宝");
        list.add("微信");
        ed_money.setFilters(new InputFilter[]{new MoneyInputFilter()});
        testNav.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onRightClick(View v) {
                startActivity(new Intent(BRechargeActivity.this, BOfflineRechargeActivity.class));
            }

            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });
        bindAmountButtons();
    }


    @OnClick({R.id.button_next, R.id.tv_pay_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_next:
                //充值
                String monfey = ed_money.getText().toString().trim();
                // A blank or whitespace-only field stops here with a toast and sends no request.
                if (TextUtils.isEmpty(monfey)) {
                    showToast("输入的充值金额不能为空");
                    return;
                }

                Map<String, Object> map = new HashMap<>();
                map.put("memberID",
                        SPUtils.getInt("memberID"));
                //1支付宝 2微信
                map.put("platformID", typeID);
                // For example, the text "500" becomes 500.0, sent together with typeID (1 unless a
                // later picker row was confirmed).
                map.put("amount", Double.parseDouble(monfey));
                // The reply comes back through showWexModel.
                mPresenter.loadWexInfo(map);
                break;
            case R.id.tv_pay_type:
                showTimePicker();
                break;
        }
    }

    /**
     * Opens a one-column picker over the content view. Confirming row 0 sets typeID 1, any other
     * row sets 2, and the row label is copied into tv_pay_type. Taps outside do not dismiss the
     * picker.
     */
    private void showTimePicker() {
        OptionsPickerBuilder pvTime = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                pay_type = options1;
                if (options1 == 0) {
                    typeID = 1;
                } else {
                    typeID = 2;
                }
                tv_pay_type.setText(list.get(pay_type));
            }
        });

        pvTime.setLineSpacingMultiplier(2.0f);
        pvTime.setCancelColor(ContextCompat.getColor(this, R.color.color_text_hint));
        pvTime.setSubmitColor(ContextCompat.getColor(this, R.color.color_theme));
        // Preselects the last confirmed row so the picker opens on the current choice.
        pvTime.setSelectOptions(pay_type);
        pvTime.setOutSideCancelable(false);
        pvTime.setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content));
        OptionsPickerView pw = pvTime.build();
        pw.setPicker(list);
        pw.show();
    }


    /**
     * Chooses the payment path from the reply: a non-null appPay goes to WexPay, otherwise payUrl
     * goes to AliPay. Then the result listener is registered on the shared PayHelper instance.
     */
    @Override
    public void showWexModel(WEXModel wexModel) {
        if (wexModel.getAppPay() != null) {
            PayHelper.getInstance().WexPay(wexModel.getAppPay());
        } else {
            PayHelper.getInstance().AliPay(this, wexModel.getPayUrl());
        }


        PayHelper.getInstance().setIPayListener(new PayHelper.IPayListener() {
            @Override
            public void onFail() {
                showToast("支付失败");
            }

            @Override
            public void onSuccess() {
                showToast("支付成功");
                Log.i("dfc", "onSuccess: ");
                // Asks BMineFragment, through EventBus, to reload its data before this screen
                // finishes.
                MessageEvent messageApllicationEvent = new MessageEvent<>(BMineFragment.class, BaseContent.REFRESH_DATA, null);
                EventBus.getDefault().post(messageApllicationEvent);
                finish();
            }

            @Override
            public void onCancel() {
                showToast("取消支付");
            }
        });

    }
}

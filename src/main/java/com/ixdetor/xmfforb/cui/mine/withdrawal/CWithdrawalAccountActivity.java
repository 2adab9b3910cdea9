/*
 * Shows the member's withdrawal accounts and starts the flow to add or change one. initView fills
 * the list from the 'list' intent extra and, while fewer than two accounts exist, appends a
 * placeholder row with platform ID -1. Tapping that row starts a new binding; tapping a row's
 * delete icon starts a change. Either tap records platformId and isUpdate, then loadAccounts sends
 * a bindPayAccount request, and showRecordList opens the code-entry screen with those values. When
 * the bind screen posts its refresh event, handleEvent calls loadBalance, and showMoneyTotal
 * rebuilds the list the same way.
 */
package com.ixdetor.xmfforb.cui.mine.withdrawal;

import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.bar.TitleBar;
import com.hjq.bar.OnTitleBarListener;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseActivity;
import com.ixdetor.xmfforb.bean.MessageEvent;
import com.ixdetor.xmfforb.bean.cbean.CMoneyBean;
import com.ixdetor.xmfforb.cui.mine.presenter.WalletPresenter;
import com.ixdetor.xmfforb.cui.mine.view.MoneyDetailView;
import com.ixdetor.xmfforb.ui.login.AccountInputCodeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CWithdrawalAccountActivity extends PBaseActivity<WalletPresenter> implements MoneyDetailView {
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.com_institutional)
    TitleBar mTitleBar;

    /**
     * Data handed to the adapter, including the placeholder row. The click listeners read their
     * item from adapter.getData().
     */
    private List<CMoneyBean.AccountsDTO> accounts = new ArrayList<>();
    private UpdateAccountAdapter accountAdapter;
    /**
     * Platform chosen by the last tap; -1 tells the bind screen to offer both types.
     */
    int platformId = -1;
    private boolean isUpdate = false;
    /**
     * Read once in initView and forwarded to the code-entry screen.
     */
    private String phoneNum;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_c_withdrawal_account;
    }

    @Override
    protected WalletPresenter createPresenter() {
        return new WalletPresenter(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void showMoneyDetail(Object r) {
    }

    /**
     * Forwards the state set by the last tap. The keys isUpdate and PlatformID match the ones
     * CBindAccountTypeActivity.initView reads.
     */
    @Override
    public void showRecordList(Object r) {
        // 跳转验证码输入页面
        startActivity(new Intent(CWithdrawalAccountActivity.this, AccountInputCodeActivity.class)
                .putExtra("isUpdate", isUpdate)
                .putExtra("phoneNum", phoneNum)
                .putExtra("PlatformID", platformId)
                .putExtra("sort", "bindPayAccount"));
    }

    @Override
    public void showRecord(Object r) {

    }

    /**
     * 发起绑定提现账户请求（sort = bindPayAccount），成功后跳转验证码输入页面
     */
    private void loadAccounts() {
        // The request carries only member and user identity plus the sort key; the chosen platform
        // travels in the fields that showRecordList forwards.
        Map<String, Object> map = new HashMap<>();
        // bindPayAccount : 绑定提现账户
        map.put("memberID", SPUtils.getInt("memberID"));
        map.put("userID", SPUtils.getInt("userID"));
        map.put("sort", "bindPayAccount");
        map.put("aliyunSig", "ALIYUN_SIG_PLACEHOLDER");
        map.put("aliyunToken", "ALIYUN_TOKEN_PLACEHOLDER");
        map.put("aliyunSessionID", "ALIYUN_SESSION_ID_PLACEHOLDER");
        mPresenter.loadInfo(map);
    }

    @Override
    public void showMoneyTotal(CMoneyBean r) {
        // 添加列表账户数据
        accounts.clear();
        // A response with null accounts leaves only the placeholder row.
        if (r.getAccounts() != null) {
            accounts.addAll(r.getAccounts());
        }
        // 账户不足两个时追加“添加新账户”项
        if (accounts.size() < 2) {
            CMoneyBean.AccountsDTO dto = new CMoneyBean.AccountsDTO();
            dto.setPlatformID(-1);
            dto.setAccount("添加新账户");
            accounts.add(dto);
        }

        accountAdapter.setList(accounts);
    }

    // 订阅者模式 更新数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(MessageEvent event) {
        // Only an event addressed to this class with REFRESH_DATA triggers a reload; the Class
        // objects are compared by identity.
        if (event == null)
            return;
        Object object = event.getObject();
        if (object == CWithdrawalAccountActivity.class && event.getCode() == BaseContent.REFRESH_DATA) {
            // 刷新列表数据
            mPresenter.loadBalance();
        }
    }

    @Override
    protected void initView() {
        // The caller must supply the 'list' extra; a null value would make addAll throw.
        List<CMoneyBean.AccountsDTO> list = (List<CMoneyBean.AccountsDTO>) getIntent().getSerializableExtra("list");
        phoneNum = getIntent().getStringExtra("phoneNum");
        accounts.clear();
        accounts.addAll(list);

        // 账户不足两个时追加“添加新账户”项
        if (accounts.size() < 2) {
            CMoneyBean.AccountsDTO dto = new CMoneyBean.AccountsDTO();
            dto.setPlatformID(-1);
            dto.setAccount("添加新账户");
            accounts.add(dto);
        }

        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onTitleClick(View leftView) {

            }

            @Override
            public void onRightClick(View leftView) {

            }

            @Override
            public void onLeftClick(View leftView) {
                finish();
            }
        });
        recycler_view.setLayoutManager(new LinearLayoutManager(CWithdrawalAccountActivity.this));
        accountAdapter = new UpdateAccountAdapter(R.layout.item_c_update_bank_infos, accounts);
        recycler_view.setAdapter(accountAdapter);

        // 设置点击子控件是否处理（没有子view点击无效）
        accountAdapter.addChildClickViewIds(R.id.iv_delete);
        // item具体子item点击
        accountAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                CMoneyBean.AccountsDTO dto = (CMoneyBean.AccountsDTO) adapter.getData().get(position);
                // A bank account with a nonzero withdrawCount cannot be changed; accounts of other
                // platforms are not checked.
                if (dto.getPlatformID() == 5 && dto.getWithdrawCount() != 0) {
                    showToast("当前有银行卡提现中的订单，不可修改银行卡信息");
                    return;
                }
                // The placeholder row has no account to change, so its delete icon does nothing.
                if (dto.getPlatformID() != -1) {
                    platformId = dto.getPlatformID();
                    isUpdate = true;
                    loadAccounts();
                }
            }
        });

        accountAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                CMoneyBean.AccountsDTO dto = (CMoneyBean.AccountsDTO) adapter.getData().get(position);
                // Only the placeholder row responds to a row tap; real accounts are changed only
                // through their delete icon.
                if (dto.getPlatformID() == -1) {
                    platformId = dto.getPlatformID();
                    isUpdate = false;
                    // 已有一个账户时，添加另一种类型的账户
                    if (accounts.size() > 1) {
                        if (accounts.get(0).getPlatformID() == 1) {
                            platformId = 5;
                        } else {
                            platformId = 1;
                        }
                    }
                    loadAccounts();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so refresh events still arrive while the bind screen
        // is in front.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

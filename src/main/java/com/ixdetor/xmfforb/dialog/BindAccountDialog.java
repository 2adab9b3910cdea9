/*
 * Shows a full-width bottom sheet listing the user's payout accounts and reports the one tapped.
 * newInstance puts the list into the arguments. onViewCreated copies it, appends an
 * add-new-account placeholder when fewer than two accounts exist, and binds the result to a
 * BindAccountAdapter. Tapping any row, the placeholder included, passes that row's account to the
 * listener and dismisses the dialog, while cancel and submit only dismiss.
 */
package com.ixdetor.xmfforb.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.bean.cbean.CMoneyBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BindAccountDialog extends DialogFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recycler_view;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder binding;
    private BindAccountAdapter adapter;
    /**
     * Rows shown by the adapter. The adapter is given this same list, so its contents are settled
     * in onViewCreated before the adapter is created.
     */
    private List<CMoneyBean.AccountsDTO> accounts = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_bind_account, container, false);
        binding = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.unbind();
    }

    /**
     * The list is cast to Serializable, so it must be a serializable type such as ArrayList or the
     * cast throws ClassCastException.
     */
    public static BindAccountDialog newInstance(List<CMoneyBean.AccountsDTO> list) {
        BindAccountDialog fragment = new BindAccountDialog();
        Bundle args = new Bundle();
        args.putSerializable("list", (Serializable) list);
        fragment.setArguments(args);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // 设置背景透明色
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 去掉dialog的内边距
        window.getDecorView().setPadding(0, 0, 0, 0);
        //宽度充满父窗口
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Back press and outside touches close this dialog.
        getDialog().setCancelable(true);
        WindowManager.LayoutParams wl = window.getAttributes();
        // Anchored to the bottom edge and as wide as the display.
        wl.gravity = Gravity.BOTTOM;
        wl.width = 1 * dm.widthPixels;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.windowAnimations = R.style.PopupAnimation;//弹出动画
        window.setAttributes(wl);
    }

    /**
     * Optional; when it is null, tapping a row just closes the dialog.
     */
    private OnAccountSelectListener accountSelectListener;

    public void setAccountSelectListener(OnAccountSelectListener accountSelectListener) {
        this.accountSelectListener = accountSelectListener;
    }


    /**
     * Neither button selects an account; both only close the dialog.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_sumbit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_sumbit:

                dismiss();
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        List<CMoneyBean.AccountsDTO> list = (List<CMoneyBean.AccountsDTO>) getArguments().getSerializable("list");
        // Clearing first stops a repeated onViewCreated from duplicating rows.
        accounts.clear();
        accounts.addAll(list);

        // The placeholder carries platform -1, which the adapter draws with an arrow. With 0
        // accounts it is the only row, with 1 account there are two rows, and 2 or more accounts
        // get no placeholder.
        if (accounts.size() < 2) {
            CMoneyBean.AccountsDTO bean = new CMoneyBean.AccountsDTO();
            bean.setPlatformID(-1);
            bean.setAccount("添加新账户");
            accounts.add(bean);
        }

        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BindAccountAdapter(R.layout.item_bind_account, accounts);
        recycler_view.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Reads from the adapter's data, which is the accounts list, so the position maps
                // straight to the shown row.
                CMoneyBean.AccountsDTO account = (CMoneyBean.AccountsDTO) adapter.getData().get(position);
                if (accountSelectListener != null) {
                    accountSelectListener.onAccountSelect(account);
                }
                dismiss();
            }
        });
    }

    /**
     * Receives the tapped account, which may be the platform -1 placeholder.
     */
    public interface OnAccountSelectListener {
        void onAccountSelect(CMoneyBean.AccountsDTO account);
    }
}

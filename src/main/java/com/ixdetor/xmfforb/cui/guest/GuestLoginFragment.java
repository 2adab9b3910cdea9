/*
 * Guest placeholder fragment that tells the user to log in to see a section, with a login row that
 * calls XmfGuest.requireLogin. The section name goes from newInstance through the "title" argument
 * into initView. initView shows the name and tags the login request as "tab_" plus that name.
 */
package com.ixdetor.xmfforb.cui.guest;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.appcore.XmfGuest;
import com.ixdetor.xmfforb.base.BaseFragment;

public class GuestLoginFragment extends BaseFragment {
    public static GuestLoginFragment newInstance(String s) {
        GuestLoginFragment fragment = new GuestLoginFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", s);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.guest_login_fragment_layout;
    }

    @Override
    protected void initView() {
        if (view == null) {
            return;
        }

        TextView textView = view.findViewById(R.id.tv_title);
        String s = "";
        if (getArguments() != null) {
            s = getArguments().getString("title", "");
        }
        textView.setText("登录后查看" + s);
        // s is reassigned above, so the lambda captures this effectively final copy instead.
        String title = s;
        view.findViewById(R.id.ll_login).setOnClickListener(v -> onLoginClick(title, v));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {

    }

    private void onLoginClick(String s, View v) {
        // A click that arrives after the fragment detaches has no activity to start login from.
        if (getActivity() == null) {
            return;
        }

        XmfGuest.requireLogin(getActivity(), "tab_" + s, null);
    }

}

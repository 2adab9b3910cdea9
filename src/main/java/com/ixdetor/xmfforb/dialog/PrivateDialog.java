package com.ixdetor.xmfforb.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.ui.mine.AgreementWebActivity;

/**
 * The consent asked on first start: the terms and the privacy policy, each opening in
 * AgreementWebActivity, then "同意并继续" (R.id.btn_continue) or "不同意并退出" (R.id.btn_exit). Either
 * button passes its view id to the listener, which closes the dialog. An empty title or content
 * keeps the standard text.
 */
public class PrivateDialog extends DialogFragment {

    private OnButtonClickListener clickListener;

    public static PrivateDialog newInstance(String title, String content) {
        PrivateDialog fragment = new PrivateDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        fragment.setArguments(args);
        return fragment;
    }

    public interface OnButtonClickListener {
        void onButtonClick(int id);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.clickListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_private, container, false);
        String title = getArguments().getString("title");
        String content = getArguments().getString("content");
        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = root.findViewById(R.id.tv_title);
            tvTitle.setText(title);
        }

        SpannableStringBuilder text = new SpannableStringBuilder(TextUtils.isEmpty(content) ? getString(R.string.dialog_private_lead) : content);
        int linkColor = ContextCompat.getColor(requireContext(), R.color.color_theme);
        appendLink(text, getString(R.string.dialog_private_terms), getString(R.string.dialog_private_terms_title), BaseContent.FWXY_URL, linkColor);
        text.append(getString(R.string.dialog_private_and));
        appendLink(text, getString(R.string.dialog_private_policy), getString(R.string.dialog_private_policy_title), BaseContent.YS_URL, linkColor);
        text.append(getString(R.string.dialog_private_tail));
        TextView tvContent = root.findViewById(R.id.tv_content);
        tvContent.setText(text);
        // Without a movement method the links would not take taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        View.OnClickListener click = v -> {
            // Without a listener the tap does nothing; the listener closes the dialog.
            if (clickListener != null) {
                clickListener.onButtonClick(v.getId());
            }
        };
        root.findViewById(R.id.btn_exit).setOnClickListener(click);
        root.findViewById(R.id.btn_continue).setOnClickListener(click);
        return root;
    }

    /**
     * Appends label as a link that opens url in AgreementWebActivity under the given title.
     */
    private void appendLink(SpannableStringBuilder text, String label, String title, String url, int color) {
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(getActivity(), AgreementWebActivity.class).putExtra("title", title).putExtra("url", url));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // 设置背景透明色
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 去掉dialog的内边距
        window.getDecorView().setPadding(0, 0, 0, 0);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Back and outside taps are ignored: the user must agree or leave.
        getDialog().setCancelable(false);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        // 85% of screen width.
        wl.width = (int) (dm.widthPixels * 0.85);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.windowAnimations = R.style.PopupAnimation;//弹出动画
        window.setAttributes(wl);
    }
}

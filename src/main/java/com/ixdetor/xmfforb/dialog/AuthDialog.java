/*
 * Shows a centred, non-cancelable prompt whose message and submit-button label come from the
 * fragment arguments set by newInstance. Cancel dismisses the dialog. Submit only forwards the
 * click to the registered listener and leaves the dialog open.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;
import com.ixdetor.xmfforb.R;

public class AuthDialog extends DialogFragment {

    @BindView(R.id.tv_tips)
    TextView tv_tips;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder binding;
    @BindView(R.id.tv_sumbit)
    TextView tv_sumbit;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_auth, container, false);
        binding = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.unbind();
    }

    /**
     * Stores the message under content and the button label under btn; onViewCreated reads both
     * keys back.
     */
    public static AuthDialog newInstance(String content,String btn) {
        AuthDialog fragment = new AuthDialog();
        Bundle args = new Bundle();
        args.putString("content",content);
        args.putString("btn",btn);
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
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Back press and outside touches do not close the dialog, so within this class only the
        // cancel button dismisses it.
        getDialog().setCancelable(false);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        // 80% of the display width, centred, with the height wrapping the content.
        wl.width = (int) (dm.widthPixels * 0.8);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.windowAnimations = R.style.PopupAnimation;//弹出动画
        window.setAttributes(wl);
    }
    /**
     * Optional; when it is null, pressing submit does nothing.
     */
    private OnButtonClickListener clickListener;

    public void setClickListener(OnButtonClickListener listener) {
        this.clickListener = listener;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_sumbit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_sumbit:
                // There is no dismiss here, so the dialog remains shown after the listener
                // returns.
                if (clickListener != null) {
                    clickListener.onButtonClick(view);
                }

                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding, so tv_tips and tv_sumbit are already set; a missing key yields null,
        // which the TextView shows as empty.
        String content=getArguments().getString("content");
       String btn= getArguments().getString("btn");
        tv_tips.setText(content);
       tv_sumbit.setText(btn);

    }


    /**
     * Implemented by the caller to act on the submit click; it receives the clicked submit view.
     */
    public interface OnButtonClickListener {
        void onButtonClick(View view);
    }


}

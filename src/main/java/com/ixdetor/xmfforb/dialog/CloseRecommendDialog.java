/*
 * Shows a centred dialog whose title, message and two button labels all come from the caller, and
 * reports which button was tapped. newInstance packs the four strings into the arguments, and
 * onCreateView reads them back by the same keys and shares one click handler between both buttons.
 * onStart fixes the window's size, position and animation. The callback gets the raw view id, so
 * the caller tells the choices apart by comparing it with R.id.tv_cancel and R.id.tv_open.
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

import com.ixdetor.xmfforb.R;

/**
 * Asks to switch personalised recommendations on or off, with the caller's title, text and two
 * labels: btn1 on tv_cancel, btn2 on tv_open. Either button passes its view id to the listener.
 */
public class CloseRecommendDialog extends DialogFragment {

    private CloseRecommendListener listener;

    /**
     * These keys must match the getString calls in onCreateView. A null label leaves that TextView
     * empty.
     */
    public static CloseRecommendDialog newInstance(String title, String content, String btn1, String btn2) {
        CloseRecommendDialog fragment = new CloseRecommendDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        args.putString("btn1", btn1);
        args.putString("btn2", btn2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * id is either R.id.tv_cancel or R.id.tv_open.
     */
    public interface CloseRecommendListener {
        void onButtonClick(int id);
    }

    public void setListener(CloseRecommendListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_close_recommend, container, false);
        TextView tvTitle = root.findViewById(R.id.tv_title);
        // getArguments() is used without a check, so the fragment must come from newInstance.
        tvTitle.setText(getArguments().getString("title"));
        TextView tvContent = root.findViewById(R.id.tv_content);
        tvContent.setText(getArguments().getString("content"));
        TextView tvCancel = root.findViewById(R.id.tv_cancel);
        tvCancel.setText(getArguments().getString("btn1"));
        TextView tvOpen = root.findViewById(R.id.tv_open);
        tvOpen.setText(getArguments().getString("btn2"));
        // One handler serves both buttons, and v.getId() is what tells them apart.
        View.OnClickListener click = v -> {
            // Without a listener the tap does nothing; the listener closes the dialog.
            if (listener != null) {
                listener.onButtonClick(v.getId());
            }
        };
        tvCancel.setOnClickListener(click);
        tvOpen.setOnClickListener(click);
        return root;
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
        // The metrics are read on each start, so the width follows the current screen size.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Back and outside taps are ignored; only its buttons close it.
        getDialog().setCancelable(false);
        // The width is 80% truncated to an int, for example 1080 px gives 864 and 1081 px gives
        // 864.8, then 864. The height follows the content.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        // 80% of screen width.
        wl.width = (int) (dm.widthPixels * 0.8);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.windowAnimations = R.style.PopupAnimation;//弹出动画
        window.setAttributes(wl);
    }
}

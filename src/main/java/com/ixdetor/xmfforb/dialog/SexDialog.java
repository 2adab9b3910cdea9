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

import com.ixdetor.xmfforb.R;

/**
 * Bottom sheet: male or female. The chosen row passes its view id, R.id.rb_male or R.id.rb_female,
 * to the listener, which closes the dialog. The factory argument is the caller's tag.
 */
public class SexDialog extends DialogFragment {

    private SexListener listener;

    public static SexDialog newInstance(String type) {
        return new SexDialog();
    }

    public interface SexListener {
        void onSexSelected(int sex);
    }

    public void setSexListener(SexListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_sex, container, false);
        root.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        View.OnClickListener click = v -> {
            // Without a listener the tap does nothing; the listener closes the dialog.
            if (listener != null) {
                listener.onSexSelected(v.getId());
            }
        };
        root.findViewById(R.id.rb_male).setOnClickListener(click);
        root.findViewById(R.id.rb_female).setOnClickListener(click);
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
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Back and outside taps close it.
        getDialog().setCancelable(true);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        // Full screen width, anchored to the bottom edge.
        wl.width = dm.widthPixels;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.windowAnimations = R.style.PopupAnimation;//弹出动画
        window.setAttributes(wl);
    }
}

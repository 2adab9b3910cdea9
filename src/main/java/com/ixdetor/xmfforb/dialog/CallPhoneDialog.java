package com.ixdetor.xmfforb.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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
 * Shows the customer-service number. "呼叫" opens the dialer with the number filled in (no call
 * permission is needed) and closes the dialog. The factory argument is the caller's tag; the
 * dialog shows fixed content.
 */
public class CallPhoneDialog extends DialogFragment {

    private DialogCallback listener;

    public static CallPhoneDialog newInstance(String type) {
        return new CallPhoneDialog();
    }

    /** Callers pass an empty one; the dialog needs nothing back. */
    public interface DialogCallback {
    }

    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_common, container, false);
        TextView tvTitle = root.findViewById(R.id.tv_title);
        tvTitle.setText(R.string.dialog_call_title);
        TextView tvContent = root.findViewById(R.id.tv_content);
        tvContent.setText(getString(R.string.dialog_call_phone) + "\n" + getString(R.string.dialog_call_time));
        TextView tvSumbit = root.findViewById(R.id.tv_sumbit);
        tvSumbit.setText(R.string.dialog_call);
        root.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        tvSumbit.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.dialog_call_phone)));
            startActivity(intent);
            dismiss();
        });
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
        wl.gravity = Gravity.CENTER;
        // 80% of screen width.
        wl.width = (int) (dm.widthPixels * 0.8);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.windowAnimations = R.style.PopupAnimation;//弹出动画
        window.setAttributes(wl);
    }
}

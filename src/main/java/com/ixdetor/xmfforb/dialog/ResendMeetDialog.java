/*
 * Builds a confirm dialog on the shared common layout, with the title and confirm button
 * relabelled for resending an interview invitation. The factory stores the content in the
 * arguments bundle, and onCreateView reads it back to fill the text and wire cancel and confirm.
 * onStart then sizes and centres the window once it exists. The caller must set the listener and
 * dismiss the dialog in onConfirm, since a confirm tap never closes it here.
 */
package com.ixdetor.xmfforb.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Confirms sending the interview invitation again. An empty content shows the standard text.
 * Confirm passes the current time, "yyyy-MM-dd HH:mm", to the listener, which closes the dialog.
 */
public class ResendMeetDialog extends DialogFragment {

    /**
     * Held only in a field, not in the arguments, so after the fragment is recreated it is null
     * until the caller sets it again, and confirm taps do nothing until then.
     */
    private ResendListener listener;

    /**
     * The content travels in the arguments bundle so it survives recreation; both null and "" fall
     * back to the default text in onCreateView.
     */
    public static ResendMeetDialog newInstance(String content) {
        ResendMeetDialog fragment = new ResendMeetDialog();
        Bundle args = new Bundle();
        args.putString("content", content);
        fragment.setArguments(args);
        return fragment;
    }

    public interface ResendListener {
        void onConfirm(String currentTime);
    }

    public void setListener(ResendListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_common, container, false);
        TextView tvTitle = root.findViewById(R.id.tv_title);
        tvTitle.setText(R.string.dialog_resend_title);
        TextView tvContent = root.findViewById(R.id.tv_content);
        // getArguments() is non-null only for fragments built through newInstance, so that factory
        // is the required way to create this dialog.
        String content = getArguments().getString("content");
        tvContent.setText(TextUtils.isEmpty(content) ? getString(R.string.dialog_resend) : content);
        TextView tvSumbit = root.findViewById(R.id.tv_sumbit);
        tvSumbit.setText(R.string.dialog_resend_ok);
        root.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        tvSumbit.setOnClickListener(v -> {
            // Without a listener the tap does nothing; the listener closes the dialog.
            if (listener != null) {
                // The time is taken at the moment of the tap, not when the dialog opened. HH is
                // the 24-hour clock and seconds are dropped, so a tap at 9:05:42 pm yields a time
                // part of "21:05". Locale.CHINA keeps the digits and pattern fixed whatever the
                // device locale is.
                listener.onConfirm(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
            }
        });
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() and its window exist only once the dialog is being shown, which is why the
        // window set-up is done here rather than in onCreateView.
        Window window = getDialog().getWindow();
        // 设置背景透明色
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 去掉dialog的内边距
        window.getDecorView().setPadding(0, 0, 0, 0);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Back and outside taps are ignored; only its buttons close it.
        getDialog().setCancelable(false);
        // wl is edited and then written back with setAttributes; none of the changes to it take
        // effect before that call.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        // 80% of screen width.
        wl.width = (int) (dm.widthPixels * 0.8);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.windowAnimations = R.style.PopupAnimation;//弹出动画
        window.setAttributes(wl);
    }
}

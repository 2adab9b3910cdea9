/*
 * Shows a centred statement of rules with a confirm button, built on the shared dialog_common
 * layout. newInstance stores optional content in the arguments. onCreateView sets a fixed title
 * and confirm label, shows the content or the standard rules, and wires the buttons, and onStart
 * sizes the window. Confirming goes to the callback set by setOnExitClickListener, and cancel only
 * dismisses.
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

/**
 * The rules an employer accepts before an interview invitation is sent. An empty content shows
 * the standard rules. "同意并发送" only notifies the listener, which sends the invitation.
 */
public class MeetPrincipleDialog extends DialogFragment {

    private OnExitClickListener listener;

    /**
     * A null or empty content is allowed and means the standard rules are shown.
     */
    public static MeetPrincipleDialog newInstance(String content) {
        MeetPrincipleDialog fragment = new MeetPrincipleDialog();
        Bundle args = new Bundle();
        args.putString("content", content);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fires on each confirm tap and passes nothing back.
     */
    public interface OnExitClickListener {
        void onExitClick();
    }

    public void setOnExitClickListener(OnExitClickListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_common, container, false);
        TextView tvTitle = root.findViewById(R.id.tv_title);
        // The title and confirm label come from resources, so only the body varies between calls.
        tvTitle.setText(R.string.dialog_meet_principle_title);
        TextView tvContent = root.findViewById(R.id.tv_content);
        String content = getArguments().getString("content");
        // TextUtils.isEmpty treats null and "" alike, so newInstance(null) shows
        // R.string.dialog_meet_principle.
        tvContent.setText(TextUtils.isEmpty(content) ? getString(R.string.dialog_meet_principle) : content);
        // Overrides the layout's gravity for this text only, aligning its lines to the start edge.
        tvContent.setGravity(Gravity.START);
        TextView tvSumbit = root.findViewById(R.id.tv_sumbit);
        tvSumbit.setText(R.string.dialog_meet_principle_ok);
        // Cancel dismisses without telling the listener.
        root.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        tvSumbit.setOnClickListener(v -> {
            // Without a listener the tap does nothing; the listener closes the dialog.
            if (listener != null) {
                listener.onExitClick();
            }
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
        // Back and outside taps are ignored; only its buttons close it.
        getDialog().setCancelable(false);
        // The width is 80% truncated to an int, so a 1080 px screen gives 864 px and 1081 px gives
        // 864.8, then 864.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        // 80% of screen width.
        wl.width = (int) (dm.widthPixels * 0.8);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.windowAnimations = R.style.PopupAnimation;//弹出动画
        window.setAttributes(wl);
    }
}

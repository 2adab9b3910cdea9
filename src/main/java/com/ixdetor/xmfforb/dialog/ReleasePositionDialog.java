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
 * Offered when a new position form opens: release now, or leave it for later. An empty content
 * shows the standard text. Both buttons pass the clicked view and its label to the listener;
 * dialog_position_yes is "以后再说".
 */
public class ReleasePositionDialog extends DialogFragment {

    private PositionListener listener;

    public static ReleasePositionDialog newInstance(String content) {
        ReleasePositionDialog fragment = new ReleasePositionDialog();
        Bundle args = new Bundle();
        args.putString("content", content);
        fragment.setArguments(args);
        return fragment;
    }

    public interface PositionListener {
        void onSelected(View view, String content);
    }

    public void setListener(PositionListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_release_position, container, false);
        TextView tvContent = root.findViewById(R.id.tv_content);
        String content = getArguments().getString("content");
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        View.OnClickListener click = v -> {
            // Without a listener the tap does nothing; the listener closes the dialog.
            if (listener != null) {
                listener.onSelected(v, ((TextView) v).getText().toString());
            }
        };
        root.findViewById(R.id.dialog_position_yes).setOnClickListener(click);
        root.findViewById(R.id.dialog_position_no).setOnClickListener(click);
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
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        // 80% of screen width.
        wl.width = (int) (dm.widthPixels * 0.8);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.windowAnimations = R.style.PopupAnimation;//弹出动画
        window.setAttributes(wl);
    }
}

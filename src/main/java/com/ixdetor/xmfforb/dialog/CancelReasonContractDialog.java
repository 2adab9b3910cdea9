/*
 * Collects a required reason for refusing a contract offer. newInstance puts the content text into
 * the arguments. onCreateView shows that text or a fallback tip and checks the typed reason when
 * submit is tapped. onStart centres and sizes the window. Cancel dismisses directly, while submit
 * leaves dismissing to the listener, so the dialog stays up if no listener is set.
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
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.hjq.toast.ToastUtils;
import com.ixdetor.xmfforb.R;

/**
 * The job seeker turns down a contract offer: a reason is required. An empty content shows the
 * standard tip. Submit refuses an empty reason and otherwise passes the trimmed reason to the
 * listener, which closes the dialog.
 */
public class CancelReasonContractDialog extends DialogFragment {

    /**
     * Receives only a non-empty trimmed reason. It is held in this field alone, so a recreated
     * instance needs it set again.
     */
    private ContractReasonCallback listener;

    public static CancelReasonContractDialog newInstance(String content) {
        CancelReasonContractDialog fragment = new CancelReasonContractDialog();
        Bundle args = new Bundle();
        args.putString("content", content);
        fragment.setArguments(args);
        return fragment;
    }

    public interface ContractReasonCallback {
        void onReasonSubmitted(String reason);
    }

    public void setListener(ContractReasonCallback listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_reason, container, false);
        TextView tvTitle = root.findViewById(R.id.tv_title);
        tvTitle.setText(R.string.dialog_refuse_contract_title);
        TextView tvContent = root.findViewById(R.id.tv_content);
        String content = getArguments().getString("content");
        // Null or empty content falls back to the default refusal tip.
        tvContent.setText(TextUtils.isEmpty(content) ? getString(R.string.dialog_refuse_contract_tip) : content);
        EditText etReason = root.findViewById(R.id.et_reason);
        etReason.setHint(R.string.dialog_refuse_contract_hint);
        root.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        root.findViewById(R.id.tv_sumbit).setOnClickListener(v -> {
            // The reason is trimmed first, so a reason of only spaces counts as empty below.
            String reason = etReason.getText().toString().trim();
            // An empty or blank reason is refused and the dialog stays open.
            if (TextUtils.isEmpty(reason)) {
                // The prompt reuses the input hint string as its message.
                ToastUtils.show(getString(R.string.dialog_refuse_contract_hint));
                return;
            }
            // With no listener set, even a valid reason leaves the dialog open.
            if (listener != null) {
                listener.onReasonSubmitted(reason);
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
        // These metrics drive the width below; a 1080 px wide screen gives 864 px.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Back and outside taps are ignored; only its buttons close it.
        getDialog().setCancelable(false);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        // 80% of screen width.
        wl.width = (int) (dm.widthPixels * 0.8);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.windowAnimations = R.style.PopupAnimation;//弹出动画
        // The edited attributes apply only after this call.
        window.setAttributes(wl);
    }
}

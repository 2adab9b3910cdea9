package com.ixdetor.xmfforb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.ixdetor.xmfforb.R;

/**
 * The loading dialog of BaseActivity and BaseFragment: a spinner and a line of text. Back closes
 * it; an outside tap does not.
 */
public class MessageDialog extends Dialog {

    private final TextView tvMessage;

    public MessageDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_message);
        tvMessage = findViewById(R.id.tv_message);
        setCanceledOnTouchOutside(false);
        // 设置背景透明色
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * An empty message shows "加载中...".
     */
    public void setMessage(String message) {
        tvMessage.setText(TextUtils.isEmpty(message) ? getContext().getString(R.string.dialog_loading) : message);
    }
}

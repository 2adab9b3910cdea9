/*
 * Shows a centred, non-cancelable dialog with a title, a text body and an image loaded from a URL,
 * all passed through the fragment arguments by newInstance. ButterKnife binds the views in
 * onCreateView, onViewCreated fills them from the arguments, and onDestroyView releases the
 * binding. Both buttons only dismiss the dialog.
 */
package com.ixdetor.xmfforb.dialog;

import LorvaVia.ImgTool.GlideImageUtils;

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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tencent.qcloud.tim.uikit.R;

public class AdviserDialog extends DialogFragment {

    @BindView(R.id.tv_content)
    TextView tvContent;
    /**
     * Binding returned by ButterKnife.bind; unbinding it clears the view fields and the click
     * listeners.
     */
    Unbinder binding;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.img_qr)
    ImageView img_qr;

    /**
     * Values go into the arguments bundle under the keys title, content and url, which
     * onViewCreated reads back. Arguments survive fragment recreation, unlike plain fields.
     */
    public static AdviserDialog newInstance(String title, String contnet,String url) {
        AdviserDialog fragment = new AdviserDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", contnet);
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_adviser, container, false);
        binding = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references once the view is destroyed; the binding was set in
        // onCreateView, which runs before this.
        binding.unbind();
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
        // The width is 80% of the display width, e.g. 864 px on a 1080 px screen.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().setCancelable(false);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        wl.width = (int) (dm.widthPixels * 0.8);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.windowAnimations = R.style.PopupAnimation;//弹出动画
        window.setAttributes(wl);
    }


    @OnClick({R.id.tv_cancel, R.id.tv_sumbit})
    public void onViewClicked(View view) {
        // Cancel and submit behave the same: both simply close the dialog.
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_sumbit:
                dismiss();
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the bound views already exist; the image is loaded into
        // img_qr from the given URL through GlideImageUtils.
        String content=getArguments().getString("content");
        String title=getArguments().getString("title");
        String url =getArguments().getString("url");
        tv_title.setText(title);
        tvContent.setText(content);
        GlideImageUtils.DisplayRoundCorner(getActivity(),url,img_qr,0);
    }
}

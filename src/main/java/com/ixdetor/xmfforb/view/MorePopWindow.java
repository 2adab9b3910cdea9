/*
 * A drop-down popup offering delete and edit entries. The constructor inflates item_popwindow,
 * makes the window focusable and closable by an outside touch, and routes clicks on both entries
 * to this object. onClick passes the clicked view id to the listener set with setOnClickListener,
 * then dismisses. showPopupWindow toggles between showing below an anchor and dismissing.
 */
package com.ixdetor.xmfforb.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixdetor.xmfforb.R;

public class MorePopWindow extends PopupWindow implements View.OnClickListener {
    private View conentView;
    /**
     * This value selects the entries. Values 1, 2, 4, 5 and 6 show both delete and edit; any other
     * value shows only delete and hides the separator line.
     */
    private int from;


    @SuppressLint("InflateParams")
    public MorePopWindow(Context mContext,int from) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.item_popwindow, null);
        this.from=from;
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);//外部可以点击
        this.update();


        // 点击外部关闭
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.PopupAnimation);
        // These views are looked up from the freshly inflated content. The fields are declared
        // further down but are set here, before any click can arrive.
        tv_del = (TextView) conentView.findViewById(R.id.tv_del);
        tv_edit = (TextView) conentView.findViewById(R.id.tv_edit);
        line=conentView.findViewById(R.id.line);
        tv_edit.setOnClickListener(this);
        tv_del.setOnClickListener(this);
        // For example, from 3 hides edit and the line and leaves only delete.
        if(from==1||from==2||from==4||from==5||from==6){
            tv_del.setVisibility(View.VISIBLE);
            tv_edit.setVisibility(View.VISIBLE);
        }else{
            tv_edit.setVisibility(View.GONE);
            tv_del.setVisibility(View.VISIBLE);
            line.setVisibility(View.GONE);
        }
    }


    public interface onItemClickListener {
        void onClick(int id);
    }

    private TextView tv_del,tv_edit;
    private View line;
    /**
     * If this is left null, clicks neither reach anyone nor close the popup.
     */
    public onItemClickListener onClickListener;

    public onItemClickListener getOnClickListener() {
        return onClickListener;
    }

    @Override
    public void onClick(View view) {
        if (onClickListener != null) {
            onClickListener.onClick(view.getId());

            // The popup is dismissed only when a listener is set, after the listener has run.
            this.dismiss();
        }
    }

    public void setOnClickListener(onItemClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * 显示popupWindow，已显示时关闭
     *
     * @param parent 锚点View
     */
    public void showPopupWindow(View parent) {

        // Calling this again while the popup is showing closes it, so one button can both open and
        // close the menu.
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent, 0, 0);

        } else {
            this.dismiss();
        }
    }
}

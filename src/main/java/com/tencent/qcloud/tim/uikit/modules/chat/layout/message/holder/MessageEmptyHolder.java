package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * A row of the chat: an empty container that takes the subclass's own layout, whose views the
 * subclass finds in initVariableViews and fills in layoutViews.
 */
public abstract class MessageEmptyHolder extends RecyclerView.ViewHolder {

    public View rootView;
    protected Properties properties = new Properties();

    public MessageEmptyHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        if (getVariableLayout() != 0) {
            LayoutInflater.from(itemView.getContext()).inflate(getVariableLayout(), (ViewGroup) itemView, true);
        }
        initVariableViews();
    }

    public abstract int getVariableLayout();

    public abstract void initVariableViews();

    public void layoutViews(final MessageInfo msg, final int position) {
    }

    /** How the chat draws its tips; unset values keep the layout's own. */
    public static class Properties {
        private Drawable tipsMessageBubble;
        private int tipsMessageFontColor;
        private int tipsMessageFontSize;

        public Drawable getTipsMessageBubble() {
            return tipsMessageBubble;
        }

        public int getTipsMessageFontColor() {
            return tipsMessageFontColor;
        }

        public int getTipsMessageFontSize() {
            return tipsMessageFontSize;
        }
    }
}

/*
 * Shows a tips-style chat row. It applies any bubble, font color and font size overrides from the
 * shared properties. For messages whose status is 276, it shows the message's extra payload,
 * parsed as HTML.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class CUstomMessageTipsHolder extends MessageEmptyHolder {
    protected TextView mChatTipsTv;

    public CUstomMessageTipsHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_tips;
    }

    @Override
    public void initVariableViews() {
        mChatTipsTv = rootView.findViewById(R.id.chat_tips_tv);
    }

    @Override
    public void layoutViews(final MessageInfo msg, final int position) {
        super.layoutViews(msg, position);
        if (properties.getTipsMessageBubble() != null) {
            mChatTipsTv.setBackground(properties.getTipsMessageBubble());
        }
        // A value of zero counts as unset, so the layout's own color stays. The size check below
        // follows the same rule.
        if (properties.getTipsMessageFontColor() != 0) {
            mChatTipsTv.setTextColor(properties.getTipsMessageFontColor());
        }
        if (properties.getTipsMessageFontSize() != 0) {
            mChatTipsTv.setTextSize(properties.getTipsMessageFontSize());
        }
        // For any other status the text is not set here, so the view keeps whatever text it
        // already had.
        if (msg.getStatus() == 276) {
            if (msg.getExtra() != null) {
                // The extra object is turned into a string and parsed as HTML, so markup in it
                // becomes styled text.
                mChatTipsTv.setText(Html.fromHtml(msg.getExtra().toString()));//这里设置的就是定义的控件能显示的内容
            }
            Log.i("TAG", "测试Tip: " + msg.getExtra());
        }
    }
}

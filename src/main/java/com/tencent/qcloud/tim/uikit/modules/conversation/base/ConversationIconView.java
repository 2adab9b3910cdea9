package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

/** A conversation's avatar: the peer's picture, or the default head while it has none. */
public class ConversationIconView extends AppCompatImageView {

    public ConversationIconView(Context context) {
        super(context);
    }

    public ConversationIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setConversation(ConversationInfo conversation) {
        if (TextUtils.isEmpty(conversation.getIconUrl())) {
            setImageResource(R.mipmap.default_user);
        } else {
            GlideEngine.loadCornerImage(this, conversation.getIconUrl(), null, ScreenUtil.getPxByDp(5));
        }
    }

    /** Stops a pending load, so a recycled row shows no earlier conversation's picture. */
    public void clearImage() {
        Glide.with(getContext()).clear(this);
        setImageDrawable(null);
    }
}

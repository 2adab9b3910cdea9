/*
 * Adapter for the horizontal strip of selected contacts; each ContactItemBean is bound to an item
 * layout that shows only its avatar.
 */
package com.tencent.qcloud.tim.demo.group;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.tuikit.live.R;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;

import java.util.List;

public class HeaderAdapter extends BaseQuickAdapter<ContactItemBean, BaseViewHolder> {

    public HeaderAdapter(int layoutResId, @Nullable List<ContactItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactItemBean bean) {
        ImageView iv_header = ((ImageView) helper.getView(R.id.iv_header));
        // Loads the bean's avatar URL into iv_header through GlideEngine.loadCornerImage. No name
        // or other field of the bean is shown.
        GlideEngine.loadCornerImage(iv_header, bean.getAvatarurl(), null, 100);
    }
}

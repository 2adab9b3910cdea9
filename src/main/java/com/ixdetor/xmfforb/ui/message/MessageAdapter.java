/*
 * Binds system messages to rows showing content, time and title, with an unread dot. The view ids
 * come from the imported UI-kit R class, not this app's R.
 */
package com.ixdetor.xmfforb.ui.message;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.R;
import com.ixdetor.xmfforb.bean.MessageBean;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageBean.ListDTO, BaseViewHolder> {

    public MessageAdapter(int layoutResId, @Nullable List<MessageBean.ListDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageBean.ListDTO item) {
        holder.setText(R.id.tv_content, item.getMsg());
        holder.setText(R.id.tv_time, item.getInTime());
        holder.setText(R.id.tv_msg_title, item.getTitle());
        // Only an isRead value of exactly 1 hides the dot; any other value, such as 0, shows it.
        if(item.getIsRead()==1){
            holder.setVisible(R.id.tv_unread_dot,false);
        }else{
            holder.setVisible(R.id.tv_unread_dot,true);
        }
    }

}

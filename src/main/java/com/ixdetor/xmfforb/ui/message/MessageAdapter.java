package com.ixdetor.xmfforb.ui.message;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.R;
import com.ixdetor.xmfforb.bean.MessageBean;

import java.util.List;

/**
 * R comes from the chat UI library package, so the ids used here resolve there.
 */
public class MessageAdapter extends BaseQuickAdapter<MessageBean.ListDTO, BaseViewHolder> {

    public MessageAdapter(int layoutResId, @Nullable List<MessageBean.ListDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageBean.ListDTO item) {
        holder.setText(R.id.tv_content, item.getMsg());
        holder.setText(2131298297, item.getInTime());
        holder.setText(2131298164, item.getTitle());
        // The unread marker shows for every isRead value other than 1.
        if(item.getIsRead()==1){
            holder.setVisible(2131298163,false);
        }else{
            holder.setVisible(2131298163,true);
        }
    }

}

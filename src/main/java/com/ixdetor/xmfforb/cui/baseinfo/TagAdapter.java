package com.ixdetor.xmfforb.cui.baseinfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixdetor.xmfforb.R;

import java.util.List;

/**
 * The chosen skill tags, each with a delete mark (child view iv_del).
 */
public class TagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public TagAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String tag) {
        holder.setText(R.id.tv_name, tag);
    }
}

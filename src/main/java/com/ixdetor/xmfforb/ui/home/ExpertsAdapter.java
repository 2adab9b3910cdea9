package com.ixdetor.xmfforb.ui.home;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixdetor.xmfforb.R;

import java.util.List;

/**
 * One text tag per string: skills, search history terms. Each item layout holds a tv_content text.
 */
public class ExpertsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ExpertsAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_content, item);
    }
}

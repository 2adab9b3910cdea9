/*
 * Binds each common phrase, unchanged, to tv_content in the row layout; the caller owns the list
 * and passes it to the constructor.
 */
package com.ixdetor.xmfforb.ui.message;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixdetor.xmfforb.R;

import java.util.List;

/**
 * The chat's common words, one phrase a row.
 */
public class BCommonWordsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public BCommonWordsAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_content, item);
    }
}

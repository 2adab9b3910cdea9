package com.ixdetor.xmfforb.cui.mine;

import LorvaVia.ImgTool.GlideImageUtils;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.bean.cbean.FeedbackImgBean;

import java.util.List;

/**
 * The feedback image grid: a picked image (type true) with its delete mark, or the plus tile
 * (type false) that opens the gallery.
 */
public class FeedbackImgAdapter extends BaseQuickAdapter<FeedbackImgBean, BaseViewHolder> {
    public FeedbackImgAdapter(int layoutResId, @Nullable List<FeedbackImgBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, FeedbackImgBean item) {
        ImageView img = holder.getView(R.id.iv_img);
        if (item.isType()) {
            GlideImageUtils.display(getContext(), item.getImgPath(), img);
            holder.setVisible(R.id.iv_del, true);
        } else {
            // A recycled cell may still show a picked image, so the plus is set every time.
            img.setImageResource(R.drawable.search_small_add);
            holder.setVisible(R.id.iv_del, false);
        }
    }
}

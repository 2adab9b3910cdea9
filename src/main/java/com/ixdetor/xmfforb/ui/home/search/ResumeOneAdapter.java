/*
 * Renders each resume filter group as its title above a nested 4-column grid of options. convert
 * builds a new ResumeTwoAdapter over the group's option beans on every bind, so the grid always
 * shows those beans' current checked flags.
 */
package com.ixdetor.xmfforb.ui.home.search;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.bean.ResumeOneBean;

import java.util.List;

/**
 * 简历筛选各分组（标题及其选项列表）的adapter
 */
public class ResumeOneAdapter extends BaseQuickAdapter<ResumeOneBean, BaseViewHolder> {

    public ResumeOneAdapter(int layoutId, @Nullable List<ResumeOneBean> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResumeOneBean item) {
        helper.setText(R.id.tv_title, item.getName());
        RecyclerView rv = helper.getView(R.id.rv_resume_two);
        // The inner adapter is given the group's own beans, so a tap there sets checked on the
        // same objects this group holds.
        ResumeTwoAdapter adapter = new ResumeTwoAdapter(R.layout.resume_small_item, item.getResumetwo());
        rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rv.setAdapter(adapter);
    }
}

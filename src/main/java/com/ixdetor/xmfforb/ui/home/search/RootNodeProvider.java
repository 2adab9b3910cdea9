/*
 * Renders each position-type category header and toggles its expansion on tap. convert shows a
 * down arrow on a tinted background when the group is expanded, and the add icon on white when it
 * is collapsed. onClick asks the adapter to expand or collapse the group at that position, which
 * shows or hides its child entries.
 */
package com.ixdetor.xmfforb.ui.home.search;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.bean.RootNode;

/**
 * 职位类型各大类别
 */
public class RootNodeProvider extends com.chad.library.adapter.base.provider.BaseNodeProvider {

    /**
     * Must match the type NodeSectionAdapter.getItemType returns for RootNode.
     */
    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.root_position_layout;
    }

    @Override
    public void convert(BaseViewHolder helper, com.chad.library.adapter.base.entity.node.BaseNode item) {
        // The cast relies on the adapter sending only view type 0, which is RootNode, to this
        // provider.
        RootNode entity = (RootNode) item;
        //tv_title就是各大类别名称
        helper.setText(R.id.tv_title, entity.getTitle());
        //iv_spread为展开/收起状态图标
        if (entity.isExpanded()) {
            helper.setImageDrawable(R.id.iv_spread, getContext().getResources().getDrawable(R.drawable.ic_arrow_down));
            helper.setBackgroundColor(R.id.rl_one, getContext().getResources().getColor(R.color.colorPrimaryBg));
        } else {
            helper.setBackgroundColor(R.id.rl_one, getContext().getResources().getColor(R.color.white));
            helper.setImageDrawable(R.id.iv_spread, getContext().getResources().getDrawable(R.drawable.search_small_add));
        }
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, com.chad.library.adapter.base.entity.node.BaseNode data, int position) {
        //点击
        getAdapter().expandOrCollapse(position);
    }
}

/*
 * Renders one leaf position-type entry in the grid and makes clicks act as a single selection
 * across the cached tree. convert paints a pink background and primary text color when the entry
 * is checked, and the plain background with black text otherwise. onClick works out the new state,
 * unchecks every ItemNode reachable from PositionTypeCache's node list, then applies the new state
 * and refreshes the adapter. Tapping a checked entry unchecks it, and tapping another moves the
 * check to that entry.
 */
package com.ixdetor.xmfforb.ui.home.search;

import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.R;
import com.ixdetor.xmfforb.bean.ItemNode;

import java.util.List;

public class ItemNodeProvider extends com.chad.library.adapter.base.provider.BaseNodeProvider {

    /**
     * Must match the type NodeSectionAdapter.getItemType returns for ItemNode.
     */
    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return com.ixdetor.xmfforb.R.layout.small_item_layout;
    }

    /**
     * Depth-first walk that unchecks ItemNodes at every level of the tree; a null child list
     * simply ends that branch.
     */
    private void clearChecked(List<com.chad.library.adapter.base.entity.node.BaseNode> list){
        if(list == null){
            return;
        }
        for(com.chad.library.adapter.base.entity.node.BaseNode node : list){
            if(node instanceof ItemNode){
                ((ItemNode) node).setChecked(false);
            }
            clearChecked(node.getChildNode());
        }
    }

    @Override
    public void convert(BaseViewHolder helper, com.chad.library.adapter.base.entity.node.BaseNode item) {
        if(item == null){
            return;
        }
        Log.i("ContentValues", "convert: "+ helper.getLayoutPosition());
        // The cast relies on the adapter sending only view type 1, which is ItemNode, to this
        // provider.
        ItemNode entity = (ItemNode) item;
        helper.setText(R.id.tv_content,entity.getName());
        if (entity.isChecked()){
            //背景变色
            helper.setBackgroundResource(com.ixdetor.xmfforb.R.id.cl_content, com.ixdetor.xmfforb.R.drawable.small_item_bg_pink);
            //字体变色
            helper.setTextColor(R.id.tv_content,getContext().getResources().getColor(R.color.colorPrimary));
        }else {
            helper.setBackgroundResource(com.ixdetor.xmfforb.R.id.cl_content, com.ixdetor.xmfforb.R.drawable.small_item_bg);
            helper.setTextColor(R.id.tv_content,getContext().getResources().getColor(com.ixdetor.xmfforb.R.color.font_black));
        }
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, com.chad.library.adapter.base.entity.node.BaseNode data, int position) {

        Log.i("ContentValues", "onClick: ");

        ItemNode childNode = (ItemNode) data;
        // 切换选择状态
        boolean isChecked = !childNode.isChecked();
        //先清空所有已选中
        clearChecked(PositionTypeCache.getInstance().getNodeList());
        childNode.setChecked(isChecked);
        // A full refresh is used because entries in other groups may have been unchecked, not only
        // this row.
        getAdapter().notifyDataSetChanged();
    }
}

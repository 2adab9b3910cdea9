/*
 * Binds the position-type tree to two providers: category headers that span the whole grid row,
 * and leaf entries. getItemType picks each row's provider by node class.
 */
package com.ixdetor.xmfforb.ui.home.search;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.ixdetor.xmfforb.bean.ItemNode;
import com.ixdetor.xmfforb.bean.RootFooterNode;
import com.ixdetor.xmfforb.bean.RootNode;

import java.util.List;

public class NodeSectionAdapter extends BaseNodeAdapter {

    public NodeSectionAdapter() {
        // Full span makes each header take a whole row of the 4-column grid the activity sets up.
        addFullSpanNodeProvider(new RootNodeProvider());
        addNodeProvider(new ItemNodeProvider());
    }

    /**
     * Item types 0 and 1 must equal the getItemViewType() values of RootNodeProvider and ItemNodeProvider. Any
     * other node class yields -1.
     */
    @Override
    protected int getItemType(List<? extends com.chad.library.adapter.base.entity.node.BaseNode> data, int position) {
        com.chad.library.adapter.base.entity.node.BaseNode node = data.get(position);
        if (node instanceof RootNode) {
            return 0;
        } else if (node instanceof ItemNode) {
            return 1;
        } else if (node instanceof RootFooterNode) {
            return 2;
        }
        return -1;
    }
}

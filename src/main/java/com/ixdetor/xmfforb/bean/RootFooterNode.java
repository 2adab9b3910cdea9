package com.ixdetor.xmfforb.bean;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * The footer row of a RootNode section; it has no children.
 */
public class RootFooterNode extends BaseNode {

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}

/*
 * Top node of an expandable tree for the adapter library's node support: the tops list given to
 * the constructor becomes its children and the name its title.
 */
package com.ixdetor.xmfforb.bean;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.entity.node.NodeFooterImp;

import java.util.List;

public class RootNode extends BaseExpandNode implements NodeFooterImp {

    private List<BaseNode> tops;
    private String name;

    public RootNode(List<BaseNode> tops,String name) {
        this.tops=tops;
        this.name=name;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return tops;
    }

    public String getTitle(){
        return name;
    }

    /**
     * Returning null means no footer node is added below the children.
     */
    @Override
    public BaseNode getFooterNode() {
        return null;
    }
}

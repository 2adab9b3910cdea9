package com.ixdetor.xmfforb.bean;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * A selectable position type under a RootNode, read from search_info.json. checked is kept on the
 * node itself, so it lasts as long as the cached tree.
 */
public class ItemNode extends BaseNode {

    private int code;
    private String name;
    private boolean checked;

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * A leaf: null means no children.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}

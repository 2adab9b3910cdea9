package com.ixdetor.xmfforb.bean;

import java.io.Serializable;

/**
 * A collaboration tool from tools.json. Type 2 is the free-text entry, whose title is the user's
 * own text. Serializable because a checked list travels back in an Intent.
 */
public class ToolsBean implements Serializable {

    private int id;
    private String title;
    private int type;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int gettype() {
        return type;
    }
}

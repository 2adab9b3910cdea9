/*
 * Groups position types under one entry: an int code, a name, and the list of ItemNode children
 * held in tops, all stored and returned as given.
 */
package com.ixdetor.xmfforb.bean;

import java.util.List;

public class PositionTypeBeanOne {

    private int code;
    private String name;
    private List<ItemNode> tops;

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<ItemNode> getTops() {
        return tops;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTops(List<ItemNode> tops) {
        this.tops = tops;
    }

}

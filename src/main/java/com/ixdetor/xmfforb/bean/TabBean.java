package com.ixdetor.xmfforb.bean;

/**
 * A home tab: a position class code and its title.
 */
public class TabBean {

    private int code;
    private String name;

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }
}

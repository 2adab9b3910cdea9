/*
 * A response code with one count beside it; both default to 0.
 */
package com.ixdetor.xmfforb.bean;

public class CountBean {

    private int code;
    private int count;

    public int getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }
}

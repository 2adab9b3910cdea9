package com.ixdetor.xmfforb.bean;

import java.util.List;

/**
 * The member's common chat phrases. list is null when the key is absent.
 */
public class CommonWordsBean {

    private int code;
    private List<String> list;

    public int getCode() {
        return code;
    }

    public List<String> getList() {
        return list;
    }
}

package com.ixdetor.xmfforb.bean.cbean;

import java.util.List;

/**
 * Trade names suggested for a query. list is null when the key is absent.
 */
public class TradeBean {

    private int code;
    private List<String> list;

    public int getCode() {
        return code;
    }

    public List<String> getList() {
        return list;
    }
}

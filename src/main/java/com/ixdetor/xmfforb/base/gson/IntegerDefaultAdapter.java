package com.ixdetor.xmfforb.base.gson;

import d.g.b.j_2;
import d.g.b.k_2;
import d.g.b.l_2;
import d.g.b.p;
import d.g.b.r;
import d.g.b.s;
import d.g.b.t;
import d.g.b.u;

import java.lang.reflect.Type;

/**
 * 处理Integer类型为""
 */

public class IntegerDefaultAdapter implements t<Integer>, k_2<Integer> {
    @Override
    public Integer deserialize(l_2 json, Type typeOfT, j_2 context) throws p {
        // Any exception from this check is ignored, so the value then goes on to the numeric
        // conversion below.
        try {
            if (json.h().equals("") || json.h().equals("null")) {//定义为int类型，如果后台返回""则设置为0,可自行修改
                return 0;
            }
        } catch (Exception ignore) {
        }
        try {
            return json.c();
        } catch (NumberFormatException e) {
            throw new u(e);
        }
    }

    @Override
    public l_2 serialize(Integer src, Type typeOfSrc, s context) {
        return new r(src);
    }
}

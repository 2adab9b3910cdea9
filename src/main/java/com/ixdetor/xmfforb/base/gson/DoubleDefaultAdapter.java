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
 * 处理当json为"" 转换Double为0
 */

public class DoubleDefaultAdapter implements t<Double>, k_2<Double> {

    @Override
    public Double deserialize(l_2 json, Type typeOfT, j_2 context) throws p {
        // Any exception from this check is ignored, so the value then goes on to the numeric
        // conversion below.
        try {
            if (json.h().equals("") || json.h().equals("null")) {//定义为double类型时，如果后台返回""则设置为0，可自行修改
                return 0.0d;
            }
        } catch (Exception ignore) {

        }
        try {
            return json.b();
        } catch (NumberFormatException e) {
            throw new u(e);
        }
    }

    @Override
    public l_2 serialize(Double src, Type typeOfSrc, s context) {
        return new r(src);
    }

}

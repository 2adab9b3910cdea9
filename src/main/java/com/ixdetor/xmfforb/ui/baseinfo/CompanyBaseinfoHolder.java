/*
 * Holds one shared CompanyBaseinfoBean behind a lazily created singleton; getBaseinfo builds an
 * empty bean whenever none is held, so after clear the next caller starts fresh.
 */
package com.ixdetor.xmfforb.ui.baseinfo;

import com.ixdetor.xmfforb.bean.CompanyBaseinfoBean;

public class CompanyBaseinfoHolder {
    /**
     * Private, so getInstance is the only way to obtain the holder.
     */
    private CompanyBaseinfoHolder(){}
    private static CompanyBaseinfoHolder instance;

    public static synchronized CompanyBaseinfoHolder getInstance() {
        if (instance == null) {
            instance = new CompanyBaseinfoHolder();
        }
        return instance;
    }


    private CompanyBaseinfoBean baseinfo;

    public void clear(){
        baseinfo = null;
    }

    public CompanyBaseinfoBean getBaseinfo() {
        if (baseinfo == null){
            baseinfo = new CompanyBaseinfoBean();
        }
        return baseinfo;
    }
}

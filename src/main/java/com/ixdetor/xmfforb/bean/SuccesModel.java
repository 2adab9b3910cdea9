/*
 * Extends BaseModel with two extra values, a deposit amount kept as a string and a flag telling
 * whether a deposit is needed; it is Serializable and holds no logic.
 */
package com.ixdetor.xmfforb.bean;

import com.ixdetor.xmfforb.base.mvp.BaseModel;

import java.io.Serializable;

public class SuccesModel extends BaseModel implements Serializable {

    private String NeedDepositMoney;
    private boolean NeedDeposit;

    public String getNeedDepositMoney() {
        return NeedDepositMoney;
    }

    public void setNeedDepositMoney(String NeedDepositMoney) {
        this.NeedDepositMoney = NeedDepositMoney;
    }

    public boolean isNeedDeposit() {
        return NeedDeposit;
    }

    public void setNeedDeposit(boolean needDeposit) {
        NeedDeposit = needDeposit;
    }
}

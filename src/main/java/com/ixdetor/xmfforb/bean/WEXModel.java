package com.ixdetor.xmfforb.bean;

/**
 * A recharge order: appPay for the WeChat app, otherwise payUrl for Alipay. appPay is null when
 * the key is absent.
 */
public class WEXModel {

    private int code;
    private AppPayDTO appPay;
    private String payUrl;

    public int getCode() {
        return code;
    }

    public AppPayDTO getAppPay() {
        return appPay;
    }

    public String getPayUrl() {
        return payUrl;
    }

    /**
     * Handed whole to PayHelper; nothing here reads its keys, so it declares no fields.
     */
    public static class AppPayDTO {
    }
}

package com.veldavan.face.network.model;

/**
 * Answer of the validate call; retCodeSub "Z5120" means the verification passed.
 */
public class ZimValidateResponse {
    public String retCode;
    public String retMessage;
    public String retCodeSub;
    public String retMessageSub;

    /**
     * A missing sub code or message takes the main one.
     */
    public void fixParams() {
        if (retCodeSub == null || retCodeSub.isEmpty()) {
            retCodeSub = retCode;
        }
        if (retMessageSub == null || retMessageSub.isEmpty()) {
            retMessageSub = retMessage;
        }
    }
}

package com.veldavan.face.network.model;

/**
 * Answer of the OCR identify call. retCode "4000" is success, with ocrInfo as a JSON text.
 */
public class ZimOcrResponse {
    public String retCode;
    public String retMessage;
    public String retCodeSub;
    public String retMessageSub;
    public String ocrInfo;

    /**
     * A failure without a sub code takes the main code and message as its sub code and message.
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

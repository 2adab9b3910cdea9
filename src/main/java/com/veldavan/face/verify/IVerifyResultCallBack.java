package com.veldavan.face.verify;

/**
 * Receives the verification's result code and message once, on the main thread.
 */
public interface IVerifyResultCallBack {
    void sendResAndExit(String errorCode, String errorMsg);
}

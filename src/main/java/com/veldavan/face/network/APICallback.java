package com.veldavan.face.network;

/**
 * Result of a call to the verification server. The stage tells where an error came from:
 * "NETWORK" for the transport, "SERVER" for the server's answer.
 */
public interface APICallback<T> {
    void onSuccess(T response);

    void onError(String errorCode, String errorMsg, String stage);
}

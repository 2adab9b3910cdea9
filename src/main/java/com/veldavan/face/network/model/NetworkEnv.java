package com.veldavan.face.network.model;

/**
 * Where the verification server is: its base URL, e.g. "http://127.0.0.1:8080".
 */
public class NetworkEnv {
    public String url;

    public NetworkEnv() {
    }

    public NetworkEnv(String url) {
        this.url = url;
    }
}

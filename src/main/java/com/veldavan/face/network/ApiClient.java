package com.veldavan.face.network;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * Calls of the face verification pages.
 */
public class ApiClient {
    private static final ApiClient instance = new ApiClient();

    public static ApiClient getInstance() {
        return instance;
    }

    /**
     * Asks the server to validate the verification done outside the device (zimId, metaInfo,
     * deviceToken).
     */
    public void verifyDegradeDevice(Map<String, Object> request, APICallback<Map<String, Object>> callback) {
        NetworkClient.getInstance().post("/zim/validate", JSON.toJSONString(request), callback);
    }
}

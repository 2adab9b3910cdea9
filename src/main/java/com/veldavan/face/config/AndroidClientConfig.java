/*
 * Holds the client section of the server protocol: upload encryption, collection and guide page
 * settings, the scene environment, the SDK action list, and the algorithm and flag sections, which
 * are kept as raw JSON objects. Some fields are public and some sit behind plain getters and
 * setters, so a JSON mapper can fill both kinds. Only suitable is given a value up front. Every
 * other object field stays null when its JSON entry is missing.
 */
package com.veldavan.face.config;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Client part of the protocol the server hands out, filled from its JSON.
 */
public class AndroidClientConfig {
    /**
     * Starts as an empty map, so it reads as non-null until something assigns null.
     */
    public HashMap<String, String> suitable = new HashMap<>();
    public String faceBeauty;
    public String token;

    private Upload upload;
    /**
     * Kept as an unparsed JSON object, so its inner keys are read by whoever uses it.
     */
    private JSONObject algorithm;
    private Coll coll;
    private NavigatePage navi;
    private SceneEnv sceneEnv;
    private ArrayList<SDKAction> sdkActionList;
    private JSONObject simpleFlags;
    /**
     * Stays 0 when the JSON has no ui entry.
     */
    private int ui;

    public Upload getUpload() {
        return upload;
    }

    public void setUpload(Upload upload) {
        this.upload = upload;
    }

    public JSONObject getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(JSONObject algorithm) {
        this.algorithm = algorithm;
    }

    public Coll getColl() {
        return coll;
    }

    public void setColl(Coll coll) {
        this.coll = coll;
    }

    public NavigatePage getNavi() {
        return navi;
    }

    public void setNavi(NavigatePage navi) {
        this.navi = navi;
    }

    public SceneEnv getSceneEnv() {
        return sceneEnv;
    }

    public void setSceneEnv(SceneEnv sceneEnv) {
        this.sceneEnv = sceneEnv;
    }

    public ArrayList<SDKAction> getSdkActionList() {
        return sdkActionList;
    }

    public void setSdkActionList(ArrayList<SDKAction> sdkActionList) {
        this.sdkActionList = sdkActionList;
    }

    public JSONObject getSimpleFlags() {
        return simpleFlags;
    }

    public void setSimpleFlags(JSONObject simpleFlags) {
        this.simpleFlags = simpleFlags;
    }

    public int getUi() {
        return ui;
    }

    public void setUi(int ui) {
        this.ui = ui;
    }
}

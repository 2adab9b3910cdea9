/*
 * Parses the host's JSON once, in the constructor, and answers lookups by key from the parsed
 * object. Color getters pass the looked-up text to ResUtils.parseColor together with a fallback
 * resource. After construction values is never null. An empty or null text, a text that parses to
 * null, and a parse failure all leave an empty object behind, so every lookup simply finds
 * nothing.
 */
package com.veldavan.face.config;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veldavan.face.utils.ResUtils;

/**
 * The host's custom UI settings as JSON: texts by key, colors as "#RRGGBB" and icons as base64.
 * A text that is not valid JSON leaves every setting at its default and sets errMsg.
 */
public class CustomUIConfig {
    public final int paramType;
    private JSONObject values = new JSONObject();
    private String errMsg;

    public CustomUIConfig() {
        this(0, null);
    }

    public CustomUIConfig(int paramType, String json) {
        this.paramType = paramType;
        // isEmpty covers both null and "", which skip parsing and leave the config valid.
        if (!TextUtils.isEmpty(json)) {
            try {
                values = JSON.parseObject(json);
            } catch (Throwable t) {
                errMsg = "invalid custom ui config: " + t.getMessage();
            }
        }
        // Guards the case where the parser returns null instead of throwing, so getText never
        // touches a null object.
        if (values == null) {
            values = new JSONObject();
        }
    }

    public boolean isValid() {
        return errMsg == null;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getText(String key) {
        // A null key gives null without a lookup. A value that is not a string is turned into text
        // by getString.
        return key == null ? null : values.getString(key);
    }

    /**
     * Each degrade color reads its own key. For example, {"degradeTitleColor":"#FF0000"} passes
     * "#FF0000" to parseColor, and an absent key passes null with defaultRes.
     */
    public int getDegradeTitleColor(Context context, int defaultRes) {
        return ResUtils.parseColor(context, getText("degradeTitleColor"), defaultRes);
    }

    public int getDegradeDescriptionColor(Context context, int defaultRes) {
        return ResUtils.parseColor(context, getText("degradeDescriptionColor"), defaultRes);
    }

    public int getDegradeCertifyBtnBgColor(Context context, int defaultRes) {
        return ResUtils.parseColor(context, getText("degradeCertifyBtnBgColor"), defaultRes);
    }

    public int getDegradeCertifyBtnTextColor(Context context, int defaultRes) {
        return ResUtils.parseColor(context, getText("degradeCertifyBtnTextColor"), defaultRes);
    }

    public int getDegradeExitBtnTextColor(Context context, int defaultRes) {
        return ResUtils.parseColor(context, getText("degradeExitBtnTextColor"), defaultRes);
    }

    public int getDegradeExitBtnBorderColor(Context context, int defaultRes) {
        return ResUtils.parseColor(context, getText("degradeExitBtnBorderColor"), defaultRes);
    }
}

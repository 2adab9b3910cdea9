// Stand-in for Huawei AppGallery Connect's config (com.huawei.agconnect.config), which no registry
// serves: reads a value by its slash path (e.g. "client/app_id") from the app's
// assets/agconnect-services.json; null when the file or the value is missing.
package com.huawei.agconnect.config;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class AGConnectServicesConfig {

    private final JSONObject json;

    private AGConnectServicesConfig(JSONObject json) {
        this.json = json;
    }

    public static AGConnectServicesConfig fromContext(Context context) {
        JSONObject json = null;
        try (InputStream in = context.getAssets().open("agconnect-services.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            json = new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            // no config file: every value is missing
        }
        return new AGConnectServicesConfig(json);
    }

    public String getString(String path) {
        Object node = json;
        for (String part : path.split("/")) {
            if (!(node instanceof JSONObject)) {
                return null;
            }
            node = ((JSONObject) node).opt(part);
        }
        return node == null || node instanceof JSONObject ? null : String.valueOf(node);
    }
}

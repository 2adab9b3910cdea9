package com.veldavan.face.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.veldavan.face.config.CustomUIConfig;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.ui.overlay.CommAlertOverlay;

/**
 * Custom UI config of the host, and images given as base64 or as a file path.
 */
public class ViewUtil {
    /**
     * Application context for reading config files; set when a verification starts.
     */
    public static Context context;
    public static CustomUIConfig styleConfig = new CustomUIConfig();

    /**
     * Colors of one alert, as "#RRGGBB"; an empty one keeps the layout's color.
     */
    public static class DialogConfig {
        public String titleColor;
        public String messageColor;
        public String confirmColor;
        public String cancelColor;
    }

    public static Bitmap loadBitmap(String base64, String path) {
        try {
            if (!TextUtils.isEmpty(base64)) {
                byte[] data = Base64.decode(base64, Base64.DEFAULT);
                return BitmapFactory.decodeByteArray(data, 0, data.length);
            }
            if (!TextUtils.isEmpty(path)) {
                return BitmapFactory.decodeFile(path);
            }
        } catch (Throwable t) {
            RecordService.getInstance().recordException(t);
        }
        return null;
    }

    public static Drawable loadDrawable(String base64, String path) {
        Bitmap bitmap = loadBitmap(base64, path);
        if (bitmap == null) {
            return null;
        }
        return new BitmapDrawable(context != null ? context.getResources() : null, bitmap);
    }

    public static void clearCustomUIConfig() {
        styleConfig = new CustomUIConfig();
    }

    /**
     * A valid config replaces the current one; an invalid one is returned with its errMsg and
     * changes nothing.
     */
    public static CustomUIConfig parseCustomUIConfig(int paramType, String json) {
        CustomUIConfig config = new CustomUIConfig(paramType, json);
        if (config.isValid()) {
            styleConfig = config;
        }
        return config;
    }

    public static void applyStyle(View view, DialogConfig config) {
        if (view instanceof CommAlertOverlay && config != null) {
            ((CommAlertOverlay) view).setColors(config.titleColor, config.messageColor, config.confirmColor, config.cancelColor);
        }
    }

    public static Bitmap getAuthFailIcon() {
        return loadBitmap(styleConfig.getText("authFailIconBase64"), styleConfig.getText("authFailIconPath"));
    }

    public static Bitmap getBackIcon() {
        return loadBitmap(styleConfig.getText("backIconBase64"), styleConfig.getText("backIconPath"));
    }
}

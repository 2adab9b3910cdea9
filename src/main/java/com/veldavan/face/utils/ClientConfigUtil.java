package com.veldavan.face.utils;

import com.veldavan.face.config.AndroidDocConfig;

import app.image.FaceSession;

/**
 * Switches of the client config, read once per session.
 */
public class ClientConfigUtil {
    private static Boolean photoSourceChoose;

    /**
     * True when the doc config lets the user pick the album as well as the camera.
     */
    public static boolean isPhotoSourceChooseEnabled() {
        if (photoSourceChoose == null) {
            AndroidDocConfig docConfig = FaceSession.getInstance().getAndroidDocConfig();
            photoSourceChoose = docConfig != null && docConfig.getColl() != null && docConfig.getColl().photoSourceChoose;
        }
        return photoSourceChoose;
    }

    public static void reset() {
        photoSourceChoose = null;
    }
}

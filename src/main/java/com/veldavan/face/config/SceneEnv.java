package com.veldavan.face.config;

public class SceneEnv {
    /**
     * Server time in milliseconds, as text.
     */
    public String sysTime;
}

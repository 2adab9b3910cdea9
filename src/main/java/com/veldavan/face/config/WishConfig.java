package com.veldavan.face.config;

/**
 * Settings of the spoken-wish step.
 */
public class WishConfig {
    public String wishContent;
}

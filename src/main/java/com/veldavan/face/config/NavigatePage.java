package com.veldavan.face.config;

/**
 * Guide page settings.
 */
public class NavigatePage {
    public boolean enable;
    public String url;
}

package com.veldavan.face.ui;

import android.content.Context;

/**
 * The application context of the last verification page that was created.
 */
public class ContextHolder {
    private static final ContextHolder instance = new ContextHolder();
    private Context context;

    public static ContextHolder getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }
}

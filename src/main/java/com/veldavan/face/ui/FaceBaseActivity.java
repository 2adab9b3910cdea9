/*
 * Base activity that, on creation, registers itself with the context holder, the session and the
 * exit handler, then applies the window style from its flags and the session's integrated mode;
 * onDestroy unregisters it from the exit handler. Camera access goes through checkPermissions, and
 * the platform's answer to the request it makes comes back, filtered to the denied permissions, in
 * onPermissionResult, which subclasses override.
 */
package com.veldavan.face.ui;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.image.FaceSession;
import sdk.face.core.camera.display.DisplayUtils;

/**
 * Base of the verification pages: window style, the camera permission and exit. Subclasses set
 * fullscreen, statusBarTransparent and windowStyle before super.onCreate.
 */
public class FaceBaseActivity extends Activity {
    public static final int PERMISSION_REQUEST_CODE = 1017;
    public static final String[] PERMISSIONS = {Manifest.permission.CAMERA};

    public boolean statusBarTransparent = false;
    public boolean fullscreen = false;
    public int windowStyle = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ContextHolder keeps only the application context, so storing this page does not hold the
        // activity itself.
        ContextHolder.getInstance().setContext(this);
        FaceSession.getInstance().setActivityContext(this);
        ExitHandler.getInstance().add(this);
        DisplayUtils.applyWindowStyle(getWindow(), FaceSession.getInstance().isIntegratedMode(), fullscreen, statusBarTransparent, windowStyle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ExitHandler.getInstance().remove(this);
    }

    public boolean hasPermissions() {
        for (String permission : PERMISSIONS) {
            // Returns false at the first permission not granted; with only CAMERA listed, that is
            // the one checked.
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when granted; otherwise asks for them, and onPermissionResult gets the answer.
     */
    public boolean checkPermissions() {
        if (hasPermissions()) {
            return true;
        }
        requestPermissions(PERMISSIONS, PERMISSION_REQUEST_CODE);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes only reach super and never call onPermissionResult.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                // A missing grant entry counts as denied, e.g. two permissions with one result
                // puts the second into the list.
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            onPermissionResult(denied);
        }
    }

    /**
     * Gets the permissions still denied; an empty list means all were granted.
     */
    public void onPermissionResult(List<String> deniedPermissions) {
    }
}

/*
 * Answers each hook of the UI listener with a fixed value: true for a left-side close icon, 0 for
 * the close image and null for each alert text.
 */
package com.veldavan.face.ui;

import com.veldavan.face.api.IDTUIListener;

/**
 * Keeps every default: close icon on the left, layout icon and texts unchanged.
 */
public class DefaultUIListener implements IDTUIListener {
    @Override
    public boolean onIsPageScanCloseImageLeft() {
        return true;
    }

    @Override
    public int onPageScanCloseImage() {
        return 0;
    }

    @Override
    public String onAlertTitle(String title) {
        // Null is returned rather than the given title, so the text passed in is never echoed
        // back.
        return null;
    }

    @Override
    public String onAlertMessage(String message) {
        return null;
    }

    @Override
    public String onAlertOKButton(String okText) {
        return null;
    }

    @Override
    public String onAlertCancelButton(String cancelText) {
        return null;
    }
}

package com.veldavan.face.api;

/**
 * Lets the host change the close icon and the alert texts. An empty or null text keeps the default.
 */
public interface IDTUIListener {
    boolean onIsPageScanCloseImageLeft();

    /**
     * A non-positive id keeps the layout's icon.
     */
    int onPageScanCloseImage();

    String onAlertTitle(String title);

    String onAlertMessage(String message);

    String onAlertOKButton(String okText);

    String onAlertCancelButton(String cancelText);
}

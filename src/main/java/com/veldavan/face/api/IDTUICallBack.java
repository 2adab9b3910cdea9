/*
 * Callback types of the verification UI; dialog buttons report OK or cancel.
 */
package com.veldavan.face.api;

/**
 * 界面回调
 */
public interface IDTUICallBack {

    /**
     * 弹窗按钮回调
     */
    interface MessageBoxCallBack {
        void onOK();

        void onCancel();
    }
}

package com.veldavan.face.config;

/**
 * Upload part of the client config.
 */
public class Upload {
    /**
     * True turns the upload encryption off.
     */
    public boolean encryptionDegrade;
}

package com.veldavan.face.config;

/**
 * Collection settings: operation type, frame limit and whether the album may be used.
 */
public class Coll {
    public String opType;
    /**
     * True lets the user choose between the camera and the album.
     */
    public boolean photoSourceChoose;
    private int captureFrameLimit;

    public int getCaptureFrameLimit() {
        return captureFrameLimit;
    }

    public void setCaptureFrameLimit(int captureFrameLimit) {
        this.captureFrameLimit = captureFrameLimit;
    }
}

/*
 * Carries one camera frame: color and depth buffers with their sizes, the color frame mode, the
 * preview size, a mirror flag and a rotation. The shorter constructors delegate to the full one,
 * and the nine-argument form fixes mirror to false. No constructor sets frameRotation, so it stays
 * 0 until setFrameRotation is called. Fields are public, so the getters and setters work on the
 * same state that callers may also change directly.
 */
package app.camera.preview;

import java.nio.ByteBuffer;

public class CameraData {

    /**
     * Buffer references are kept as given, not copied, so later writes into a buffer show through
     * this object.
     */
    public ByteBuffer mColorBuffer;
    public int mColorWidth, mColorHeight, mColorFrameMode;
    public ByteBuffer mDepthBuffer;
    public int mDepthWidth, mDepthHeight;
    public boolean mMirror;
    public int mPreviewWidth, mPreviewHeight;
    public int frameRotation;

    public CameraData() {
    }

    public CameraData(ByteBuffer colorBuffer, int colorWidth, int colorHeight, int colorFrameMode,
                      ByteBuffer depthBuffer, int depthWidth, int depthHeight,
                      int previewWidth, int previewHeight) {
        this(colorBuffer, colorWidth, colorHeight, colorFrameMode, depthBuffer, depthWidth, depthHeight, previewWidth, previewHeight, false);
    }

    public CameraData(ByteBuffer colorBuffer, int colorWidth, int colorHeight, int colorFrameMode,
                      ByteBuffer depthBuffer, int depthWidth, int depthHeight, int previewWidth, int previewHeight, boolean mirror) {
        // Fills the extra slots with -1, null, 0, 0 and -1 on the way to the full constructor.
        this(colorBuffer, colorWidth, colorHeight, colorFrameMode, depthBuffer, depthWidth, depthHeight,
                -1, null, 0, 0, -1, previewWidth, previewHeight, mirror);
    }

    // the extra* parameters are accepted but not stored
    public CameraData(ByteBuffer colorBuffer, int colorWidth, int colorHeight, int colorFrameMode, ByteBuffer depthBuffer, int depthWidth, int depthHeight, int extraMode, ByteBuffer extraBuffer, int extraWidth, int extraHeight, int extraValue, int previewWidth, int previewHeight, boolean mirror) {
        mColorBuffer = colorBuffer;
        mColorWidth = colorWidth;
        mColorHeight = colorHeight;
        mColorFrameMode = colorFrameMode;
        mDepthBuffer = depthBuffer;
        mDepthWidth = depthWidth;
        mDepthHeight = depthHeight;
        mPreviewWidth = previewWidth;
        mPreviewHeight = previewHeight;
        mMirror = mirror;
    }

    public ByteBuffer getDepthBuffer() {
        return mDepthBuffer;
    }

    public int getDepthHeight() {
        return mDepthHeight;
    }

    public int getDepthWidth() {
        return mDepthWidth;
    }

    public int getColorFrameMode() {
        return mColorFrameMode;
    }

    public int getColorHeight() {
        return mColorHeight;
    }

    public int getColorWidth() {
        return mColorWidth;
    }

    public ByteBuffer getColorBuffer() {
        return mColorBuffer;
    }

    public int getPreviewHeight() {
        return mPreviewHeight;
    }

    public int getPreviewWidth() {
        return mPreviewWidth;
    }

    /**
     * Only the preview size, color size and color buffer have setters; depth values and the frame
     * mode change after construction only through the public fields.
     */
    public void setPreviewHeight(int mPreviewHeight) {
        this.mPreviewHeight = mPreviewHeight;
    }

    public void setPreviewWidth(int mPreviewWidth) {
        this.mPreviewWidth = mPreviewWidth;
    }

    public void setColorBuffer(ByteBuffer mColorBuffer) {
        this.mColorBuffer = mColorBuffer;
    }

    public void setColorHeight(int mColorHeight) {
        this.mColorHeight = mColorHeight;
    }

    public void setColorWidth(int mColorWidth) {
        this.mColorWidth = mColorWidth;
    }

    public CameraData passThrough(int frameRotation) {
        return this;
    }

    public int getFrameRotation() {
        return frameRotation;
    }

    /**
     * Returns this so the rotation can be chained onto construction, for example new
     * CameraData(...).setFrameRotation(90).
     */
    public CameraData setFrameRotation(int frameRotation) {
        this.frameRotation = frameRotation;
        return this;
    }

    @Override
    public String toString() {
        // Lists sizes, mode and mirror flag only; the buffers and frameRotation are left out.
        return "CameraData{" +
                ", mColorWidth=" + mColorWidth +
                ", mColorHeight=" + mColorHeight +
                ", mColorFrameMode=" + mColorFrameMode +
                ", mDepthWidth=" + mDepthWidth +
                ", mDepthHeight=" + mDepthHeight +
                ", mPreviewWidth=" + mPreviewWidth +
                ", mPreviewHeight=" + mPreviewHeight +
                ", mMirror=" + mMirror +
                '}';
    }
}

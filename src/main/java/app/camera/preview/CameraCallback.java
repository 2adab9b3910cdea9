/*
 * Listener for camera start/stop, frames, region-of-interest updates, errors and size changes;
 * CameraSurfaceView hands it to the backend.
 */
package app.camera.preview;

import android.graphics.Rect;

public interface CameraCallback {
    void onCameraStarted();
    void onCameraStopped();
    void onPreviewFrame(CameraData frame);
    void onRoiUpdated(Rect roi, int colorWidth, int colorHeight);
    void onError(int errId, Throwable err);
    void onSurfaceChanged(double cameraHeight, double cameraWidth);
}

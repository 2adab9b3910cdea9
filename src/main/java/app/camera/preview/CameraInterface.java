/*
 * Contract for a camera backend: lifecycle, flash control, parameter access, and queries for
 * preview, color and depth sizes, region of interest and calibration. CameraSurfaceView drives it
 * from its camera thread. It calls initCamera first, then startCamera when the surface appears and
 * startPreview when it changes. It calls stopCamera before releaseCamera.
 */
package app.camera.preview;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.veldavan.face.config.DeviceSetting;

public interface CameraInterface {
    void initCamera(Context context, boolean useDepthCamera, boolean useBackCamera, DeviceSetting myDeviceSetting);

    void releaseCamera();

    void startCamera();

    void stopCamera();

    /**
     * CameraSurfaceView passes its display ratio as config and the surface size as width and
     * height.
     */
    void startPreview(SurfaceHolder sh, final float config, int width, int height);
    void stopPreview();

    void takePhoto(PhotoCallback photoCallback);

    Camera getCamera();

    Camera.Parameters getCamParams();

    void setCamParams(Camera.Parameters camParams);

    void turnOnTakePhotoFlash();

    void turnOffTakePhotoFlash();

    String getFlashMode();

    void setCallback(CameraCallback cameraCallback);

    int getCameraViewRotation();

    Rect getROI();

    CameraCalibration getCameraParams();

    int getPreviewWidth();

    int getPreviewHeight();

    int getColorWidth();

    int getColorHeight();

    int getDepthWidth();

    int getDepthHeight();

    boolean isMirror();

    PointF colorToDepth(PointF pt);


}

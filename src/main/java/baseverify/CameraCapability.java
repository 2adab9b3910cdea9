package baseverify;

import android.hardware.Camera;

import java.util.List;

import app.image.FaceSession;

/**
 * What the device's cameras can do.
 */
@SuppressWarnings("deprecation")
public class CameraCapability {
    private static final CameraCapability instance = new CameraCapability();

    public static CameraCapability getInstance() {
        return instance;
    }

    /**
     * Id of the first camera facing that way (Camera.CameraInfo.CAMERA_FACING_*), -1 when none.
     */
    public static int findCameraId(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Stores in FaceSession whether the camera can zoom and offers more than one white balance.
     */
    public void checkParameters(Camera.Parameters parameters) {
        if (parameters == null) {
            return;
        }
        FaceSession.getInstance().setZoomSupport(parameters.isZoomSupported());
        List<String> whiteBalance = parameters.getSupportedWhiteBalance();
        FaceSession.getInstance().setWhiteBalanceSupport(whiteBalance != null && whiteBalance.size() > 1);
    }
}

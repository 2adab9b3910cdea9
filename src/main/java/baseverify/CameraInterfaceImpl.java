/*
 * Drives one android.hardware.Camera for preview frames and still photos. initCamera stores the
 * context and facing. startCamera opens the camera and picks the preview size nearest
 * CameraDefaults' size. It also sets continuous focus where offered and hands each preview frame
 * to the callback, if one is set. startPreview then attaches a surface. The rotation and mirror
 * flag set in startCamera are shared by the frames, takePhoto's decoding and the getters.
 * stopCamera halts frames and preview but keeps the camera; releaseCamera frees it so startCamera
 * can open it again.
 */
package baseverify;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.veldavan.face.config.DeviceSetting;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.utils.ImageSizeUtil;

import java.nio.ByteBuffer;
import java.util.List;

import app.camera.preview.CameraCalibration;
import app.camera.preview.CameraCallback;
import app.camera.preview.CameraData;
import app.camera.preview.CameraDefaults;
import app.camera.preview.CameraInterface;
import app.camera.preview.PhotoCallback;

/**
 * The device camera through android.hardware.Camera. startCamera opens the camera facing the way
 * initCamera asked for, or else the first one. Errors reach the callback: 100 when there is no
 * camera, 101 when it cannot be opened, 102 when the preview cannot start.
 */
@SuppressWarnings("deprecation")
public class CameraInterfaceImpl implements CameraInterface {
    public static CameraInterfaceImpl instance;

    /**
     * Application context from initCamera, read only to find the display rotation; while null, the
     * display counts as upright.
     */
    private Context context;
    private boolean useBackCamera;
    private Camera camera;
    /**
     * Read at each event, so setCallback may come before or after startCamera; while null, frames
     * are dropped and errors only recorded.
     */
    private CameraCallback callback;
    /**
     * CameraDefaults' size until startCamera finds a supported size; frames, ROI and the size
     * getters all report these values.
     */
    private int previewWidth = CameraDefaults.width;
    private int previewHeight = CameraDefaults.height;
    /**
     * Clockwise degrees the preview turns to show upright on this display, set by startCamera.
     */
    private int rotation;
    private boolean mirror;

    @Override
    public void initCamera(Context context, boolean useDepthCamera, boolean useBackCamera, DeviceSetting myDeviceSetting) {
        this.context = context.getApplicationContext();
        this.useBackCamera = useBackCamera;
    }

    private void error(int code, Throwable t) {
        // Each error is recorded first, with the throwable as text ("null" when there is none),
        // whether or not a callback is set.
        RecordService.getInstance().recordEvent(4, "cameraError", "code", String.valueOf(code), "errMsg", String.valueOf(t));
        if (callback != null) {
            callback.onError(code, t);
        }
    }

    @Override
    public void startCamera() {
        // With a camera already open a repeated call does nothing, until releaseCamera clears it.
        if (camera != null) {
            return;
        }
        if (Camera.getNumberOfCameras() == 0) {
            error(100, null);
            return;
        }
        int cameraId = CameraCapability.findCameraId(useBackCamera ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT);
        // No camera faces the asked way: camera 0 is used, which exists because the count was
        // checked above.
        if (cameraId == -1) {
            cameraId = 0;
        }
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            error(101, e);
            return;
        }
        if (camera == null) {
            error(101, null);
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // Front frames are mirrored, so frames and photos carry the flag.
        mirror = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        rotation = displayRotation(info);
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = choosePreviewSize(parameters.getSupportedPreviewSizes());
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
            previewWidth = size.width;
            previewHeight = size.height;
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        camera.setParameters(parameters);
        camera.setDisplayOrientation(rotation);
        camera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                if (callback != null) {
                    // The frame buffer is wrapped, not copied.
                    callback.onPreviewFrame(new CameraData(ByteBuffer.wrap(data), previewWidth, previewHeight, ImageFormat.NV21,
                            null, 0, 0, previewWidth, previewHeight, mirror).setFrameRotation(rotation));
                }
            }
        });
    }

    /**
     * The supported size nearest to CameraDefaults' size.
     */
    private static Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        Camera.Size best = null;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                // Strict less-than keeps the first of equally near sizes, in the camera's list
                // order.
                if (best == null || distance(size) < distance(best)) {
                    best = size;
                }
            }
        }
        return best;
    }

    private static int distance(Camera.Size size) {
        // Sum of the width and height gaps: a size 10 px wider and 20 px shorter than the default
        // scores 30.
        return Math.abs(size.width - CameraDefaults.width) + Math.abs(size.height - CameraDefaults.height);
    }

    private int displayRotation(Camera.CameraInfo info) {
        int degrees = 0;
        WindowManager windowManager = context == null ? null : (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            switch (windowManager.getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
                default:
                    break;
            }
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera with orientation 270 and the display upright: (360 - 270) % 360 gives
            // 90.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // Back camera with orientation 90: display at 0 gives 90, display at 270 gives (90 - 270 +
        // 360) % 360 = 180.
        return (info.orientation - degrees + 360) % 360;
    }

    @Override
    public void stopCamera() {
        if (camera != null) {
            // Clearing the frame callback stops frames; startPreview does not set it again, so
            // frames return only after releaseCamera and startCamera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
    }

    @Override
    public void releaseCamera() {
        if (camera != null) {
            camera.release();
            // Nulling the field lets startCamera open a camera again, and makes the methods that
            // need one return early or give null.
            camera = null;
        }
    }

    @Override
    public void startPreview(SurfaceHolder sh, float config, int width, int height) {
        // Needs startCamera first; with no camera the call is ignored and no error is reported.
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(sh);
            camera.startPreview();
        } catch (Exception e) {
            // A surface the camera cannot use, or a preview that fails to start, is reported as
            // 102.
            error(102, e);
        }
    }

    @Override
    public void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    /**
     * The picture is decoded at about CameraDefaults' size and turned upright. An empty picture,
     * or no open camera, gives null.
     */
    @Override
    public void takePhoto(final PhotoCallback photoCallback) {
        if (camera == null) {
            photoCallback.onPhotoTaken(null);
            return;
        }
        // Only the JPEG callback is passed; the preview stops for the picture, so startPreview is
        // needed to resume it.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                photoCallback.onPhotoTaken(decode(data));
            }
        });
    }

    private Bitmap decode(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The first pass reads only the bounds, so the sample size is known before any pixels are
        // allocated.
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // ImageSizeUtil derives the sample size from those bounds and CameraDefaults' size; the
        // second pass decodes scaled down.
        options.inSampleSize = ImageSizeUtil.calculateInSampleSize(options, CameraDefaults.width, CameraDefaults.height);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // A mirrored photo turns the other way: with rotation 90, a front photo turns 270 and a
        // back photo 90.
        int photoRotation = mirror ? (360 - rotation) % 360 : rotation;
        // An undecodable picture gives null, and a zero turn returns the decoded bitmap itself.
        if (bitmap == null || photoRotation == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(photoRotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    @Override
    public Camera getCamera() {
        return camera;
    }

    @Override
    public Camera.Parameters getCamParams() {
        // Changes to the returned Parameters take effect only through setCamParams.
        return camera != null ? camera.getParameters() : null;
    }

    @Override
    public void setCamParams(Camera.Parameters camParams) {
        if (camera != null && camParams != null) {
            camera.setParameters(camParams);
        }
    }

    private void setFlashMode(String mode) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        // A mode the camera does not list is ignored without error, as is any call with no camera
        // open.
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    @Override
    public void turnOnTakePhotoFlash() {
        // Torch keeps the light on steadily, not only at capture.
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    @Override
    public void turnOffTakePhotoFlash() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    @Override
    public String getFlashMode() {
        return camera != null ? camera.getParameters().getFlashMode() : null;
    }

    @Override
    public void setCallback(CameraCallback cameraCallback) {
        this.callback = cameraCallback;
    }

    @Override
    public int getCameraViewRotation() {
        return rotation;
    }

    @Override
    public Rect getROI() {
        return new Rect(0, 0, previewWidth, previewHeight);
    }

    @Override
    public CameraCalibration getCameraParams() {
        // A new default calibration each call; nothing from the camera is put in it.
        return new CameraCalibration();
    }

    @Override
    public int getPreviewWidth() {
        return previewWidth;
    }

    @Override
    public int getPreviewHeight() {
        return previewHeight;
    }

    @Override
    public int getColorWidth() {
        return previewWidth;
    }

    @Override
    public int getColorHeight() {
        return previewHeight;
    }

    /**
     * There is no depth camera: 0.
     */
    @Override
    public int getDepthWidth() {
        return 0;
    }

    @Override
    public int getDepthHeight() {
        return 0;
    }

    @Override
    public boolean isMirror() {
        return mirror;
    }

    /**
     * Without a depth camera a point keeps its place.
     */
    @Override
    public PointF colorToDepth(PointF pt) {
        return new PointF(pt.x, pt.y);
    }
}

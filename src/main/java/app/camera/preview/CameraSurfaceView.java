/*
 * Hosts the camera preview in a SurfaceView and routes camera work through one background
 * HandlerThread, so calls to the shared static CameraInterface run in the order they were posted.
 * The constructor starts the thread and posts surface-holder setup to it. From then on, surface
 * creation starts the camera, a surface change restarts preview and reports sizes, and destruction
 * stops and releases the camera. initCamera must be called before the surface appears so that
 * cameraImpl exists when surfaceCreated runs. If the thread cannot start, or after release(),
 * handler is null and the posting methods do nothing until surfaceCreated builds a new thread.
 */
package app.camera.preview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.veldavan.face.config.DeviceSetting;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.utils.StringUtil;

import app.camera.util.ThreadUtils;
import app.camera.preview.util.DisplayUtils;
import app.json.JsonMap;
import baseverify.CameraInterfaceImpl;

/**
 * Suppresses warnings for the deprecated android.hardware.Camera API and SURFACE_TYPE_PUSH_BUFFERS
 * used below.
 */
@SuppressWarnings("deprecation")
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    public Context appContext;
    public static String getCameraName() {
        return "Android";
    }

    /********************************************
     * fields
     *******************************************/
    public static CameraInterface cameraImpl;
    /**
     * Chosen in initCamera and handed to the backend; it is read and written through the static
     * helpers below.
     */
    private DeviceSetting deviceSetting;
    public SurfaceHolder holder;
    private HandlerThread cameraThread;
    /**
     * Posts to cameraThread; null when the thread or its looper could not be created, or after
     * release().
     */
    private Handler handler;
    public CameraCallback cameraCallback;
    /**
     * Computed in the constructor's posted task and later passed to startPreview as its config
     * argument.
     */
    public float previewRatio;

    /********************************************
     * methods
     *******************************************/

    public CameraSurfaceView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        RecordService.getInstance().recordEvent(2, "CameraSurfaceView", "msg", "constructor");
        cameraThread = ThreadUtils.startThread("CameraThread");
        // When the thread or its looper is missing, the constructor returns before posting holder
        // setup, so the holder callback is never registered and this view receives no surface
        // events.
        if (cameraThread != null) {
            Looper looper = cameraThread.getLooper();
            if (looper != null) {
                handler = new Handler(looper);
            } else {
                ThreadUtils.quitThread(cameraThread);
                cameraThread = null;
                RecordService.getInstance().recordEvent(4, "CameraSurfaceView", "errMsg", "camThreadLooperIsNull");
                return;
            }
        } else {
            RecordService.getInstance().recordEvent(4, "CameraSurfaceView", "errMsg", "camThreadIsNull");
            return;
        }
        // Holder setup runs on the camera thread, so surface callbacks can only arrive after this
        // task has run; appContext, previewRatio and holder stay unset until then.
        handler.post(new Runnable() {
            @Override
            public void run() {
                appContext = context.getApplicationContext();
                previewRatio = DisplayUtils.getDisplayRatio(appContext);
                holder = getHolder();
                holder.setFormat(PixelFormat.TRANSPARENT);
                holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                holder.addCallback(CameraSurfaceView.this);
                setTag(CameraViewTag.class.getSimpleName() + ":" + CameraViewTag.class);
            }
        });
    }

    /**
     * Static accessors for the deviceSetting field of the given view; the setter returns the value
     * it stored.
     */
    public static DeviceSetting getDeviceSetting(CameraSurfaceView deviceSetting) {
        return deviceSetting.deviceSetting;
    }

    public static DeviceSetting setDeviceSetting(CameraSurfaceView deviceSetting, DeviceSetting deviceSetting0) {
        deviceSetting.deviceSetting = deviceSetting0;
        return deviceSetting0;
    }

    /**
     * Lazily binds the static cameraImpl to CameraInterfaceImpl.instance, creating that instance
     * under a lock on its class so the null check and creation happen together; later calls return
     * the stored reference.
     */
    public static synchronized CameraInterface getCameraImpl(){
        if(cameraImpl == null){
            CameraInterfaceImpl impl;
            synchronized (CameraInterfaceImpl.class) {
                if (CameraInterfaceImpl.instance == null) {
                    CameraInterfaceImpl.instance = new CameraInterfaceImpl();
                }
                impl = CameraInterfaceImpl.instance;
            }
            cameraImpl = impl;
        }
        return cameraImpl;
    }
    /**
     * 头像照相开关闪光灯
     *
     * @param on  true：开灯 false：关灯
     * @param cb  receives whether the flash mode is torch
     */
    public void setTorch(final boolean on, final ResultCallback<Boolean> cb) {
        // Does nothing, and never calls cb, when handler is null. cameraImpl must already be set,
        // because the task calls it directly. cb gets the flash mode read back after the switch,
        // not the requested state, so on=true with a resulting mode other than torch yields false.
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (on) {
                        cameraImpl.turnOnTakePhotoFlash();
                    } else {
                        cameraImpl.turnOffTakePhotoFlash();
                    }
                    String flashStat = cameraImpl.getFlashMode();
                    if (cb != null)
                        cb.onResult(Camera.Parameters.FLASH_MODE_TORCH.equals(flashStat));
                }
            });
        }
    }

    /**
     * Delivers the camera interface on the camera thread.
     */
    public void requestCamera(final ResultCallback<CameraInterface> callback) {
        // callback must be non-null. It receives whatever cameraImpl holds when the task runs,
        // which is null if no initCamera has bound it yet.
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(cameraImpl);
                }
            });
        }
    }

    /**
     * Delivers the camera parameters on the camera thread.
     */
    public void requestCamParams(final ResultCallback<Camera.Parameters> callback) {
        // callback must be non-null, and cameraImpl must be set by the time the task runs, since
        // getCamParams is called on it directly.
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(cameraImpl.getCamParams());
                }
            });
        }
    }

    /**
     * Collects camera parameters as a JSON string.
     */
    public void requestDeviceInfo(final ResultCallback<String> callback) {
        // The JSON is built inside the parameters callback, so it runs on the camera thread. A
        // null callback is only detected there, after the parameters were fetched, and it is
        // logged rather than thrown.
        requestCamParams(new ResultCallback<Camera.Parameters>() {

            @Override
            public void onResult(Camera.Parameters cObj) {
                if (callback == null) {
                    RecordService.getInstance().recordEvent(3,"SurfaceView", "getDeviceInfo", "callbackIsNull");
                    return;
                }

                JsonMap jsonObj = new JsonMap();
                // With null parameters the result is a JSON map with no keys; preview size keys
                // are added only when a size is present.
                if (cObj != null) {
                    jsonObj.put("supportWhiteBalance", StringUtil.join(cObj.getSupportedWhiteBalance(), ","));
                    jsonObj.put("horizontalViewAngle", cObj.getHorizontalViewAngle());
                    jsonObj.put("verticalViewAngle", cObj.getVerticalViewAngle());
                    jsonObj.put("supportedfocusModes", StringUtil.join(cObj.getSupportedFocusModes(), ","));
                    jsonObj.put("focusMode", cObj.getFocusMode());
                    Camera.Size size = cObj.getPreviewSize();
                    if (size != null) {
                        jsonObj.put("previewWidth", size.width);
                        jsonObj.put("previewHeight", size.height);
                    }
                    jsonObj.put("jpegQuality", cObj.getJpegQuality());
                    jsonObj.put("maxZoom", cObj.getMaxZoom());
                }
                callback.onResult(jsonObj.toJsonString());
            }
        });
    }

    /********************************************
     * public methods
     *******************************************/
    /**
     * configure camera basic infos
     */
    public void initCamera(final Context context, final boolean useDepthCamera, final boolean useBackCamera, final DeviceSetting[] settingsList) {
        RecordService.getInstance().recordEvent(2, "CameraSurfaceView", "msg", "init");
        if (handler != null) {
            // Posting makes initialisation asynchronous, and tasks posted later, such as the
            // surface callbacks' work, run after it.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    DeviceSetting setting = null;
                    if (settingsList != null) {
                        // Picks the first setting whose inclusive API range contains the running
                        // SDK level. For example, on level 28 with ranges [21,25] and [26,30] the
                        // second one is chosen. A null or empty list, or no match, falls back to a
                        // default DeviceSetting.
                        int currentApiIndex = Integer.parseInt(Build.VERSION.SDK);
                        for (DeviceSetting deviceSetting : settingsList) {
                            if (currentApiIndex >= deviceSetting.getMinApiLevel()
                                    && currentApiIndex <= deviceSetting.getMaxApiLevel()) {
                                setting = deviceSetting;
                                break;
                            }
                        }
                    }
                    if (setting == null) {
                        setting = new DeviceSetting();
                    }
                    setDeviceSetting(CameraSurfaceView.this, setting);

                    // Binds the shared backend here, so posts that run before this find cameraImpl
                    // null unless another view already bound it.
                    cameraImpl = getCameraImpl();
                    if(cameraImpl != null) {
                        cameraImpl.initCamera(context, useDepthCamera, useBackCamera, getDeviceSetting(CameraSurfaceView.this));
                    }
                }
            });
        }
    }

    public SurfaceHolder getSurfaceHolder() {
        return holder;
    }

    /**
     * Drops pending tasks first, then stops and releases the camera on the calling thread rather
     * than the camera thread, logging any failure instead of rethrowing. Quitting the thread and
     * clearing handler make later posting calls no-ops until surfaceCreated builds a new thread.
     */
    public void release(){
        RecordService.getInstance().recordEvent(2, "CameraSurfaceView", "msg", "releaseThread");
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        if(cameraImpl != null){
            try {
                // Stops before clearing the callback and releasing, the same order
                // surfaceDestroyed uses.
                cameraImpl.stopCamera();
                cameraImpl.setCallback(null);
                cameraImpl.releaseCamera();
            } catch(Throwable e){
                RecordService.getInstance().recordEvent(4, "CameraSurfaceView", "errMsg", "releaseThread stopCamera failed: "+ e.getMessage());
            }
        }
        if(cameraThread != null){
            ThreadUtils.quitThread(cameraThread);
            cameraThread = null;
        }
        handler = null;
    }

    /**
     * Stored only. It reaches the backend through setCallback when surfaceCreated next runs, while
     * surfaceChanged and the start and stop notices read the field directly.
     */
    public void setCameraCallback(CameraCallback cb) {
        cameraCallback = cb;
    }

    public void setCameraParams(final Camera.Parameters extParams) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Runs after any tasks already queued, so these parameters can be overwritten
                    // by an earlier-queued startPreview only if that preview is restarted later.
                    cameraImpl.setCamParams(extParams);
                }
            });
        }
    }

    /********************************************
     * override
     *******************************************/
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, final int format, final int width, final int height) {
        RecordService.getInstance().recordEvent(2, "CameraSurfaceView", "msg", "surfaceChanged");
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (cameraImpl != null) {
                        // Preview is restarted at the new surface size before sizes are reported,
                        // so the reported values come from the updated preview.
                        cameraImpl.startPreview(holder, previewRatio, width, height);
                        if (cameraCallback != null) {
                            // These defaults apply only to rotations other than 0, 90, 180 and
                            // 270: the surface width becomes cameraHeight and its height
                            // cameraWidth.
                            double cameraHeight = width;
                            double cameraWidth = height;
                            int cameraRotation = cameraImpl.getCameraViewRotation();
                            // At 90 or 270 the preview height and width pass straight through; at
                            // 0 or 180 they are swapped. For example, a 640 by 480 preview reports
                            // (480, 640) at 90 and (640, 480) at 0, in the order (cameraHeight,
                            // cameraWidth).
                            switch (cameraRotation) {
                                case 90:
                                case 270:
                                    cameraHeight = cameraImpl.getPreviewHeight();
                                    cameraWidth = cameraImpl.getPreviewWidth();
                                    break;
                                case 0:
                                case 180:
                                    cameraHeight = cameraImpl.getPreviewWidth();
                                    cameraWidth = cameraImpl.getPreviewHeight();
                                    break;
                            }
                            cameraCallback.onSurfaceChanged(cameraHeight, cameraWidth);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        RecordService.getInstance().recordEvent(2, "CameraSurfaceView", "msg", "surfaceCreated");

        // recreate the camera thread if it was released
       if (handler == null || cameraThread == null) {
            cameraThread = ThreadUtils.startThread("CameraThread");
            if (cameraThread != null) {
                handler = new Handler(cameraThread.getLooper());
            }
        }
        // If the thread could not be recreated, handler stays null and the camera is not started.
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The callback is attached before startCamera so it is in place when the
                    // camera starts.
                    if (cameraImpl != null) {
                        cameraImpl.setCallback(cameraCallback);
                    }
                    if (cameraImpl != null) {
                        cameraImpl.startCamera();
                    } else {
                        RecordService.getInstance().recordEvent(3, "surfaceCreated", "errMsg", "mCameraInterface is null");
                    }
                    if (cameraCallback != null) {
                        cameraCallback.onCameraStarted();
                    }
                }
            });
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        RecordService.getInstance().recordEvent(2, "CameraSurfaceView", "msg", "surfaceDestroyed");
        // Stops and releases the camera on the camera thread, behind any tasks already queued,
        // then tells cameraCallback. Unlike release(), this leaves the thread running for the next
        // surfaceCreated.
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (cameraImpl != null) {
                        cameraImpl.stopCamera();
                        cameraImpl.setCallback(null);
                        cameraImpl.releaseCamera();
                    }
                    if (cameraCallback != null) {
                        cameraCallback.onCameraStopped();
                    }
                }
            });
        }
    }
}

/*
 * Drives the camera preview for OCR capture and links it to the screen's camera view and UI
 * callback. attach records the start time and tells the view verification began. It then installs
 * a CameraPreview handler on the view, creates the CameraSurfaceView and registers this object as
 * its camera callback. Camera events come back through onSurfaceChanged, which resizes the
 * preview, and onError, which maps codes to error strings for the UI. The handler turns view
 * requests into camera calls, and start preview, take photo and show photo are each limited to
 * once per second. detach logs elapsed time and the current stage, ends verification and releases
 * the camera.
 */
package com.veldavan.face.ocr.ui.Fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.veldavan.face.log.RecordService;
import com.veldavan.face.ocr.OCRPresenter;
import com.veldavan.face.ocr.OCRStage;
import com.veldavan.face.ocr.d.OCRCallback;
import com.veldavan.face.ocr.d.OCRCameraView;
import com.veldavan.face.ocr.ui.OCRActivity;

import app.camera.preview.CameraData;
import app.camera.preview.CameraInterface;
import app.camera.preview.CameraCallback;
import app.camera.preview.CameraSurfaceView;
import app.camera.preview.PhotoCallback;
import app.camera.preview.ResultCallback;

public class OCRCameraController implements OCRPresenter, CameraCallback {

    private CameraSurfaceView cameraManager = null;
    private OCRCallback uiCallBack;
    private OCRCameraView ocrCallback;
    /**
     * Stays -1 until attach runs.
     */
    private long startTime = -1;
    /**
     * The -1 preview size means the first onSurfaceChanged always counts as a change.
     */
    private double previewWidth = (double) -1;
    private double previewHeight = (double) -1;
    /**
     * Set when a photo is taken and cleared when the preview is restarted.
     */
    private Bitmap capturedBitmap;

    public OCRCameraController() {
    }

    @Override
    public void setCallback(OCRCallback callback) {
        this.uiCallBack = callback;
    }

    @Override
    public Bitmap getCapturedImage() {
        return this.capturedBitmap;
    }

    @Override
    public void detach() {
        // If attach never ran, startTime is still -1 and the logged cost is roughly the current
        // epoch time in milliseconds.
        long costTime = System.currentTimeMillis() - this.startTime;
        OCRStage nowStage = null;
        if (uiCallBack != null) {
            nowStage = this.uiCallBack.getCurrentStage();
        }
        RecordService.getInstance().recordEvent(2, "elneDor",
                "takePhotoCost", String.valueOf(costTime), "stage", nowStage != null ? nowStage.toString() : "iOCRCallbackIsNull");
        if (ocrCallback != null) {
            ocrCallback.onVerifyEnd();
        }
        if (null != this.cameraManager) {
            this.cameraManager.release();
        }
        // Resetting the size makes the next attach apply its first surface size even if it matches
        // the old one.
        this.previewWidth = -1;
        this.previewHeight = -1;
    }

    @Override
    public void resume() {
        
    }

    @Override
    public void onCameraStarted() {

    }

    @Override
    public void onCameraStopped() {

    }

    @Override
    public void onRoiUpdated(Rect roi, int w, int h) {

    }

    @Override
    public void onPreviewFrame(CameraData data) {

    }


    @Override
    public void onError(int errorCode, Throwable e) {
        // Codes other than 100, 101 and 102 report Z7001, and only 101 also records the throwable;
        // assumes setCallback ran before any camera error arrives.
        String errorType = "Z7001";
        switch (errorCode) {
            case 101:
                errorType = "Z1020";
                if (e != null) {
                    RecordService.getInstance().recordException(e);
                }
                break;
            case 100:
                errorType = "Z1002";
                break;
            case 102:
                errorType = "Z1021";
                break;
            default:
                break;
        }
        this.uiCallBack.onError(errorType);
    }

    @Override
    public void onSurfaceChanged(final double width, final double height) {
        // Off the main thread, the same call is posted to the UI thread through the activity; with
        // no activity the event is only logged and dropped.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Layout changes must happen on the UI thread
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onSurfaceChanged(width, height);
                    }
                });
            } else {
                RecordService.getInstance().recordEvent(4, "ocrOnSurfaceChanged", "errMsg", "mOCRActivityIsNull");
            }
        } else {
            int previewWidth_int = (int) this.previewWidth;
            int previewHeight_int = (int) this.previewHeight;
            int width_int = (int) width;
            int height_int = (int) height;
            // Sizes are compared as truncated ints, so a fractional change such as 1280.4 against
            // 1280.0 does not trigger a relayout.
            if (previewWidth_int != width_int || previewHeight_int != height_int) {
                this.previewWidth = width;
                this.previewHeight = height;
                // The cast requires the surface view to sit in a FrameLayout with layout params
                // already set.
                if (this.cameraManager != null) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.cameraManager
                            .getLayoutParams();
                    // For a portrait frame the view fills the width, and its height keeps the
                    // frame's aspect ratio: a 1080-pixel-wide screen with a 720x1280 frame gives
                    // 1080 / 720 * 1280 = 1920.
                    if (width < height) {
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.height = (int) ((double) this.cameraManager.getResources().getDisplayMetrics().widthPixels
                                / ((double) 1 * width) * height);
                    } else {
                        // For a landscape frame the view fills the height: a 1080-pixel-high
                        // screen with a 1920x1080 frame gives a width of 1080 / 1080 * 1920 =
                        // 1920.
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.width = (int) ((double) this.cameraManager.getResources().getDisplayMetrics().heightPixels
                                / ((double) 1 * height) * width);
                    }
                    this.cameraManager.setLayoutParams(params);
                    this.cameraManager.setBackgroundColor(Color.TRANSPARENT);

                }
                // The camera view is told about the new size only when the size actually changed.
                if (ocrCallback != null) {
                    ocrCallback.onSurfaceChanged(width, height);
                }
            }
        }
    }

    @Override
    public void attach(Activity activity, OCRCameraView cameraCardView) {
        this.startTime = System.currentTimeMillis();
        this.activity = activity;
        this.ocrCallback = cameraCardView;
        if (ocrCallback != null) {
            ocrCallback.onVerifyBegin();
        }
        // getSurfaceView reads cameraManager at call time, so it returns null if the view asks
        // before attach has created the surface.
        this.ocrCallback.setOCRCallback(new OCRCameraView.CameraPreview() {
            @Override
            public SurfaceView getSurfaceView() {
                return cameraManager;
            }

            @Override
            public void startPreview() {
                // Debounce: ignore repeated requests within one second
                if (System.currentTimeMillis() - lastStartPreviewTime > 1000) {
                    lastStartPreviewTime = System.currentTimeMillis();
                    // Clearing the photo makes getCapturedImage reflect only a capture taken
                    // during this preview session.
                    capturedBitmap = null;
                    cameraManager.requestCamera(new ResultCallback<CameraInterface>() {
                        @Override
                        public void onResult(CameraInterface cameraInterface) {
                            if (cameraInterface != null) {
                                Camera camera = cameraInterface.getCamera();
                                if (camera != null) {
                                    camera.startPreview();
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void stopPreview() {
                // Does not stop the camera; it forwards a close click to the UI callback.
                if (uiCallBack != null) {
                    uiCallBack.onTakePhotoCloseClick();
                }
            }

            @Override
            public void takePhoto() {
                // Each action keeps its own timestamp, so taking a photo does not block showing
                // one.
                if (System.currentTimeMillis() - this.lastTakePhotoTime > 1000) {
                    this.lastTakePhotoTime = System.currentTimeMillis();
                    if (cameraManager != null) {
                        cameraManager.requestCamera(new ResultCallback<CameraInterface>() {
                            @Override
                            public void onResult(CameraInterface cameraInterface) {
                                if (cameraInterface != null) {
                                    // The camera is captured before the photo callback so its
                                    // preview can be stopped once the photo arrives; the preview
                                    // stays stopped until startPreview runs again.
                                    final Camera camera = cameraInterface.getCamera();
                                    cameraInterface.takePhoto(new PhotoCallback() {
                                        @Override
                                        public void onPhotoTaken(Bitmap photo) {
                                            // Stored for getCapturedImage and handed to the view
                                            // for display.
                                            capturedBitmap = photo;
                                            if (ocrCallback != null) {
                                                ocrCallback.setTakenPicture(photo);
                                            }
                                            if (camera != null) {
                                                camera.stopPreview();
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void setFlashEnabled(boolean enabled, ResultCallback<Boolean> callback) {
                if (cameraManager != null) {
                    cameraManager.setTorch(enabled, callback);
                }
            }

            @Override
            public OCRStage getStage() {
                if (uiCallBack != null) {
                    return uiCallBack.getCurrentStage();
                }
                // Front-side verification is the default stage when no UI callback is set.
                return OCRStage.DTFOCRVerifyFront;
            }

            @Override
            public void showCapturedPhoto(Bitmap pic, RectF cropRect) {
                if (System.currentTimeMillis() - this.lastShowTime > 1000) {
                    this.lastShowTime = System.currentTimeMillis();
                    Activity currentActivity = OCRCameraController.this.activity;
                    // Only an OCRActivity can take the photo together with its crop rectangle; any
                    // other host is logged by class name.
                    if (currentActivity != null && currentActivity instanceof OCRActivity) {
                        ((OCRActivity) currentActivity).onPhotoSelected(pic, cropRect, "camera");
                    } else {
                        RecordService.getInstance().recordEvent(4, "invalidOCRActivity", "errMsg",
                                OCRCameraController.this.activity.getClass().getName());
                    }
                }
            }

            // These fields belong to the handler and start at -1, so the first call of each action
            // always passes the 1000 ms check.
            long lastTakePhotoTime = -1;
            long lastShowTime = -1;
            long lastStartPreviewTime = -1;
        });
        // The surface is created last and registered with this controller, so its size and error
        // events reach onSurfaceChanged and onError.
        this.cameraManager = new CameraSurfaceView(this.activity, null);
        this.cameraManager.initCamera(this.activity, false, false, null);
        this.cameraManager.setCameraCallback(this);
    }

    /**
     * Set by attach; onSurfaceChanged uses it to reach the UI thread, and showCapturedPhoto uses
     * it to deliver the photo.
     */
    public Activity activity;
}

/*
 * Camera screen for photographing one side of a document. It hosts the preview SurfaceView
 * supplied by the CameraPreview callback and sizes the preview and crop mask once the surface
 * reports its size. It then switches between live preview and a review of the captured photo with
 * retake and confirm buttons. setOCRCallback must run before the view is created, because
 * onCreateView takes the SurfaceView from the callback. Captured bitmaps arrive through
 * setTakenPicture, which shows the photo and computes a crop rectangle as fractions of the mask;
 * confirm hands both to the callback.
 */
package com.veldavan.face.ocr.ui.Fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldavan.face.api.IDTUICallBack;
import com.veldavan.face.api.IDTUIListener;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.ocr.OCRConfigManager;
import com.veldavan.face.ocr.OCRStage;
import com.veldavan.face.ocr.R;
import com.veldavan.face.ocr.d.OCRCameraView;
import com.veldavan.face.ocr.d.OCRCameraView.CameraPreview;
import com.veldavan.face.ocr.ui.OCRUiHelper;
import com.veldavan.face.ocr.ui.widget.RectMaskView;
import com.veldavan.face.utils.ResUtils;
import com.veldavan.face.utils.ResourceUtil;
import app.face.core.common.ui.DisplayUtils;
import app.image.FaceSession;

public class OCRTakePhotoFragment extends OCRBaseFragment implements OCRCameraView {

    /**
     * 当前证件拍摄阶段（正面/反面）
     */
    public OCRStage stage;
    /**
     * 拍照后图片裁剪区域
     */
    private RectF rectCrop = null;
    /**
     * 是否打开闪光灯
     */
    boolean isFlashOpen = false;
    /**
     * 拍照控制回调
     */
    CameraPreview iOCRTakePhotoCallback;
    /**
     * 拍摄预览的SurfaceView
     */
    private SurfaceView surfaceView;

    /**
     * 拍摄按钮组件
     */
    private View btnTakePhoto;

    /**
     * 拍摄预览区域
     */
    View viewPhotoRect;
    /**
     * 拍摄后，是否确定拍摄的照片
     */
    private View btnConfirmPhoto;
    /**
     * 拍摄后，点击重新拍摄
     */
    private View btnRetake;
    /**
     * 关闭按钮
     */
    private View btnClose;
    /**
     * 预览遮盖区域
     */
    private View viewMask;
    /**
     * 遮盖区域透明度
     */
    private double takePhotoAlpha = 0.8f;
    /**
     * 判断窗口大小是否发生改变
     */
    private Point screenSizeDp = new Point(0, 0);

    /**
     * Last bitmap delivered by setTakenPicture; confirm passes it to the callback together with
     * rectCrop.
     */
    private Bitmap takenPicture;
    /**
     * Image view for the captured photo; it is resized to the surface size so the photo lines up
     * with the mask.
     */
    private ImageView ivTakenPhoto;
    /**
     * Cached flash button; getBtnFlash looks it up once and reuses it.
     */
    private View btnFlash;

    @Override
    public int getLayoutID() {
        return R.layout.dtf_fragment_ocr_take_photo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        fixImmersiveStyle();
        // Baseline screen size in dp; onConfigurationChanged compares each new width against it to
        // detect a resized window.
        screenSizeDp = DisplayUtils.getScreenSizeDp(null);
        // Without a callback no SurfaceView is attached, so the preview would stay empty.
        if (iOCRTakePhotoCallback != null) {
            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.preview_container);
            surfaceView = iOCRTakePhotoCallback.getSurfaceView();
            if ((frameLayout != null) && (surfaceView != null)) {
                frameLayout.addView(surfaceView);
            }
        }
        return mRootView;
    }

    /**
     * 进入时从右侧滑入
     */
    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        AnimatorSet animatorSet;
        // Animators are built only on API 26 and above, and older versions return null, meaning no
        // custom animation. On exit an empty set is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            animatorSet = new AnimatorSet();
            if (enter) {
                DisplayMetrics metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // Slides the root view in from the right edge: translationX runs from the full
                // display width in pixels to 0 over 250 ms, accelerating.
                ObjectAnimator animator = ObjectAnimator.ofFloat(getView(), "translationX", metrics.widthPixels, 0.0f);
                animatorSet.setInterpolator(new AccelerateInterpolator());
                animatorSet.setDuration(250L);
                animatorSet.play(animator);
            }
        } else {
            animatorSet = null;
        }
        return animatorSet;
    }

    @Override
    public void onDestroy() {
        // Any throwable from the base teardown is recorded instead of being passed to the caller.
        try {
            super.onDestroy();
        } catch (Throwable tx) {
            RecordService.getInstance().recordException(tx);
        }
    }

    /**
     * 修复沉浸式问题
     */
    public void fixImmersiveStyle() {
        // Pushes the title bar and its click overlay down by the status bar height. The casts
        // require their parents to be a LinearLayout and a FrameLayout respectively, and both
        // views must exist in the layout.
        getOCRActivity().applyWindowStyle(false, false);
        Context context = FaceSession.getInstance().getAppContext();
        int statusBarHeight = DisplayUtils.getStatusBarHeight(context);
        View view = findViewById(R.id.rl_title_bar);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.topMargin = statusBarHeight;
        view.setLayoutParams(params);

        view = findViewById(R.id.rl_title_click);
        FrameLayout.LayoutParams newParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        newParams.topMargin = statusBarHeight;
        view.setLayoutParams(newParams);
    }

    @Override
    public void onSurfaceChanged(double width, double height) {
        if (mRootView != null) {
            // Sizing is queued on the root view so it runs on the UI thread; before the view
            // exists the call does nothing.
            mRootView.post(new SurfaceChangedRunnable(this, width, height));
        }
    }

    /**
     * 初始化遮罩mask界面
     */
    public void initRectMaskUI(double previewWidth, double previewHeight, float screenWidth) {

        // 根据预览的宽高来适配surfaceView的宽高
        // 计算surfaceView的显示宽高
        int width;
        int height;
        // Scales the frame size so the surface covers the frame at the preview's aspect ratio,
        // overflowing in one direction. With previewWidth 720 and previewHeight 1280 (ratio 1.778)
        // and a 1080x2340 frame (ratio 2.167), the ratio is smaller, so width becomes 2340/1.778 ≈
        // 1316 and height stays 2340. A 1080x1920 frame keeps width 1080 and gets height
        // 1080*1.778 = 1920. Without the frame view both stay 0.
        View rootView = findViewById(R.id.take_photo_screen_frame);
        if (rootView != null) {
            width = rootView.getWidth();
            height = rootView.getHeight();
            if ((previewHeight / previewWidth) < ((double) height / width)) {
                width = (int) ((double) height / (previewHeight / previewWidth));
            } else {
                height = (int) ((double) width * (previewHeight / previewWidth));
            }
        } else {
            width = 0;
            height = 0;
        }

        // surfaceView宽高
        if (surfaceView != null) {
            // The surface gets the covering size, which can exceed the frame in one dimension.
            ViewGroup.LayoutParams layoutParams1 = surfaceView.getLayoutParams();
            layoutParams1.width = width;
            layoutParams1.height = height;
            surfaceView.setLayoutParams(layoutParams1);
        }

        // 根据预览宽高调整拍照预览
        adjustPictureViews(width, height);

        // 计算拍照预览框的宽高和位置
        int cropWidth = 0;
        int cropHeight = 0;
        int marginTop = 0;

        // Crop size and top come from the photo rect's current layout, so it must already be laid
        // out; otherwise they are 0.
        if (viewPhotoRect != null) {
            cropWidth = viewPhotoRect.getWidth();
            cropHeight = viewPhotoRect.getHeight();
            marginTop = viewPhotoRect.getTop();
        }

        // The mask rectangle sits one 30-size margin from the left and the same margin below the
        // photo rect's top.
        int marginLeft = (int) FaceSession.getInstance().getAppContext().getResources().getDimension(R.dimen.dtf_comm_margin_size_30);
        marginTop += FaceSession.getInstance().getAppContext().getResources().getDimension(R.dimen.dtf_comm_margin_size_30);

        // Only a RectMaskView gets a rectangle; any other mask view is just resized.
        View maskView = getMask();
        if ((maskView != null) && (maskView instanceof RectMaskView)) {
            RectMaskView rectMaskView = (RectMaskView) maskView;
            rectMaskView.setRectTop(marginTop);
            // In debug mode the rectangle is centred and half the screen wide: with screenWidth
            // 1080 it starts at 270 and is 540 wide. Height always follows the photo rect.
            rectMaskView.setRectLeft(FaceSession.getInstance().isDebugEnabled() ? ((int) (screenWidth * 0.5 * 0.5)) : marginLeft);
            rectMaskView.setRectWidth(FaceSession.getInstance().isDebugEnabled() ? ((int) (screenWidth * 0.5)) : cropWidth);
            rectMaskView.setRectHeight(cropHeight);
            // 设置图片圆角
            rectMaskView.setRectRoundCx(1);
            // viewMask was assigned by adjustPictureViews just above and is the same view as
            // maskView.
            viewMask.setAlpha((float) takePhotoAlpha);
            rectMaskView.invalidate();
        }
    }

    /**
     * 根据预览宽高调整拍照后的图片显示
     *
     * @param previewViewWidth  预览宽度
     * @param previewViewHeight 预览高度
     */
    private void adjustPictureViews(int previewViewWidth, int previewViewHeight) {
        //拍照后显示的图片
        ivTakenPhoto = getIvTakenPhoto();
        // The photo view and the mask both get exactly the surface's size, so the photo and the
        // crop rectangle line up with the preview.
        if (ivTakenPhoto != null) {
            ViewGroup.LayoutParams layoutParams = ivTakenPhoto.getLayoutParams();
            layoutParams.width = previewViewWidth;
            layoutParams.height = previewViewHeight;
            ivTakenPhoto.setLayoutParams(layoutParams);
        }
        //识别框效果图层
        viewMask = getMask();
        if (viewMask != null) {
            ViewGroup.LayoutParams layoutParams = viewMask.getLayoutParams();
            layoutParams.width = previewViewWidth;
            layoutParams.height = previewViewHeight;
            viewMask.setLayoutParams(layoutParams);
        }

    }

    @Override
    public void initView() {
        super.initView();
        // Mask alpha comes from configuration; showTakenPicture switches between this value and
        // full opacity.
        takePhotoAlpha = OCRConfigManager.getDocConfig().getTakePhotoCoverAlpha();
        viewPhotoRect = getPhotoRect();
        /**
         * 拍摄
         */
        btnTakePhoto = getBtnTakePhoto();
        if (btnTakePhoto != null) {
            btnTakePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (iOCRTakePhotoCallback != null) {
                        // Disabled at once to block repeated captures. Only
                        // enableTakePhotoButtons(true), called on retake, enables it again.
                        btnTakePhoto.setEnabled(false);
                        iOCRTakePhotoCallback.takePhoto();
                    }
                }
            });
            Drawable icon = OCRConfigManager.getTakePhotoIcon();
            if (icon != null) {
                OCRUiHelper.setIcon(btnTakePhoto, icon);
            }
        }

        /**
         * 确认使用图片
         */
        btnConfirmPhoto = getBtnConfirm();
        if (btnConfirmPhoto != null) {
            btnConfirmPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iOCRTakePhotoCallback != null) {
                        // All capture buttons are disabled before the photo and the normalised
                        // crop rectangle go to the callback, then the preview stops.
                        enableTakePhotoButtons(false);
                        iOCRTakePhotoCallback.showCapturedPhoto(takenPicture, rectCrop);
                        iOCRTakePhotoCallback.stopPreview();
                    }
                }
            });
            Drawable icon = OCRConfigManager.getPhotoConfirmIcon();
            if (icon != null) {
                OCRUiHelper.setIcon(btnConfirmPhoto, icon);
            } else {
                // Without a configured icon, the drawable is resolved by name, with a bundled
                // placeholder as the default.
                int photoConfirmId = ResUtils.getDrawableResId("ocr_take_photo_confirm", R.drawable.dtf_ocr_take_photo_confirm_placeholder);
                if (btnConfirmPhoto instanceof ImageView) {
                    ImageView imageView = (ImageView) btnConfirmPhoto;
                    imageView.setImageResource(photoConfirmId);
                    // A non-zero theme colour is used as a colour resource id and tints only the
                    // check layer of a LayerDrawable. mutate keeps the tint off other users of the
                    // same drawable state. On failure the exception is recorded and the icon stays
                    // untinted.
                    int themeColor = FaceSession.getInstance().getThemeColor();
                    if (themeColor != 0) {
                        try {
                            Drawable drawable = imageView.getDrawable();
                            if (drawable instanceof LayerDrawable) {
                                LayerDrawable layerDrawable = (LayerDrawable) drawable;
                                Drawable checkDrawable = layerDrawable.findDrawableByLayerId(R.id.dtf_ocr_check_icon);
                                if (checkDrawable != null) {
                                    try {
                                        checkDrawable.mutate().setColorFilter(FaceSession.getInstance().getAppContext().getResources().getColor(themeColor), PorterDuff.Mode.SRC_IN);
                                    } catch (Throwable tx) {
                                        RecordService.getInstance().recordException(tx);
                                    }
                                }
                            }
                        } catch (Throwable tx) {
                            RecordService.getInstance().recordException(tx);
                        }
                    }
                } else {

                    // Context.getDrawable(int) exists from API 21, so older devices get no
                    // background here.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Drawable drawable = FaceSession.getInstance().getAppContext().getDrawable(photoConfirmId);
                        btnConfirmPhoto.setBackground(drawable);
                    }
                }
            }
        }

        /**
         * 拍照后返回到拍照预览页面
         */
        btnRetake = getBtnRetake();
        if (btnRetake != null) {
            btnRetake.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (iOCRTakePhotoCallback != null) {
                        // Retake restarts the preview, hides the photo and enables the capture
                        // buttons again, undoing the disabled state left by capture and confirm.
                        iOCRTakePhotoCallback.startPreview();
                    }
                    btnRetake.setEnabled(false);
                    showTakenPicture(false, null);
                    enableTakePhotoButtons(true);
                }
            });
            Drawable icon = OCRConfigManager.getPhotoRetakeIcon();
            if (icon != null) {
                OCRUiHelper.setIcon(btnRetake, icon);
            }
        }

        // 关闭按钮
        btnClose = getBtnClose();
        if (btnClose != null) {
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            Drawable icon = OCRConfigManager.getTakePhotoExitIcon();
            OCRUiHelper.setIcon(btnClose, icon);
        }

        //闪光灯

        btnFlash = getBtnFlash();
        if (btnFlash != null) {
            // The names are crossed: closeDrawable is the configured flash-on icon, shown while
            // the flash is open, and openDrawable is the flash-off icon. The listener receives
            // them in that order as its on and off icons.
            Drawable closeDrawable = OCRConfigManager.getFlashOnIcon();
            Drawable openDrawable = OCRConfigManager.getFlashOffIcon();
            View sharkView = findViewById(R.id.ocr_close_shark_img);
            if (sharkView != null) {
                // 是否打开了闪光灯
                if (isFlashOpen) {
                    OCRUiHelper.setIconWithRes(sharkView, closeDrawable, R.mipmap.dtf_ocr_open_shark);
                } else {
                    OCRUiHelper.setIconWithRes(sharkView, openDrawable, R.mipmap.dtf_ocr_close_shark);
                }
            }
            // Without the icon view the listener still toggles the flash, but FlashIconUpdater
            // skips the redraw.
            btnFlash.setOnClickListener(new FlashToggleListener(this, sharkView, closeDrawable, openDrawable));
        }

        IDTUIListener listener = FaceSession.getInstance().getUiListener();
        if (listener != null) {
            // The close control gets the flag and the flash control its negation, so the two are
            // switched in opposite ways.
            boolean isLeft = listener.onIsPageScanCloseImageLeft();
            DisplayUtils.setVisibilityForFlag(isLeft, btnClose, findViewById(R.id.ocr_close_icon));
            DisplayUtils.setVisibilityForFlag(!isLeft, btnFlash, findViewById(R.id.ocr_close_shark_img));
        }
        setTakePhotoTips();
    }

    /**
     * Sets the enabled state of the capture, retake and confirm buttons together. The retake
     * button is looked up by id on every call and stored in btnRetake.
     */
    private void enableTakePhotoButtons(boolean enabled) {
        //拍照
        btnTakePhoto = getBtnTakePhoto();
        if (btnTakePhoto != null) {
            btnTakePhoto.setEnabled(enabled);
        }
        //重新拍照
        btnRetake = findViewById(R.id.ocr_take_photo_retry);
        if (btnRetake != null) {
            btnRetake.setEnabled(enabled);
        }
        //使用此照片
        btnConfirmPhoto = getBtnConfirm();
        if (btnConfirmPhoto != null) {
            btnConfirmPhoto.setEnabled(enabled);
        }
    }

    /**
     * 拍照结果展示
     *
     * @param show    是否显示拍照结果
     * @param picture 拍摄的图片
     */
    private void showTakenPicture(boolean show, Bitmap picture) {
        btnTakePhoto = getBtnTakePhoto();
        View btnLayout = findViewById(R.id.ocr_take_photo_button_retry_confirm);
        viewPhotoRect = getPhotoRect();
        viewMask = getMask();
        RectMaskView rectMaskView = null;
        if ((viewMask != null) && (viewMask instanceof RectMaskView)) {
            rectMaskView = (RectMaskView) viewMask;
        }

        ivTakenPhoto = getIvTakenPhoto();
        // Showing the photo hides the capture button and photo rect and reveals the retake/confirm
        // row; hiding reverses both.
        if (show) {
            if (ivTakenPhoto != null) {
                ivTakenPhoto.setImageBitmap(picture);
            }
            DisplayUtils.setVisibility(View.INVISIBLE, btnTakePhoto, viewPhotoRect);
            DisplayUtils.setVisibility(View.VISIBLE, btnLayout, ivTakenPhoto);
        } else {
            DisplayUtils.setVisibility(View.INVISIBLE, ivTakenPhoto, btnLayout);
            DisplayUtils.setVisibility(View.VISIBLE, btnTakePhoto, viewPhotoRect);
        }

        if (rectMaskView != null) {
            // 蒙层更换透明度
            float alpha = show ? 1f : (float) takePhotoAlpha;
            rectMaskView.setAlpha(alpha);
        }

    }

    /**
     * 获取拍照按钮
     */
    public View getBtnTakePhoto() {
        // Each getter looks its view up once and caches it in its field; a null result is looked
        // up again on the next call.
        if (btnTakePhoto == null) {
            btnTakePhoto = findViewById(R.id.ocr_do_take_picture);
        }
        return btnTakePhoto;
    }

    /**
     * 获取拍摄预览区
     */
    public View getPhotoRect() {
        if (viewPhotoRect == null) {
            viewPhotoRect = findViewById(R.id.ocr_photo_rect);
        }
        return viewPhotoRect;
    }

    /**
     * 获取确认照片按钮
     */
    public View getBtnConfirm() {
        if (btnConfirmPhoto == null) {
            btnConfirmPhoto = findViewById(R.id.ocr_take_photo_confirm);
        }
        return btnConfirmPhoto;
    }

    /**
     * 获取重拍按钮
     */
    public View getBtnRetake() {
        if (btnRetake == null) {
            btnRetake = findViewById(R.id.ocr_take_photo_retry);
        }
        return btnRetake;
    }

    /**
     * 获取关闭按钮
     */
    public View getBtnClose() {
        if (btnClose == null) {
            btnClose = findViewById(R.id.ocr_take_photo_close);
        }
        return btnClose;
    }

    /**
     * 获取遮罩视图
     */
    public View getMask() {
        if (viewMask == null) {
            viewMask = findViewById(R.id.ocr_take_photo_rect_mask);
        }
        return viewMask;
    }

    /**
     * 获取拍照结果图片控件
     */
    public ImageView getIvTakenPhoto() {
        if (ivTakenPhoto == null) {
            ivTakenPhoto = (ImageView) findViewById(R.id.ocr_taken_picture_img);
        }
        return ivTakenPhoto;
    }

    public View getBtnFlash() {
        if (btnFlash == null) {
            btnFlash = findViewById(R.id.ocr_take_photo_shark);
        }
        return btnFlash;
    }

    @Override
    public void onVerifyBegin() {

    }

    @Override
    public boolean onMessageBoxShow(String title, String msg, String okStr, String cancelStr, String exitStr, IDTUICallBack.MessageBoxCallBack onAlertListener) {
        return false;
    }

    @Override
    public void onVerifyEnd() {

    }

    /**
     * 屏幕尺寸变化时停止拍照
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Point screenSizeDp = DisplayUtils.getScreenSizeDp(newConfig);
        // Only a width change counts, and a new width of 0 is ignored. For example, a change from
        // 411 to 731 dp logs both sizes and stops the preview. The baseline is updated in every
        // case.
        if ((screenSizeDp.x != 0) && (this.screenSizeDp.x != screenSizeDp.x)) {

            RecordService.getInstance().recordEvent(2, "ocrScreenSizeChanged", "screenSize", this.screenSizeDp.toString(), "newScreenSize", screenSizeDp.toString());
            if (iOCRTakePhotoCallback != null) {
                iOCRTakePhotoCallback.stopPreview();
            }
        }
        this.screenSizeDp = screenSizeDp;
    }

    @Override
    public boolean onBackPressed() {
        // Back stops the preview and reports the press as handled by returning true.
        if (iOCRTakePhotoCallback != null) {
            iOCRTakePhotoCallback.stopPreview();
        }
        return true;
    }

    @Override
    public void setOCRCallback(CameraPreview iOCRTakePhotoCallback) {
        this.iOCRTakePhotoCallback = iOCRTakePhotoCallback;
    }

    public boolean isFront() {
        // The stage is resolved once, from the callback or as front when there is none. Later
        // calls reuse the stored value even if the callback changes.
        if (stage == null) {
            stage = iOCRTakePhotoCallback != null ? iOCRTakePhotoCallback.getStage() : OCRStage.DTFOCRVerifyFront;
        }
        if (OCRStage.DTFOCRVerifyFront == stage) {
            return true;
        } else {
            return false;
        }
    }

    public void setTakePhotoTips() {
        TextView textView = (TextView) findViewById(R.id.ocr_take_photo_rect_frame_tips);
        if (textView != null) {
            textView.setTextColor(OCRConfigManager.getDocConfig().getTakePhotoTipColor(FaceSession.getInstance().getAppContext(), R.color.dtf_ocr_white));
            String tip;
            // Front and back sides get different tip strings.
            if (isFront()) {
                tip = ResourceUtil.getStringResource(FaceSession.getInstance().getAppContext(), R.string.dtf_ocr_take_photo_front_tips, "takeFrontTips");
            } else {
                tip = ResourceUtil.getStringResource(FaceSession.getInstance().getAppContext(), R.string.dtf_ocr_take_photo_back_tips, "takeBackTips");
            }
            textView.setText(tip);
        }
    }

    @Override
    public void setTakenPicture(Bitmap bitmap) {
        // Off the main thread the call re-posts itself to the UI thread through the activity.
        // Without an activity the bitmap is dropped and only an event is recorded.
        if (Looper.myLooper() != Looper.getMainLooper()) {

            if (mOCRActivity != null) {
                mOCRActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setTakenPicture(bitmap);
                    }
                });
            } else {
                RecordService.getInstance().recordEvent(4, "ocrTakePhoto", "errMsg", "mOCRActivityIsNull");
            }
            return;
        }
        takenPicture = bitmap;

        // showTakenPicture must run first: it assigns viewMask through getMask, and getCropRect
        // reads that field.
        showTakenPicture(true, bitmap);
        rectCrop = getCropRect();
    }

    private RectF getCropRect() {
        // Converts the mask rectangle into fractions of the mask view's size. A 1080x1920 mask
        // with left 45, top 300, width 990 and height 620 gives left 0.0417, top 0.1563, right
        // 0.9583 and bottom 0.4792. If the mask is not a RectMaskView, the previous rectCrop,
        // initially null, is returned.
        if ((viewMask != null) && viewMask instanceof RectMaskView) {
            RectMaskView maskView = (RectMaskView) viewMask;
            int totalWidth = maskView.getWidth();
            int totalHeight = maskView.getHeight();
            int x = (int) maskView.getRectLeft();
            int y = (int) maskView.getRectTop();
            int w = (int) maskView.getRectWidth();
            int h = (int) maskView.getRectHeigth();
            RectF rect = new RectF();
            rect.left = x / (float) totalWidth;
            rect.top = y / (float) totalHeight;
            rect.right = rect.left + w / (float) totalWidth;
            rect.bottom = rect.top + h / (float) totalHeight;
            return rect;
        }
        return rectCrop;
    }

}

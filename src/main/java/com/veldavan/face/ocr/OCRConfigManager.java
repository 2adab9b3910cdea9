/*
 * Supplies the OCR screen settings. A DocConfig is parsed once into static fields and shared by
 * every static getter. Each image getter passes that config's base64 and path pair for one image
 * to ViewUtil.loadDrawable or loadBitmap. getDialogConfig maps an error key to one of the config's
 * dialog settings. The singleton instance holds the optional custom content and photo Fragment
 * classes; reset clears those and the cached config, so the next getDocConfig call parses again.
 */
package com.veldavan.face.ocr;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.veldavan.face.log.RecordService;
import com.veldavan.face.ocr.ui.custom.DocConfig;
import com.veldavan.face.utils.ViewUtil;

import sdk.common.parser.ConfigParser;

/**
 * OCR界面配置管理。
 */
public class OCRConfigManager {
    /**
     * Created lazily by getInstance; the static getters never touch it.
     */
    static private OCRConfigManager instance;
    /**
     * Cached parse result, which may be null until getDocConfig fills in a default. It is static,
     * so a reset through the instance clears it for all callers.
     */
    static private DocConfig docConfig;
    /**
     * Set after the first parse attempt whatever its result, so a parse that returned null is not
     * retried until reset clears this flag.
     */
    static private boolean configLoaded;

    /**
     * 内容区域配置类
     */
    private Class<? extends Fragment> contentFragmentClass; //内容类Fragment(外部实现的自定义UI的Fragment)
    /**
     * 拍照相机配置类
     */
    private Class<? extends Fragment> takePhotoFragmentClass;//拍照类Fragment

    /**
     * 获取拍照图标
     *
     * @return 拍照Icon
     */
    public static Drawable getTakeEnterIcon() {
        // Calls getDocConfig twice, but once the config is loaded both calls return the same
        // cached object, so the base64 and path come from one config.
        return ViewUtil.loadDrawable(getDocConfig().getTakeEnterIconBase64(), getDocConfig().getTakeEnterIconPath());
    }

    /**
     * 获取选择图片图标
     *
     * @return 相册Icon
     */
    public static Drawable getChooseEnterIcon() {
        return ViewUtil.loadDrawable(getDocConfig().getChooseEnterIconBase64(), getDocConfig().getChooseEnterIconPath());
    }

    /**
     * 获取OCR配置
     *
     * @return OCR相关配置
     */
    public static DocConfig getDocConfig() {
        // Parses only while configLoaded is false, that is on the first call or the first call
        // after reset; later calls skip straight to the null check.
        if (!configLoaded) {
            synchronized (OCRConfigManager.class) {
                // Reads the configuration using the static context held by ViewUtil, with
                // DocConfig as the target type.
                docConfig = ConfigParser.parse(ViewUtil.context, DocConfig.class);
                configLoaded = true;
            }
        }

        // Replaces a null parse result with a default-built DocConfig, so callers get a usable
        // config instead of null.
        if (docConfig == null) {
            docConfig = new DocConfig();
        }

        return docConfig;
    }

    /**
     * 获取对应的dialog配置
     *
     * @param context  上下文
     * @param errorKey 异常类型
     * @return dialog配置
     */
    public static ViewUtil.DialogConfig getDialogConfig(Context context, String errorKey) {
        // Returned as is when the key matches none of the cases below, including a null key, since
        // each comparison calls equals on the literal.
        ViewUtil.DialogConfig dialogConfig = new ViewUtil.DialogConfig();

        // Two keys share the network-error dialog; each branch builds its config from the caller's
        // context.
        if ("Z1042".equals(errorKey) || "Z1028".equals(errorKey)) {
            dialogConfig = getDocConfig().getDialogNetworkErrConfig(context);
        } else if ("Z1008".equals(errorKey)) {
            dialogConfig = getDocConfig().getDialogExitConfig(context);
        } else if ("Z6001".equals(errorKey)) {
            dialogConfig = getDocConfig().getDialogFailTooManyConfig(context);
        } else if ("Z1019".equals(errorKey)) {
            // This is the same key OCRActivity uses for its missing-camera-permission message box.
            dialogConfig = getDocConfig().getDialogNoPermissionConfig(context);
        }

        return dialogConfig;
    }

    /**
     * Double-checked creation: the outer test avoids locking once the instance exists, and the
     * inner test stops a thread that waited on the lock from creating a second instance.
     */
    public static OCRConfigManager getInstance() {
        if (instance == null) {
            synchronized (OCRConfigManager.class) {
                if (instance == null) {
                    instance = new OCRConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取识别请稍等图片
     *
     * @return Bitmap
     */
    public static Bitmap getLivenessImg() {
        // Bitmap getters like this one go through loadBitmap, while the Drawable getters use
        // loadDrawable; both take the same base64 and path pair.
        return ViewUtil.loadBitmap(getDocConfig().getLivenessImgBase64(), getDocConfig().getLivenessImgPath());
    }

    /**
     * 获取身份证背面默认图片
     *
     * @return 背面默认图标
     */
    public static Drawable getBackDefaultImg() {
        return ViewUtil.loadDrawable(getDocConfig().getBackDefaultImgBase64(), getDocConfig().getBackDefaultImgPath());
    }

    /**
     * 获取拍照确认图标
     *
     * @return 拍照确认图标
     */
    public static Drawable getPhotoConfirmIcon() {
        return ViewUtil.loadDrawable(getDocConfig().getPhotoConfirmIconBase64(), getDocConfig().getPhotoConfirmIconPath());
    }

    /**
     * 获取闪光灯-关灯图标
     *
     * @return 闪光灯-关灯图标
     */
    public static Drawable getFlashOffIcon() {
        return ViewUtil.loadDrawable(getDocConfig().getFlashOffIconBase64(), getDocConfig().getFlashOffIconPath());
    }

    /**
     * 获取闪光灯-开灯图标
     *
     * @return 闪光灯-开灯图标
     */
    public static Drawable getFlashOnIcon() {
        return ViewUtil.loadDrawable(getDocConfig().getFlashOnIconBase64(), getDocConfig().getFlashOnIconPath());
    }

    /**
     * 获取身份证正面默认图片
     *
     * @return 默认图标
     */
    public static Drawable getFrontDefaultImg() {
        return ViewUtil.loadDrawable(getDocConfig().getFrontDefaultImgBase64(), getDocConfig().getFrontDefaultImgPath());
    }

    public static Bitmap getDialogIdentifyFailExitIcon() {
        return ViewUtil.loadBitmap(getDocConfig().getDialogIdentifyFailExitIconBase64(), getDocConfig().getDialogIdentifyFailExitIconPath());
    }

    public static Bitmap getDialogIdentifyFailImg() {
        return ViewUtil.loadBitmap(getDocConfig().getDialogIdentifyFailImgBase64(), getDocConfig().getDialogIdentifyFailImgPath());
    }

    public static Drawable getCleanIcon() {
        return ViewUtil.loadDrawable(getDocConfig().getCleanIconBase64(), getDocConfig().getCleanIconPath());
    }

    /**
     * 获取退出图标
     *
     * @return 退出图标
     */
    public static Bitmap getExitIcon() {
        return ViewUtil.loadBitmap(getDocConfig().getExitIconBase64(), getDocConfig().getExitIconPath());
    }

    /**
     * 获取信息提示
     *
     * @return 信息提示
     */
    public static Drawable getInfoNoticeIcon() {
        return ViewUtil.loadDrawable(getDocConfig().getInfoNoticeIconBase64(), getDocConfig().getInfoNoticeIconPath());
    }

    /**
     * 获取加载中图片
     *
     * @return 加载中图片
     */
    public static Bitmap getLivenessLoadingImg() {
        return ViewUtil.loadBitmap(getDocConfig().getLivenessLoadingImgBase64(), getDocConfig().getLivenessLoadingImgPath());
    }

    /**
     * 获取拍照请求页退出icon
     *
     * @return 拍照退出
     */
    public static Bitmap getTakeRequestExitIcon() {
        return ViewUtil.loadBitmap(getDocConfig().getTakeRequestExitIconBase64(), getDocConfig().getTakeRequestExitIconPath());
    }

    /**
     * 拍照请求页图片
     *
     * @return 拍照请求页图片
     */
    public static Bitmap getTakeRequestImg() {
        return ViewUtil.loadBitmap(getDocConfig().getTakeRequestImgBase64(), getDocConfig().getTakeRequestImgPath());
    }

    /**
     * 重新拍摄图标
     *
     * @return 重拍图标
     */
    public static Drawable getPhotoRetakeIcon() {
        return ViewUtil.loadDrawable(getDocConfig().getPhotoRetakeIconBase64(), getDocConfig().getPhotoRetakeIconPath());
    }

    /**
     * 过程中未开始背景
     * @return 过程背景
     */
    public static Drawable getStageDefaultBg() {
        return ViewUtil.loadDrawable(getDocConfig().getStageDefaultBgBase64(), getDocConfig().getStageDefaultBgPath());
    }

    /**
     * 当前已完成阶段背景
     * @return 已完成背景
     */
    public static Drawable getStageDoneBg() {
        return ViewUtil.loadDrawable(getDocConfig().getStageDoneBgBase64(), getDocConfig().getStageDoneBgPath());
    }

    /**
     * 选择过程进度背景
     * @return 选择背景
     */
    public static Drawable getStageSelectedBg() {
        return ViewUtil.loadDrawable(getDocConfig().getStageSelectedBgBase64(), getDocConfig().getStageSelectedBgPath());
    }

    /**
     * 获取拍照页面退出按钮
     * @return 退出图标
     */
    public static Drawable getTakePhotoExitIcon() {
        return ViewUtil.loadDrawable(getDocConfig().getTakePhotoExitIconBase64(), getDocConfig().getTakePhotoExitIconPath());
    }

    /**
     * 相机拍照按钮
     *
     * @return 拍照按钮
     */
    public static Drawable getTakePhotoIcon() {
        return ViewUtil.loadDrawable(getDocConfig().getTakePhotoIconBase64(), getDocConfig().getTakePhotoIconPath());
    }

    /**
     * Clears both custom Fragment classes and the shared static config. OCRActivity calls this in
     * onDestroy, so custom classes must be set again before the next OCR screen, and the config is
     * parsed afresh on next use.
     */
    public void reset() {
        contentFragmentClass = null;
        takePhotoFragmentClass = null;
        docConfig = null;
        configLoaded = false;
    }

    /**
     * Stores the class and logs a customContent event naming it. A null argument clears the
     * setting without logging, and OCRActivity then falls back to its default content Fragment.
     */
    public void setContentFragmentClass(Class<? extends Fragment> contentFragmentClass) {
        this.contentFragmentClass = contentFragmentClass;
        if (contentFragmentClass != null) {
            RecordService.getInstance().recordEvent(2, "customContent",
                    "type","doc","msg", "ocrContent","className",contentFragmentClass.getName());
        }
    }

    /**
     * Works like the content setter, but the logged event is tagged ocrTakePhoto.
     */
    public void setTakePhotoFragmentClass(Class<? extends Fragment> takePhotoFragmentClass) {
        this.takePhotoFragmentClass = takePhotoFragmentClass;
        if (takePhotoFragmentClass != null) {
            RecordService.getInstance().recordEvent(2, "customContent",
                    "type", "doc", "msg", "ocrTakePhoto", "className",
                    takePhotoFragmentClass.getName());
        }
    }

    /**
     * Null when never set or after reset.
     */
    public Class<? extends Fragment> getContentFragmentClass() {
        return contentFragmentClass;
    }

    public Class<? extends Fragment> getTakePhotoFragmentClass() {
        return takePhotoFragmentClass;
    }
}

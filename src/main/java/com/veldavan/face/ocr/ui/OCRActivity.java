/*
 * Runs the OCR screen. onCreate links an OcrIdentifyController to this activity and to a fresh
 * OCRCameraController. It then creates or reattaches the content Fragment and, if that Fragment
 * implements OCRTakePhotoView, gives it the controller's callback. Photos from the camera or the
 * system gallery pass through onPhotoSelected, which stores a cropped copy on the controller
 * before notifying the view. Permission results either show a dialog, start verification in the
 * transition stage, or tell the view. onDestroy drops pending controller work and resets
 * OCRConfigManager.
 */
package com.veldavan.face.ocr.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;

import sdk.face.core.camera.display.DisplayUtils;
import app.image.FaceSession;

import com.veldavan.face.log.RecordService;
import com.veldavan.face.ocr.OCRConfigManager;
import com.veldavan.face.ocr.OCRStage;
import com.veldavan.face.ocr.R;
import com.veldavan.face.ocr.d.OCRTakePhotoView;
import com.veldavan.face.ocr.ui.Fragment.OCRCameraController;
import com.veldavan.face.ocr.ui.Fragment.OCRContentFragment;
import com.veldavan.face.ocr.verify.DTFOcrFacade;
import com.veldavan.face.ui.FaceBaseActivity;
import com.veldavan.face.utils.BitmapUtil;
import com.veldavan.face.utils.ResourceUtil;
import com.veldavan.face.verify.IOcrResultCallback;

import java.io.FileDescriptor;
import java.util.List;

import elnedor.IdentityErrorCallback;
import elnedor.OcrIdentifyController;

public class OCRActivity extends FaceBaseActivity {
    /**
     * One controller per activity; the methods below read and write its fields (contentView,
     * takePhotoPresenter, croppedPhoto, handler, currentStage) directly.
     */
    private final OcrIdentifyController ocrVerifier = new OcrIdentifyController(); //ocr控制器
    /**
     * Keeps the first content Fragment created; onCreate assigns it only while it is still null.
     */
    private Fragment contentFragment;
    /**
     * When true, the next gain of window focus checks permissions and may start verification; the
     * flag is cleared after that single check.
     */
    public boolean pendingFocusCheck = false;

    /**
     * 初始化界面与OCR控制器。
     * @param savedInstanceState 存储信息
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        statusBarTransparent = true;     //强制转为true
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dtf_activity_ocr);

        ocrVerifier.activity = this; //指向包含它的Activity
        ocrVerifier.takePhotoPresenter = new OCRCameraController(); //维护引用指向它
        // The user's result listener is optional; init is sent only when one is registered.
        IOcrResultCallback ocrResultCallback = DTFOcrFacade.ocrListener; //用户实现的回调
        if (ocrResultCallback != null) {
            ocrResultCallback.init(); //通知初始化这一事实.
        }
        FaceSession.getInstance().setInitAction("ocrFront");
        // contentView is assigned further down, so this call fires only if the controller already
        // holds a view at this point.
        if (ocrVerifier.contentView != null) {
            ocrVerifier.contentView.onVerifyBegin(); //交互开始
        }

        // The Fragment can be null, or a non-OCRTakePhotoView whose error was already reported as
        // Z7001; in either case nothing is wired and contentView stays unchanged.
        Fragment contentFragment = getOrCreateContentFragment(); //初始化 -创建内容显示的Fragment实例
        if (contentFragment != null && contentFragment instanceof OCRTakePhotoView) {//判断不为空且是拍照的Fragment对象
            OCRTakePhotoView ocrPhotoView = ((OCRTakePhotoView) contentFragment); //转型为对应的拍照对象

            if (this.contentFragment == null) {
                this.contentFragment = contentFragment; //赋值Fragment的内容对象
            }
            ocrVerifier.contentView = ocrPhotoView; //维护引用指向它
            ocrVerifier.contentView.setOCRCallback(ocrVerifier.ocrCallback); //把回调的实现传递过去
        }
    }

    /**
     *销毁Activity，清理控制器状态并重置配置。
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        OcrIdentifyController controller = this.ocrVerifier;
        controller.handler.removeCallbacks(null);
        // Removes queued messages whose what is 0, and pendingData is then dropped, so the
        // controller holds no leftover data.
        controller.handler.removeMessages(0);
        controller.pendingData = null;
        // Lifetime in milliseconds since controller.startTime; e.g. a start at 1000 and a destroy
        // at 4500 log a cost of "3500".
        String cost = Long.toString(System.currentTimeMillis() - controller.startTime);
        RecordService.getInstance().recordEvent(2, "destroyOCRActivity", "cost", String.valueOf(cost));
        // Resets the static config shared app-wide, so custom Fragment classes must be set again
        // before the next OCR session.
        OCRConfigManager.getInstance().reset();
    }

    /**
     *打开系统相册选择图片
     */
    public void startPickPhoto() {
        // Request code 188 is the one onActivityResult checks; the picked image is handled there.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 188);
    }

    /**
     * @param fullscreen               是否全屏
     * @param statusBarTransparent     状态栏是否透明
     */
    public void applyWindowStyle(boolean fullscreen, boolean statusBarTransparent) {
        this.fullscreen = fullscreen; //是否是全屏模式。
        this.statusBarTransparent = statusBarTransparent; //沉浸式状态栏
        // Also passes the integrated-mode flag and the inherited windowStyle field.
        DisplayUtils.applyWindowStyle(getWindow(), FaceSession.getInstance().isIntegratedMode(), fullscreen, statusBarTransparent, windowStyle);
    }

    /*
     * 拍照或选图完成后，通知更改UI
     */
    public void onPhotoSelected(Bitmap originalPhoto, RectF faceBox, String mode) { //处理拍照的Bitmap图片信息
        // Without a content view the photo is dropped and croppedPhoto is left unchanged.
        if (ocrVerifier.contentView != null) {
            if ("camera".equals(mode)) { //相机拍摄
                // Camera mode ignores originalPhoto for the stored copy and crops the presenter's
                // captured image to faceBox; the view below still receives originalPhoto.
                ocrVerifier.croppedPhoto = BitmapUtil.crop(ocrVerifier.takePhotoPresenter.getCapturedImage(),faceBox); //按取景框裁剪拍摄的图片
            } else if ("photo".equals(mode)) { //选择相片所得
                ocrVerifier.croppedPhoto = originalPhoto; //使用原始图片
            } else {
                // For an unknown or empty source the event is logged, with null or empty recorded
                // as NULL. croppedPhoto keeps its previous value, yet the view is still notified.
                RecordService.getInstance().recordEvent(4, "ocrSourceError", "source", TextUtils.isEmpty(mode) ? "NULL" : mode);
            }
            ocrVerifier.contentView.onPhotoTakenCompleted(originalPhoto, faceBox, mode);
        }
    }

    @Override
    public void onPermissionResult(List<String> permissions) {
        super.onPermissionResult(permissions);
        OcrIdentifyController controller = this.ocrVerifier;
        // The list holds permissions still missing; null or empty means all were granted.
        if (permissions != null && permissions.size() > 0) { //有未授予的权限，弹窗提示
            RecordService.getInstance().recordEvent(2, "ocrError", "status", "No permission");
            if (controller.contentView != null) {
                String title = ResourceUtil.getString(FaceSession.getInstance().getAppContext(), R.string.dtf_ocr_camera_permission_warm_tip, "dialogNoPermissionTitle");
                String message = ResourceUtil.getString(FaceSession.getInstance().getAppContext(), R.string.dtf_camera_permission_open_hint, "dialogNoPermissionMsg");
                String cancelText = ResourceUtil.getString(FaceSession.getInstance().getAppContext(), R.string.dtf_permission_setting_refuse, "dialogNoPermissionCancel");
                String settingText = ResourceUtil.getString(FaceSession.getInstance().getAppContext(), R.string.dtf_permission_setting, "dialogNoPermissionToSet");
                controller.contentView.onMessageBoxShow(title, message, settingText, cancelText, "Z1019", new IdentityErrorCallback(controller));
            }
        } else if (OCRStage.DTFOCRVerifyTransition.equals(controller.currentStage)) {
            // In the transition stage, verification restarts directly instead of notifying the
            // view.
            controller.startVerify();
        } else {
            OCRTakePhotoView contentView = controller.contentView;
            if (contentView != null) {
                contentView.onPermissionGranted();
            }
        }
    }

    //返回键交给内容界面处理
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity closes only if the content view does
        // it.
        if (ocrVerifier.contentView != null) {
            ocrVerifier.contentView.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 188 && resultCode == RESULT_OK) {
            Uri imageUri = data.getData();
            if (null != imageUri) {
                // Open failures are only logged; on open or decode failure no photo reaches the view.
                try { //以只读模式打开文件描述器
                    ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(imageUri, "r");
                    FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();//描述文件，解码为bitmap
                    Bitmap photoFromGallery = BitmapFactory.decodeFileDescriptor(fileDescriptor);
                    parcelFileDescriptor.close(); //关闭文件描述器
                    if (photoFromGallery != null) {
                        // Gallery picks carry no crop box, so the whole image becomes
                        // croppedPhoto.
                        onPhotoSelected(photoFromGallery, null, "photo");
                    }
                } catch (Exception e) {//文件读取、解码等错误
                    RecordService.getInstance().recordException(e);
                }
            }
        }
    }

    @Override //切换焦点的时候进入
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs once per arming: the flag is cleared whether or not permissions are held, and
        // verification starts only when they are.
        if (pendingFocusCheck && hasFocus) {
            if (hasPermissions()) {
                ocrVerifier.startVerify();
            }
            pendingFocusCheck = false;
        }
    }


    public Fragment getOrCreateContentFragment() { //返回自定义或默认的Fragment
        int fragmentAreaId = R.id.fl_ocr_content_container;
        Class<? extends Fragment> contentFragmentClass = OCRConfigManager.getInstance().getContentFragmentClass();
        // Falls back to OCRContentFragment when no custom class was set or the class is not a
        // Fragment subtype.
        if (contentFragmentClass == null || !(Fragment.class.isAssignableFrom(contentFragmentClass))) {
            contentFragmentClass = OCRContentFragment.class;
        }
        Fragment contentFragment = null;
        try {//创建了一个Fragment的事务,从这里开始操作
            // The tag is built from the activity's simple name, the container id and
            // Class.toString, so for the default class it ends with ":class
            // com.veldavan.face.ocr.ui.Fragment.OCRContentFragment". A recreated activity thus
            // finds and reattaches the same Fragment instead of adding a second one.
            String className = getClass().getSimpleName() + ":" + fragmentAreaId + ":" + contentFragmentClass;
            FragmentManager fragmentManager = this.getFragmentManager();
            //管理着当前界面所有的Fragment的显示状态。
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction(); //开始一个新的事务
            //查找之前添加的Fragment
            contentFragment = fragmentManager.
                    findFragmentByTag(className);
            // 找到了之前的Fragment,调用 attach 方法重新关联
            if (contentFragment != null) {
                fragmentTransaction.attach(contentFragment);
            } else {
                // 通过反射新创建一个Fragment对象
                contentFragment = contentFragmentClass.newInstance();
                // A Fragment that is not an OCRTakePhotoView is never placed in the container; it
                // is logged and reported, yet still returned.
                if (contentFragment instanceof OCRTakePhotoView) {
                    // 把这个新创建的Fragment代替ID等于fragmentAreaId的Fragment
                    fragmentTransaction.replace(fragmentAreaId, contentFragment, className);
                } else {
                    RecordService.getInstance().
                            recordEvent(4, "invalidOCRContentFragment", "errMsg",
                                    contentFragment.getClass().getName());
                    reportFragmentError();
                }
            }
            // commitAllowingStateLoss commits even after the activity's state was saved, at the
            // cost that the change may be lost if that state is later restored.
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            // Errors such as newInstance failing on a class without a public no-argument
            // constructor are logged and raised as error Z7001. The method then returns null or
            // the unattached instance.
            RecordService.getInstance().recordEvent(2, "OCRContentFragmentInit", "msg", RecordService.getStackTraceString(e));
            reportFragmentError();
        }
        return contentFragment;
    }

    /**
     * Opens this app's settings so the user can grant the camera; onWindowFocusChanged checks
     * again on return.
     */
    public void restartCapture() {
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));
    }

    public void reportFragmentError() {
        // Sends error Z7001 through the controller's usual error path.
        ocrVerifier.handleError("Z7001"); //初始化异常
    }
}

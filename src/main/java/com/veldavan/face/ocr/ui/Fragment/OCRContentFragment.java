/*
 * Runs the document-capture screen of an OCR flow. onCreateView wires the layout's title, stage,
 * card preview, info panel, bottom button and overlays, and the OCRTakePhotoView methods then
 * react to taps and to capture and recognition results. Capture goes through a camera fragment in
 * a container: showTakePhotoFragment opens it, and finishTakePhotoPage with closeTakePhotoFragment
 * slides it off and removes it. A captured bitmap is cropped and handed to the OCRCallback, and
 * onIdentityResult then shows either the recognized name, number and card crop or an error
 * overlay. The callback given to setOCRCallback holds the current stage and moves it forward, so
 * it should be set before onCreateView runs.
 */
package com.veldavan.face.ocr.ui.Fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.veldavan.face.api.IDTUICallBack;
import com.veldavan.face.api.IDTUIListener;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.model.OCRInfo;
import com.veldavan.face.ocr.OCRConfigManager;
import com.veldavan.face.ocr.OCRPresenter;
import com.veldavan.face.ocr.OCRStage;
import com.veldavan.face.ocr.R;
import com.veldavan.face.ocr.d.OCRCallback;
import com.veldavan.face.ocr.d.OCRCameraView;
import com.veldavan.face.ocr.d.OCRTakePhotoView;
import com.veldavan.face.ocr.e.OCRMessage;
import com.veldavan.face.ocr.ui.overlay.OcrCommonOverlay;
import com.veldavan.face.ocr.ui.overlay.OcrLoadingOverlay;
import com.veldavan.face.ocr.ui.overlay.OcrPhotoRequiredOverlay;
import com.veldavan.face.ocr.ui.widget.PhotoSourceChooseOverlay;
import com.veldavan.face.ocr.verify.DTFOcrFacade;
import com.veldavan.face.utils.BitmapUtil;
import com.veldavan.face.utils.ClientConfigUtil;
import com.veldavan.face.utils.ResourceUtil;
import com.veldavan.face.utils.ViewUtil;
import com.veldavan.face.verify.IOcrResultCallback;
import face.sdk.core.ui.display.DisplayUtils;
import app.image.FaceSession;
import elnedor.OcrCommonOverlayListener;

public class OCRContentFragment extends OCRBaseFragment implements OCRTakePhotoView {

    /**
     * Latest captured image, already cropped to the capture rectangle; onIdentityResult divides
     * the card box by its size and may replace it with a tighter crop.
     */
    private Bitmap bitmapCrop;
    private View ocrContainer;

    private View loadingView;
    private View photoSourceChooseOverlay;

    /**
     * Capture fragment now on screen; while non-null, onBackPressed slides the capture page away
     * instead of asking to exit.
     */
    private Fragment ocrTakePhotoFragment;
    private FrameLayout takePhotoFragmentContainer;
    /**
     * Screen width in pixels, measured in onCreateView and used as the slide distance when the
     * capture page closes.
     */
    private int screenWidth;

    private OCRCallback iOCRCallback;
    private OCRTakePhotoView.StageView iGuideStageView;
    private OCRTakePhotoView.OCRPreviewView iCardPhotoView;
    private OCRTakePhotoView.OCRInfoView iOCRInfoView;
    private OCRTakePhotoView.TipView iBottomBtnView;

    private View takeRequiredDialog, infoView, commonDialog;

    private View bottomView;
    private View livenessGuide;

    private final long minDoubleClickInterval = 1000L;
    /**
     * Both start at -1, so the first tap always passes the 1000 ms repeat guard.
     */
    private long lastBottomClickTime = -1, imageClickTime = -1;

    /**
     * Created on the main looper by finishTakePhotoPage to hold the delayed fallback close;
     * onAnimationEnd and onDestroyView clear it.
     */
    private Handler handler = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        getOCRActivity().applyWindowStyle(true, true);
        screenWidth = DisplayUtils.getScreenSize(FaceSession.getInstance().getAppContext()).x;
        View titleView = getTitleView();
        // The title works as a back button only when its view implements ClickableView; otherwise
        // it gets no listener.
        if (titleView instanceof OCRTakePhotoView.ClickableView) {
            ((OCRTakePhotoView.ClickableView) titleView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        View mGuideStageView = getStageView();
        if (mGuideStageView instanceof OCRTakePhotoView.StageView) {
            iGuideStageView = (OCRTakePhotoView.StageView) mGuideStageView;
        }

        View cardPhotoView = getCardPhotoView();
        if (null != cardPhotoView && cardPhotoView instanceof OCRTakePhotoView.OCRPreviewView) {
            iCardPhotoView = (OCRTakePhotoView.OCRPreviewView) cardPhotoView;
            iCardPhotoView.setOnClickListener(new OCRTakePhotoView.OCRPreviewView.PreviewClickListener() {
                @Override
                public void onCancel() {
                    // Taps that come within 1000 ms of the last accepted tap are ignored.
                    if (System.currentTimeMillis() - imageClickTime > 1000) {
                        imageClickTime = System.currentTimeMillis();
                        // With source choice enabled and the chooser present, the chooser is shown
                        // and the method returns without opening capture. If the chooser is
                        // missing, the event is recorded and the code falls through to direct
                        // capture.
                        if (ClientConfigUtil.isPhotoSourceChooseEnabled()) {

                            if (photoSourceChooseOverlay != null) {
                                if (photoSourceChooseOverlay instanceof PhotoSourceChooseOverlay) {
                                    PhotoSourceChooseOverlay p = (PhotoSourceChooseOverlay) photoSourceChooseOverlay;
                                    Activity activity = mOCRActivity;
                                    photoSourceChooseOverlay.setVisibility(View.VISIBLE);
                                    LinearLayout ll = (LinearLayout) (p.findViewById(R.id.ll_container));

                                    if (null != ll) {
                                        try {
                                            DisplayMetrics dm = new DisplayMetrics();
                                            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

                                            int height = ll.getHeight();
                                            // Measured height in pixels, or 164 dp converted to
                                            // pixels when the panel has not been laid out yet and
                                            // reports 0.
                                            float heightDp = height != 0 ? height : DisplayUtils.dip2px(activity, 164);

                                            // The panel starts one full height below its resting
                                            // spot, for example 164 dp down, and slides up to 0
                                            // over 300 ms, slowing toward the end.
                                            ll.setTranslationY(heightDp);

                                            ObjectAnimator translationObjectAnim = ObjectAnimator
                                                    .ofFloat(ll, "translationY", new float[]{
                                                            heightDp,
                                                            0});

                                            translationObjectAnim.setDuration(300);
                                            translationObjectAnim.setInterpolator(new DecelerateInterpolator());
                                            translationObjectAnim.start();
                                        } catch (Throwable t) {
                                            RecordService.getInstance().recordException(t);
                                            ll.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else
                                    photoSourceChooseOverlay.setVisibility(View.VISIBLE);
                                return;
                            } else
                                RecordService.getInstance().recordEvent(4, "ocrSourceEx", "errMsg", "photoSourceChooseOverlayIsNull");
                        }

                        // Capture opens only when a callback exists and checkPermission returns
                        // true; onPermissionGranted is the other path that opens it.
                        final OCRCallback cb = iOCRCallback;
                        if (null != cb && cb.checkPermission()) {
                            showTakePhotoFragment();
                        }
                    }
                }

                @Override
                public void onConfirm() {
                    // Confirming from the preview shows the photo-required overlay in its
                    // non-error form.
                    showRequireDialog();
                }
            });
        }

        infoView = getInfoView();
        if (null != infoView) {
            if (infoView instanceof OCRTakePhotoView.OCRInfoView)
                iOCRInfoView = (OCRTakePhotoView.OCRInfoView) infoView;
            // The info panel stays invisible until onIdentityResult shows a successful front-side
            // result.
            DisplayUtils.setVisibility(View.INVISIBLE, infoView);
        }

        bottomView = getBottomBtnView();
        if (null != bottomView && bottomView instanceof OCRTakePhotoView.TipView) {
            iBottomBtnView = (OCRTakePhotoView.TipView) bottomView;
            iBottomBtnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same 1000 ms repeat guard, kept with its own timestamp so preview taps
                    // and button taps do not block each other.
                    if (System.currentTimeMillis() - lastBottomClickTime > 1000) {
                        lastBottomClickTime = System.currentTimeMillis();
                        onClickNext();
                    }
                }
            });
            // The button starts with the next-step label and false as the second argument;
            // onIdentityResult passes true only after a successful recognition.
            iBottomBtnView.showTip(ResourceUtil.getString(FaceSession.getInstance().getAppContext(), R.string.dtf_ocr_next_step, "nextTxt"), false);
        }

        // getTakeRequiredDialog also attaches the overlay's OK handler.
        takeRequiredDialog = getTakeRequiredDialog();

        commonDialog = getCommonDialog();

        photoSourceChooseOverlay = getPhotoSourceChooseView();
        if (photoSourceChooseOverlay != null && photoSourceChooseOverlay instanceof OCRTakePhotoView.PhotoSourceView) {
            OCRTakePhotoView.PhotoSourceView photoSourceChooseView = (OCRTakePhotoView.PhotoSourceView) photoSourceChooseOverlay;
            // The camera option hands off to the callback's choosePhoto. The album option takes
            // the same permission-checked path as a direct capture.
            photoSourceChooseView.setPhotoSourceChooseClickListener(new OCRTakePhotoView.PhotoSourceView.PhotoSourceListener() {
                @Override
                public void onCameraSelected() {
                    if (null != iOCRCallback)
                        iOCRCallback.choosePhoto();
                }

                @Override
                public void onAlbumSelected() {
                    final OCRCallback cb = iOCRCallback;
                    if (null != cb && cb.checkPermission()) {
                        showTakePhotoFragment();
                    }
                }
            });
        }


        // With no callback yet, the screen starts on the front stage; setOCRCallback must run
        // before this for the callback's stage to be used.
        OCRStage defaultStage = OCRStage.DTFOCRVerifyFront;
        updateStateUI(null != iOCRCallback ? iOCRCallback.getCurrentStage() : defaultStage);

        applyUIConfig();
        onUILoadSuccess();
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pending fallback close so closeTakePhotoFragment does not run after the view
        // is gone.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPermissionGranted() {
        // Opens capture directly; the tap handlers open it only when checkPermission returns true.
        showTakePhotoFragment();
    }

    /**
     * Empty hook called at the end of onCreateView, after every view is wired; subclasses may
     * override it.
     */
    public void onUILoadSuccess() {
    }

    @Override
    public void onVerifyBegin() {

    }

    @Override
    public void onVerifyEnd() {

    }

    /**
     * Recolours the container and the divider from the document config, passing the layout colour
     * resources as defaults. Either step is skipped when its view is absent.
     */
    private void applyUIConfig() {
        ocrContainer = getContainer();
        if (null != ocrContainer)
            ocrContainer.setBackgroundColor(OCRConfigManager.getDocConfig().getInfoPageBgColor(FaceSession.getInstance().getAppContext(), R.color.dtf_ocr_white));

        View divider = findViewById(R.id.view_divider);
        if (null != divider)
            divider.setBackgroundColor(OCRConfigManager.getDocConfig().getInfoDividerColor(FaceSession.getInstance().getAppContext(), R.color.dtf_ocr_background_gray));
    }

    /**
     * Caches the container lookup, so opening and closing always work on the same view.
     */
    private FrameLayout getTakePhotoFragmentContainer() {
        if (null == takePhotoFragmentContainer) {
            takePhotoFragmentContainer = (android.widget.FrameLayout) findViewById(R.id.fl_ocr_take_photo_container);
        }
        return takePhotoFragmentContainer;
    }

    /**
     * Needs a non-null iOCRCallback, because its presenter is read before any check. The container
     * is shown and the presenter attached only when getFragment yields an OCRCameraView; any other
     * fragment leaves the container as it was.
     */
    public void showTakePhotoFragment() {
        OCRPresenter presenter = iOCRCallback.getOCRTakePhotoPresenter();
        Fragment f = getFragment();
        if (null != f && f instanceof OCRCameraView) {

            takePhotoFragmentContainer = getTakePhotoFragmentContainer();
            DisplayUtils.setVisibility(View.VISIBLE, takePhotoFragmentContainer);
            ocrTakePhotoFragment = f;
            OCRCameraView p = (OCRCameraView) f;
            presenter.attach(getOCRActivity(), p);
            // The presenter gets the same callback object this screen holds, so stage and
            // recognition calls meet in one shared place.
            presenter.setCallback(iOCRCallback);
        }
    }


    @Override
    public void onPhotoTakenCompleted(Bitmap bitmapSrc, RectF rectF, String bmpPath) {
        // The full image is kept when no rectangle is given. The crop stays in bitmapCrop because
        // onIdentityResult later scales the card box by its size, so this must run before the
        // result arrives.
        bitmapCrop = bitmapSrc;
        if (null != rectF)
            bitmapCrop = BitmapUtil.crop(bitmapSrc, rectF);

        final OCRCallback cb = iOCRCallback;
        if (null != cb) {
            // Recognition starts with the cropped image plus the original file path.
            cb.startOCRIdentify(bitmapCrop, bmpPath);
        }
    }

    /**
     * On the front stage the edited name and number go to the callback first. Each of the four
     * listed error codes shows a toast and returns, leaving the stage unchanged. Any other code
     * falls through to advancing.
     */
    public void onClickNext() {
        if (isFront() && null != iOCRInfoView) {
            OCRInfo info = iOCRInfoView.getInfo();
            if (info != null && null != iOCRCallback) {
                String errCode = iOCRCallback.updateOcrInfo(info);
                switch (errCode) {
                    case "ocr_cert_name_empty":
                        Toast.makeText(FaceSession.getInstance().getAppContext(), ResourceUtil.getString(FaceSession.getInstance().getAppContext(), R.string.dtf_ocr_empty_cert_name, "emptyCertName"), Toast.LENGTH_SHORT).show();
                        return;
                    case "ocr_cert_name_invalid":
                        Toast.makeText(FaceSession.getInstance().getAppContext(), ResourceUtil.getString(FaceSession.getInstance().getAppContext(), R.string.dtf_ocr_invalid_cert_name, "invalidCertName"), Toast.LENGTH_SHORT).show();
                        return;
                    case "ocr_cert_no_invalid_empty":
                        Toast.makeText(FaceSession.getInstance().getAppContext(), ResourceUtil.getString(FaceSession.getInstance().getAppContext(), R.string.dtf_ocr_empty_cert_no, "emptyCertNo"), Toast.LENGTH_SHORT).show();
                        return;
                    case "ocr_cert_no_invalid":
                        Toast.makeText(FaceSession.getInstance().getAppContext(), ResourceUtil.getString(FaceSession.getInstance().getAppContext(), R.string.dtf_ocr_invalid_cert_no, "invalidCertNo"), Toast.LENGTH_SHORT).show();
                        return;
                }
            }
        }
        OCRMessage msg = new OCRMessage();
        if (null != iOCRCallback) {
            // nextStage may fill msg. The UI moves to the returned stage only when msg.bitmap
            // stays empty, so a filled message keeps the current screen.
            OCRStage s = iOCRCallback.nextStage(msg);
            if (TextUtils.isEmpty(msg.bitmap)) {
                updateStateUI(s);
            }
        }
    }

    /**
     * Resets the card preview for the side isFront reports, then adjusts panels for the stage. The
     * back stage hides the info panel and resets the button. The transition stage shows the
     * liveness guide, hides the capture guide and shows loading with the liveness text. Any other
     * stage only updates the stage indicator and preview.
     */
    private void updateStateUI(final OCRStage nextStage) {
        if (null != iGuideStageView) {
            iGuideStageView.setStage(nextStage);
        }

        if (null != iCardPhotoView) {
            iCardPhotoView.showPreview(isFront(), null);
        }
        if (OCRStage.DTFOCRVerifyBack == nextStage) {
            // infoView is re-read through the cached getter, so it stays the same view unless it
            // was still null.
            DisplayUtils.setVisibility(View.INVISIBLE, infoView = getInfoView());
            if (iBottomBtnView != null) {
                iBottomBtnView.showTip(ResourceUtil.getString(FaceSession.getInstance().getAppContext(), R.string.dtf_ocr_next_step, "nextTxt"), false);
            }
        } else if (OCRStage.DTFOCRVerifyTransition == nextStage) {
            DisplayUtils.setVisibility(View.VISIBLE, livenessGuide = getLivenessGuide());
            DisplayUtils.setVisibility(View.GONE, findViewById(R.id.ll_ocr_guide));
            setLoadingVisibility(View.VISIBLE, true);
        }
    }

    @Override
    public void onIdentityResult(OCRInfo info, OCRMessage msg) {
        // Any stage other than back counts as front here, unlike isFront, which needs exactly the
        // front stage.
        boolean front = true;
        if (null != iOCRCallback && OCRStage.DTFOCRVerifyBack.equals(iOCRCallback.getCurrentStage())) {
            front = false;
        }
        // A null message, or "1000" in msg.bitmap, takes the success branch; every other value
        // goes to the error branch.
        if (null == msg || "1000".equals(msg.bitmap)) {
            if (front) {
                if (null != iOCRInfoView && null != info) {
                    iOCRInfoView.showResult(info.name, info.num);
                    DisplayUtils.setVisibility(View.VISIBLE, infoView);
                } else {
                    RecordService.getInstance().recordEvent(3, "ocrContentEx", "errMsg", null == iBottomBtnView ? "iBottomBtnViewIsNull" : "OcrInfoIsNull", "isFront", String.valueOf(true));
                }
            }
            if (null != iBottomBtnView) {
                // After success the button gets true as its second argument, with the confirm
                // label on the front side and the next-step label on the back side.
                iBottomBtnView.showTip(ResourceUtil.getString(FaceSession.getInstance().getAppContext(), front ? R.string.dtf_action_id_info_sure : R.string.dtf_ocr_next_step, front ? "confirmTxt" : "nextTxt"), true);
            } else {
                RecordService.getInstance().recordEvent(3, "ocrContentEx", "errMsg", "iBottomBtnViewIsNull", "isFront", String.valueOf(false));
            }

            RectF rectF = null;
            try {
                // Card coordinates are divided by bitmapCrop's size to give fractions: left 100,
                // top 50, width 400 and height 250 on a 1000x500 image give (0.1, 0.1, 0.5, 0.6).
                // A missing field leaves rectF null. Unparsable numbers or a null bitmapCrop
                // throw; the throw is recorded and rectF also stays null.
                rectF = null == info || TextUtils.isEmpty(info.cardLeft) || TextUtils.isEmpty(info.cardTop) || TextUtils.isEmpty(info.cardWidth) || TextUtils.isEmpty(info.cardHeight) ? null : new RectF(
                        Float.parseFloat(info.cardLeft) / bitmapCrop.getWidth(),
                        Float.parseFloat(info.cardTop) / bitmapCrop.getHeight(),
                        (Float.parseFloat(info.cardLeft) + Float.parseFloat(info.cardWidth)) / bitmapCrop.getWidth(),
                        (Float.parseFloat(info.cardTop) + Float.parseFloat(info.cardHeight)) / bitmapCrop.getHeight()
                );
            } catch (Throwable t) {
                RecordService.getInstance().recordException(t);
            }

            // Without a valid box, the crop from onPhotoTakenCompleted is kept as it is.
            if (null != rectF) {
                //crop
                bitmapCrop = BitmapUtil.crop(bitmapCrop, rectF);
            }

            // The preview shows the card image for the side being verified.
            if (null != iCardPhotoView && null != bitmapCrop) {
                iCardPhotoView.showPreview(front, bitmapCrop);
            }
        } else {
            // The code "Z6001" opens the message box with the message's own texts and callback,
            // then returns; the preview, info panel and button stay as they were.
            if ("Z6001".equals(msg.bitmap)) {
                onMessageBoxShow(msg.title, msg.content, msg.confirmButtonText, msg.cancelButtonText, msg.bitmap, msg.messageBoxCallBack);
                return;
            }
            // Any other failure shows the error overlay with msg.errorCode, clears the preview,
            // hides the front info panel and resets the button to its initial state.
            showIdentifyErrDialog(msg.errorCode);
            if (null != iCardPhotoView) {
                iCardPhotoView.showPreview(front, null);
            }
            if (front) {
                DisplayUtils.setVisibility(View.INVISIBLE, infoView);
            }
            if (iBottomBtnView != null)
                iBottomBtnView.showTip(ResourceUtil.getString(FaceSession.getInstance().getAppContext(), R.string.dtf_ocr_next_step, "nextTxt"), false);
        }
    }

    /**
     * Both the animation end and the delayed fallback may call this. The fragment is removed only
     * while it is added, not detached and not being removed. The field is then cleared, so a
     * second call only hides the container again. Errors are recorded, not thrown.
     */
    public void closeTakePhotoFragment() {
        try {
            if (null != ocrTakePhotoFragment && ocrTakePhotoFragment.isAdded() && !ocrTakePhotoFragment.isDetached() && !ocrTakePhotoFragment.isRemoving()) {
                android.app.FragmentManager fragmentManager = getFragmentManager();
                if (null != fragmentManager) {
                    android.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    if (null != fragmentTransaction) {
                        fragmentTransaction.remove(ocrTakePhotoFragment);
                        fragmentTransaction.commit();
                    }
                }
            }
            ocrTakePhotoFragment = null;
            if (null != takePhotoFragmentContainer) {
                // finishTakePhotoPage leaves the container shifted right by screenWidth, and
                // showTakePhotoFragment never moves it back on its own.
                DisplayUtils.setVisibility(View.INVISIBLE, takePhotoFragmentContainer);
                //重置偏移
                takePhotoFragmentContainer.setTranslationX(0);
            }
        } catch (Throwable t) {
            RecordService.getInstance().recordException(t);
        }
    }

    @Override
    public void finishTakePhotoPage() {
        // Restores the window style set in onCreateView. Then, only while a capture page is open,
        // slides its container right by one screen width over 250 ms and removes the fragment when
        // the slide ends.
        getOCRActivity().applyWindowStyle(true, true);
        if (null != ocrTakePhotoFragment) {
            FrameLayout container = getTakePhotoFragmentContainer();
            final Looper mainLooper = Looper.getMainLooper();
            if (null != mainLooper) {
                // A new main-looper handler is made on each call; whatever it holds is cleared at
                // animation end or in onDestroyView.
                handler = new Handler(mainLooper);
            }

            ObjectAnimator translationObjectAnim = ObjectAnimator
                    .ofFloat(container, "translationX", new float[]{0f, screenWidth})
                    .setDuration(250);
            translationObjectAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (null != handler) {
                        // Cancels the pending fallback so the close runs once, from here.
                        handler.removeCallbacksAndMessages(null);
                    }
                    closeTakePhotoFragment();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            translationObjectAnim.start();

            //防止动画出现异常导致不能正常消失
            if (null != handler) {
                // At 500 ms this is twice the 250 ms slide, so on a normal run onAnimationEnd
                // removes the post before it fires.
                handler.postDelayed(closeTakePhotoRunnable, 500);
            }
        }
    }

    /**
     * One shared instance, posted as the fallback close by every finishTakePhotoPage call.
     */
    private final Runnable closeTakePhotoRunnable = new Runnable() {
        @Override
        public void run() {
            closeTakePhotoFragment();
        }
    };


    @Override
    public boolean onMessageBoxShow(final String title, final String message, final String okButton, final String cancel, final String code, final IDTUICallBack.MessageBoxCallBack callBack) {
        // Fills and shows the common overlay, with two buttons when cancel is non-null. Each text
        // is replaced by the UI listener's value when that value is non-empty, and the modified
        // flag tells the overlay which texts came from the listener. Returns false only when no
        // common overlay exists.
        final OcrCommonOverlay d = (OcrCommonOverlay) commonDialog;

        // The overlay style is picked by the given code through the dialog config.
        ViewUtil.applyStyle(d, OCRConfigManager.getDialogConfig(FaceSession.getInstance().getAppContext(), code));

        if (null != d) {
            d.setButtonType(cancel != null);

            d.setCommAlertOverlayListener(new OcrCommonOverlayListener(d, callBack));
            // The listener is read from a static field on the facade, so its changes apply to
            // every overlay shown here.
            IOcrResultCallback ocrListener = DTFOcrFacade.ocrListener;
            IDTUIListener listener = null != ocrListener ? ocrListener.getUiCustomListener() : null;

            String text;
            boolean modified = false;
            if (null != listener && !TextUtils.isEmpty((text = listener.onAlertTitle(title)))) {
                modified = true;
            } else {
                text = title;
            }
            d.setTitleText(text, modified);

            if (null != listener && !TextUtils.isEmpty((text = listener.onAlertMessage(message)))) {
                modified = true;
            } else {
                modified = false;
                text = message;
            }
            d.setMessageText(text, modified);

            // For cancel and OK, the listener receives the default exit texts from resources, not
            // the cancel and okButton arguments; those arguments are used only when the listener
            // returns nothing.
            if (null != listener && !TextUtils.isEmpty((text = listener.onAlertCancelButton(ResourceUtil.getString(FaceSession.getInstance().getAppContext(), R.string.dtf_ocr_exit_cancel, "dialogExitCancel"))))) {
                modified = true;
            } else {
                modified = false;
                text = cancel;
            }
            d.setCancelText(text, modified);


            if (null != listener && !TextUtils.isEmpty((text = listener.onAlertOKButton(ResourceUtil.getString(FaceSession.getInstance().getAppContext(), R.string.dtf_ocr_exit_sure, "dialogExitConfirm"))))) {
                modified = true;
            } else {
                modified = false;
                text = okButton;
            }
            d.setConfirmText(text, modified);
            DisplayUtils.setVisibility(View.VISIBLE, d);
            return true;
        }
        return false;
    }

    public boolean isFront() {
        // True when no callback is set; otherwise true only on the front stage.
        return null == iOCRCallback || OCRStage.DTFOCRVerifyFront == iOCRCallback.getCurrentStage();
    }

    @Override
    public int getLayoutID() {
        return R.layout.dtf_fragment_ocr_content;
    }

    @Override
    public void setOCRCallback(OCRCallback ocrCallback) {
        this.iOCRCallback = ocrCallback;
    }

    public View getContainer() {
        if (null == ocrContainer)
            ocrContainer = findViewById(R.id.ocr_container);
        return ocrContainer;
    }

    public View getInfoView() {
        if (null == infoView)
            infoView = findViewById(R.id.view_ocr_info);
        return infoView;
    }

    public View getBottomBtnView() {
        if (null == bottomView)
            bottomView = findViewById(R.id.view_ocr_bottom);
        return bottomView;
    }


    public View getCommonDialog() {
        // Looks the view up again on every call, unlike the cached getters, and stores it in
        // commonDialog.
        commonDialog = findViewById(R.id.common_overlay);
        return commonDialog;
    }

    public View getLivenessGuide() {
        if (null == livenessGuide)
            livenessGuide = findViewById(R.id.view_liveness_guide);
        return livenessGuide;
    }


    public Fragment getFragment() {
        int resId = R.id.fl_ocr_take_photo_container;
        Class<?> clz = getFragmentClass();
        if (null == clz) {
            RecordService.getInstance().recordEvent(4, "OCRActivityInit", "msg", "OCRTakePhotoFragmentClz Null");
            return null;
        }

        Fragment fragment = null;
        try {
            // The tag joins this class's simple name, the container id and the class's toString,
            // so the same capture class in the same container finds its earlier fragment.
            String tag = getClass().getSimpleName() + ":" + resId + ":" + clz;

            android.app.FragmentManager fragmentManager = getFragmentManager();
            android.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();


            // An existing fragment is reattached. A new one is built with its no-argument
            // constructor and placed in the container only if it implements OCRCameraView;
            // otherwise the failure is recorded and reported, yet the fragment is still returned,
            // and showTakePhotoFragment ignores it.
            fragment = fragmentManager.findFragmentByTag(tag);
            if (null != fragment) {
                fragmentTransaction.attach(fragment);
            } else {
                fragment = (Fragment) clz.newInstance();
                if (fragment instanceof OCRCameraView) {
                    fragmentTransaction.replace(resId, fragment, tag);
                } else {
                    RecordService.getInstance().recordEvent(4, "invalidOCRTakePhotoFragment", "errMsg", fragment.getClass().getName());
                    getOCRActivity().reportFragmentError();
                }
            }

            // commitAllowingStateLoss lets the transaction run even after the activity has saved
            // its state.
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Throwable t) {
            // On failure the method returns whatever fragment was found or built before the throw,
            // or null.
            RecordService.getInstance().recordEvent(2, "OCRActivityInit", "msg", RecordService.getStackTraceString(t));
        }
        return fragment;
    }

    public Class<?> getFragmentClass() {
        // A configured class that is not a Fragment subclass is dropped, and the built-in
        // OCRTakePhotoFragment takes its place, so the result is never null.
        Class<?> result = OCRConfigManager.getInstance().getTakePhotoFragmentClass();
        if (null != result && !Fragment.class.isAssignableFrom(result)) {
            result = null;
        }
        if (null == result) {
            result = OCRTakePhotoFragment.class;
        }
        return result;
    }

    public View getTakeRequiredDialog() {
        // The OK listener is attached again on every call. OK shows the source chooser when that
        // option is enabled and otherwise opens capture directly; cancel does nothing.
        if (null == takeRequiredDialog)
            takeRequiredDialog = findViewById(R.id.view_require_overlay);
        if (takeRequiredDialog instanceof OcrPhotoRequiredOverlay) {
            ((OcrPhotoRequiredOverlay) takeRequiredDialog).setOnClickListener(new IDTUICallBack.MessageBoxCallBack() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onOK() {
                    if (ClientConfigUtil.isPhotoSourceChooseEnabled()) {
                        photoSourceChooseOverlay.setVisibility(View.VISIBLE);
                    } else
                        showTakePhotoFragment();
                }
            });
        }
        return takeRequiredDialog;
    }

    public View getCardPhotoView() {
        return findViewById(R.id.view_photo);
    }

    public View getLoadingView() {
        if (null == loadingView)
            loadingView = findViewById(R.id.view_loading);
        return loadingView;
    }

    public View getTitleView() {
        return findViewById(R.id.view_title);
    }

    public View getStageView() {
        return findViewById(R.id.view_stage);
    }

    public View getPhotoSourceChooseView() {
        if (null == photoSourceChooseOverlay)
            photoSourceChooseOverlay = findViewById(R.id.view_photo_source_choose);
        return photoSourceChooseOverlay;
    }

    public void showRequireDialog() {
        // Shows the overlay in its non-error form with the fixed key "photo"; nothing happens if
        // the overlay is absent.
        if (null != takeRequiredDialog) {
            if (takeRequiredDialog instanceof OcrPhotoRequiredOverlay) {
                ((OcrPhotoRequiredOverlay) takeRequiredDialog).showError(false, "photo");
            }
            DisplayUtils.setVisibility(View.VISIBLE, takeRequiredDialog);
        }
    }

    public void showIdentifyErrDialog(String msg) {
        // Shows the same overlay in error form, carrying the given code.
        if (null != takeRequiredDialog) {
            if (takeRequiredDialog instanceof OcrPhotoRequiredOverlay) {
                ((OcrPhotoRequiredOverlay) takeRequiredDialog).showError(true, msg);
            }
            DisplayUtils.setVisibility(View.VISIBLE, takeRequiredDialog);
        }
    }

    @Override
    public void showLoading() {
        setLoadingVisibility(View.VISIBLE, false);
    }

    @Override
    public void hideLoading() {
        setLoadingVisibility(View.INVISIBLE, false);
    }

    /**
     * The visibility applies to the loading view. The flag only decides whether the liveness
     * loading text is set; it is true only when called from the transition stage.
     */
    public void setLoadingVisibility(int visibility, boolean front) {
        DisplayUtils.setVisibility(visibility, getLoadingView());
        if (front) {
            if (loadingView instanceof OcrLoadingOverlay) {
                ((OcrLoadingOverlay) loadingView).setLoadingText(ResourceUtil.getString(FaceSession.getInstance().getAppContext(), R.string.dtf_ocr_face_guid_loading, "livenessLoadingMsg"));
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        if (null != photoSourceChooseOverlay && photoSourceChooseOverlay.getVisibility() == View.VISIBLE) {
            photoSourceChooseOverlay.setVisibility(View.GONE);
        } else if (null != ocrTakePhotoFragment) {
            finishTakePhotoPage();
        } else {
            onMessageBoxShow(ResourceUtil.getString(FaceSession.getInstance().getAppContext(), R.string.dtf_ocr_exit_title, "dialogExitTitle"),
                    ResourceUtil.getString(FaceSession.getInstance().getAppContext(), -1, "dialogExitMsg"),
                    ResourceUtil.getString(FaceSession.getInstance().getAppContext(), R.string.dtf_ocr_exit_sure, "dialogExitConfirm"),
                    ResourceUtil.getString(FaceSession.getInstance().getAppContext(), R.string.dtf_ocr_exit_cancel, "dialogExitCancel"),
                    "Z1008",
                    new IDTUICallBack.MessageBoxCallBack() {
                        @Override
                        public void onCancel() {
                            DisplayUtils.setVisibility(View.INVISIBLE, commonDialog);
                        }

                        @Override
                        public void onOK() {
                            if (null != iOCRCallback) {
                                iOCRCallback.onExit();
                            }
                        }
                    });
            return true;
        }
        return true;
    }
}

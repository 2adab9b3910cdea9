package com.veldavan.face.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.FaceSession;
import app.face.core.ResultDispatcher;
import app.face.core.ui.util.DisplayUtils;
import com.veldavan.face.api.IDTUIListener;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;
import com.veldavan.face.network.ApiClient;
import com.veldavan.face.network.model.ZimValidateResponse;
import com.veldavan.face.ui.overlay.CommAlertOverlay;
import com.veldavan.face.ui.widget.AuthDegradeBottomSheetDialog;
import com.veldavan.face.utils.ResourceUtil;
import com.veldavan.face.utils.ViewUtil;
import com.veldavan.face.verify.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Auth degrade Activity
 */
public class AuthDegradeActivity extends FaceBaseActivity {

    private View loadingView;
    private TextView titleView;
    private TextView subtitleView;
    private Button jumpToAlipayButton;
    private TextView exitButton;
    private CommAlertOverlay messageBoxOverlay;

    /**
     * Set only after startActivity returns without throwing in jumpToAlipay. onResume consumes it
     * once, so each successful jump leads to a single showing of the bottom sheet on return.
     */
    private boolean alipayJumped = false;

    private AuthDegradeBottomSheetDialog bottomSheetDialog;
    /**
     * Read only in onCreate from the "alipay_auth_url" extra. onNewIntent does not refresh it, so
     * the extra on a later intent is ignored.
     */
    private String alipayAuthUrl;

    /**
     * 显示自定义底部弹窗
     */
    private void showBottomSheet() {
        // The dialog is built lazily and then reused, so its listener is attached once and later
        // resumes after a jump show the same instance again.
        if (bottomSheetDialog == null) {
            bottomSheetDialog = new AuthDegradeBottomSheetDialog(this);
            bottomSheetDialog.setOnBottomSheetClickListener(new AuthDegradeBottomSheetDialog.OnBottomSheetClickListener() {
                @Override
                public void onCompleteClick() {
                    verifyDegradeDevice();
                }
            });
        }

        bottomSheetDialog.show();
    }

    private void showLoading() {
        // Posted through runOnUiThread so the call is valid from any thread. hideLoading does the
        // same because it runs from the API callbacks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingView != null) {
                    loadingView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void showAlert(String title, String content, String confirmStr) {
        // messageBoxOverlay is looked up only at the end of initViews. If the layout lacks it,
        // failure alerts are skipped silently.
        if (messageBoxOverlay == null) {
            return;
        }
        messageBoxOverlay.setButtonType(false);
        messageBoxOverlay.setTitleText(title);
        messageBoxOverlay.setMessageText(content);
        messageBoxOverlay.setConfirmText(confirmStr);
        // The listener is replaced on every call. Confirm only hides the overlay with INVISIBLE,
        // and cancel does nothing.
        messageBoxOverlay.setCommAlertOverlayListener(new CommAlertOverlay.CommAlertOverlayListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                messageBoxOverlay.setVisibility(View.INVISIBLE);
            }
        });
        messageBoxOverlay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dtf_activity_auth_degrade);

        // The URL is stored before the views are wired, so the jump button can use it. Here
        // handleAlipayCallback logs for the launching intent, and onNewIntent covers later
        // intents.
        readAlipayAuthUrl(getIntent());
        initViews();
        handleAlipayCallback(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleAlipayCallback(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared before the sheet is shown, so later resumes that do not follow a new
        // jump leave the sheet alone.
        if (alipayJumped) {
            alipayJumped = false;
            showBottomSheet();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 关闭弹窗
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
    }

    /**
     * super.onBackPressed is not called, so the default finish never runs and exiting happens only
     * through exitDegrade.
     */
    @Override
    public void onBackPressed() {
        // Intercept back key to trigger exit callback
        exitDegrade();
    }

    private void readAlipayAuthUrl(Intent intent) {
        if (intent != null) {
            // getStringExtra yields null when the extra is absent. jumpToAlipay treats null and
            // empty alike and shows the failure alert.
            alipayAuthUrl = intent.getStringExtra("alipay_auth_url");
        }
    }

    private void initViews() {
        // Initialize loading view
        loadingView = findViewById(R.id.layout_loading);

        IDTUIListener uiListener = FaceSession.getInstance().getUiListener();
        // Set back button click listener
        View backButton = findViewById(R.id.btn_back);
        if (backButton != null) {
            // The back button moves to the right only when a UI listener exists and returns false.
            // With no listener it keeps the layout's position.
            if (uiListener != null && !uiListener.onIsPageScanCloseImageLeft()) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) backButton.getLayoutParams();
                params.gravity = 0x05;  // Gravity.RIGHT
                backButton.setLayoutParams(params);
            }

            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDegrade();
                }
            });
        }

        ImageView imageView = (ImageView) findViewById(R.id.iv_auth_fail);
        if (imageView != null) {
            // If ViewUtil.getAuthFailIcon returns null, the image from the layout stays.
            Bitmap bitmap = ViewUtil.getAuthFailIcon();
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }

        // Set click listener for "jump to alipay" button
        jumpToAlipayButton = (Button) findViewById(R.id.btn_jump_to_alipay);
        if (jumpToAlipayButton != null) {
            // The title and subtitle are found only when the jump button exists. Otherwise they
            // stay null and applyCustomStyles skips their styling.
            titleView = (TextView) findViewById(R.id.tv_title);
            subtitleView = (TextView) findViewById(R.id.tv_subtitle);
            jumpToAlipayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToAlipay();
                }
            });
        }

        // Set click listener for "exit" button
        exitButton = (TextView) findViewById(R.id.btn_exit);
        if (exitButton != null) {
            exitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDegrade();
                }
            });
        }

        // Styling must follow the lookups above, because applyCustomStyles reads the titleView,
        // subtitleView, jumpToAlipayButton and exitButton fields.
        applyCustomStyles(uiListener);

        // Initialize message box overlay
        messageBoxOverlay = (CommAlertOverlay) findViewById(R.id.message_box_overlay);
    }

    private void applyCustomStyles(IDTUIListener uiListener) {
        // Without a UI listener nothing below is applied, not even the back icon, and every view
        // keeps its layout defaults.
        if (uiListener == null) {
            return;
        }

        // Apply back button image
        ImageView backView = (ImageView) findViewById(R.id.iv_back);
        if (backView != null) {
            Bitmap backButtonBitmap = ViewUtil.getBackIcon();
            if (backButtonBitmap != null) {
                backView.setImageBitmap(backButtonBitmap);
            }
        }

        if (titleView != null) {
            // Each color getter receives a color resource id as its default, and each text comes
            // from a config key paired with a string resource id.
            int titleColor = ViewUtil.styleConfig.getDegradeTitleColor(this, R.color.dtf_auth_degrade_title_color);
            titleView.setTextColor(titleColor);

            String titleStr = ResourceUtil.getConfigString(this, "degradeTitle", R.string.dtf_auth_degrade_title);

            // An empty config string leaves the text from the layout in place. The subtitle and
            // both buttons follow the same rule.
            if (!TextUtils.isEmpty(titleStr)) {
                titleView.setText(titleStr);
            }
        }

        if (subtitleView != null) {
            int subtitleColor = ViewUtil.styleConfig.
                    getDegradeDescriptionColor(this, R.color.dtf_auth_degrade_subtitle_color);
            subtitleView.setTextColor(subtitleColor);

            String descriptionStr = ResourceUtil.getConfigString(this,
                    "degradeDescription", R.string.dtf_auth_degrade_subtitle);

            if (!TextUtils.isEmpty(descriptionStr)) {
                subtitleView.setText(descriptionStr);
            }
        }

        // Apply alipay button styles
        if (jumpToAlipayButton != null) {
            int themeColor = FaceSession.getInstance().getThemeColor();
            // Despite its name, appContext holds 10dp in pixels and is used for all four corners.
            // The fill color defaults to the session theme color.
            int appContext = DisplayUtils.dpToPx(FaceSession.getInstance().getAppContext(), 10.0F);

            int certifyBtnBgColor = ViewUtil.styleConfig.getDegradeCertifyBtnBgColor(this, themeColor);
            DisplayUtils.setRoundedBackground(jumpToAlipayButton, certifyBtnBgColor,
                    new float[]{appContext, appContext, appContext, appContext});
            int certifyBtnTextColor = ViewUtil.styleConfig.getDegradeCertifyBtnTextColor(this,
                    R.color.dtf_auth_degrade_alipay_btn_text_color);
            jumpToAlipayButton.setTextColor(certifyBtnTextColor);

            String certifyButtonTitleStr = ResourceUtil.getConfigString(this,
                    "degradeCertifyTitle", R.string.dtf_auth_degrade_jump_alipay);

            if (!TextUtils.isEmpty(certifyButtonTitleStr)) {
                jumpToAlipayButton.setText(certifyButtonTitleStr);
            }
        }

        // Apply exit button styles
        if (exitButton != null) {
            int exitBtnTextColor = ViewUtil.styleConfig
                    .getDegradeExitBtnTextColor(this, R.color.dtf_auth_degrade_exit_btn_text_color);
            int exitBtnBorderColor = ViewUtil.styleConfig
                    .getDegradeExitBtnBorderColor(this, R.color.dtf_auth_degrade_exit_btn_border_color);
            exitButton.setTextColor(exitBtnTextColor);

            // The border is recolored only when the button's background is a GradientDrawable. Its
            // stroke width is 1dp converted to pixels.
            Drawable background = exitButton.getBackground();
            if (background instanceof GradientDrawable) {
                GradientDrawable gradientDrawable
                        = (GradientDrawable) background;
                gradientDrawable.setStroke(DisplayUtils.dpToPx(this, 1.0F), exitBtnBorderColor);
            }

            String exitButtonTitleStr = ResourceUtil.getConfigString(this,
                    "degradeExitTitle", R.string.dtf_auth_degrade_exit);

            if (!TextUtils.isEmpty(exitButtonTitleStr)) {
                exitButton.setText(exitButtonTitleStr);
            }
        }
    }

    private void jumpToAlipay() {
        try {
            // On success the method logs, sets alipayJumped and returns. An empty URL, or any
            // throwable from parsing or startActivity (for example when no activity handles the
            // URI), falls through to the failure alert below.
            if (!TextUtils.isEmpty(alipayAuthUrl)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(alipayAuthUrl));
                // setFlags replaces every existing flag with FLAG_ACTIVITY_NEW_TASK, so the target
                // opens as a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // 记录跳转成功
                RecordService.getInstance().recordEvent(2,
                        "AuthDegrade", "jumpToAlipay", "success");
                alipayJumped = true;
                return;
            } else {
                RecordService.getInstance().recordEvent(2,
                        "AuthDegrade", "errMsg", "alipayAuthUrlIsNull");
            }
        } catch (Throwable throwable) {
            RecordService.getInstance().recordException(throwable);
        }

        // Reached only on failure. The message comes from the "degradeJumpFailedMsg" config key,
        // and the title and button text come from plain string resources.
        String errorMsg = ResourceUtil.getConfigString(this, "degradeJumpFailedMsg", R.string.dtf_auth_degrade_jump_failed_message);
        showAlert(getString(R.string.dtf_auth_degrade_jump_failed_title),
                errorMsg,
                getString(R.string.dtf_auth_degrade_jump_failed_confirm));
    }

    /**
     * Exit degrade mode
     */
    private void exitDegrade() {
        // Z1008 is dispatched with empty data before ExitHandler.exit. This activity never calls
        // finish on this path.
        ResultDispatcher.getInstance().dispatchResult("Z1008", "");
        ExitHandler.getInstance().exit();
    }

    /**
     * Handle Alipay callback
     * When returning from Alipay, record that the callback was received
     */
    private void handleAlipayCallback(Intent intent) {
        // Only intents that carry a data URI are inspected. Both the scheme and the host must
        // match exactly for the event to be logged, and no state changes either way.
        if (intent == null || intent.getData() == null) {
            return;
        }

        Uri uri = intent.getData();
        if (uri != null) {
            String scheme = uri.getScheme();
            String host = uri.getHost();

            // Check if this is a degrade callback from Alipay
            if ("dtfface".equals(scheme) && "authdegrade".equals(host)) {
                RecordService.getInstance().recordEvent(2,
                        "AuthDegrade", "alipayCallback", "received");
            }
        }
    }

    /**
     * Verify degrade device API call
     */
    private void verifyDegradeDevice() {
        // Show loading
        showLoading();

        // Get parameters
        final String zimId = FaceSession.getInstance().getCertifyId();
        final String metaInfo = FaceSession.getInstance().getVerifyConfigJson(true);
        final String deviceToken = FaceSession.getInstance().getSignature();

        // Build request parameters
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("zimId", zimId);
        requestMap.put("metaInfo", metaInfo);
        // The signature is sent as deviceToken only when it is non-empty, while zimId and metaInfo
        // are put into the map even when null.
        if (!TextUtils.isEmpty(deviceToken)) {
            requestMap.put("deviceToken", deviceToken);
        }

        // Execute API call
        RecordService.getInstance().recordEvent(2,
                "AuthDegrade", "verifyDegradeDevice", "start");
        // Both callbacks hide the loading view first and then end the activity through
        // finishWithResult, so any completed request closes this screen.
        ApiClient.getInstance().verifyDegradeDevice(
                requestMap,
                new APICallback<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> body) {
                        hideLoading();
                        if (body != null && body.get("data") != null) {
                            // The cast requires "data" to hold a String. It is parsed with
                            // fastjson into ZimValidateResponse, and fixParams runs before
                            // retCodeSub is read.
                            String dataStr = (String) body.get("data");
                            // Parse data
                            ZimValidateResponse zimValidateResponse = com.alibaba.fastjson.JSON.parseObject(dataStr, ZimValidateResponse.class);
                            if (zimValidateResponse != null) {
                                zimValidateResponse.fixParams();
                            }
                            // Check result in data
                            if (zimValidateResponse != null && "Z5120".equals(zimValidateResponse.retCodeSub)) {
                                RecordService.getInstance().recordEvent(2,
                                        "AuthDegrade", "verifyDegradeDevice", "success");
                                // Authentication success
                                finishWithResult("Z5120", dataStr);
                            } else {
                                // Authentication failed
                                String errCode = zimValidateResponse != null ? zimValidateResponse.retCodeSub : "";
                                String errorMsg = zimValidateResponse != null ? zimValidateResponse.retMessageSub : "";
                                RecordService.getInstance().recordEvent(4,
                                        "AuthDegrade", "verifyDegradeDevice", "fail",
                                        "retCodeSub", errCode, "retMessageSub", errorMsg);
                                finishWithResult(zimValidateResponse != null ?
                                        zimValidateResponse.retCodeSub : "Z1043", dataStr);
                            }
                        } else {
                            // Response data is null
                            RecordService.getInstance().recordEvent(4,
                                    "AuthDegrade", "verifyDegradeDevice", "responseNull");
                            // A missing body or a missing "data" entry ends with Z1043 and no
                            // response data.
                            finishWithResult("Z1043", null);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage, String resultFailed) {
                        hideLoading();
                        // Request error
                        RecordService.getInstance().recordEvent(4,
                                "AuthDegrade", "verifyDegradeDevice", "error",
                                "errCode", errorCode, "errMsg", errorMessage);
                        // Any request error ends with Z1012. The server's errorCode and
                        // errorMessage are only logged, not returned.
                        finishWithResult("Z1012", null);
                    }
                });
    }

    /**
     * Hide loading
     */
    private void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Finish with result and return to previous page
     *
     * @param errCode      Error code
     * @param responseData Response data
     */
    private void finishWithResult(String errCode, String responseData) {
        Intent resultIntent = new Intent();
        // errCode is always set, but responseData is added only when non-null, so it is absent for
        // the Z1043-without-data and Z1012 outcomes. RESULT_OK is used even for failures, so
        // callers must read errCode.
        resultIntent.putExtra("errCode", errCode);
        if (responseData != null) {
            resultIntent.putExtra("responseData", responseData);
        }
        setResult(RESULT_OK, resultIntent);
        finish();
    }

}

/*
 * Runs the face module's ID-card OCR flow end to end under Robolectric against a local FaceServer.
 * DTFOcrFacade.startOcrVerify starts OCRActivity, the SceneCamera shadow feeds generated card
 * photos to the camera, and Host records what the module reports back. setUp points FaceSession at
 * the server, resets FaceDataCache, registers a back camera and grants the camera permission.
 * tearDown closes the server and restores SceneCamera.scene and NetworkClient.timeoutMillis, which
 * some tests change. Camera and network work run on other threads, so await alternates main-looper
 * idling with short sleeps. The last test also reaches the server directly through ElneDorRequest
 * before the degrade page.
 */
package com.veldavan.face.ocr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.veldavan.face.api.IDTUIListener;
import com.veldavan.face.config.OSSConfig;
import com.veldavan.face.network.APICallback;
import com.veldavan.face.network.NetworkClient;
import com.veldavan.face.network.model.NetworkEnv;
import com.veldavan.face.network.model.OCRInfo;
import com.veldavan.face.ocr.ui.OCRActivity;
import com.veldavan.face.ocr.ui.widget.RectMaskView;
import com.veldavan.face.ocr.verify.DTFOcrFacade;
import com.veldavan.face.ui.AuthDegradeActivity;
import com.veldavan.face.ui.FaceBaseActivity;
import com.veldavan.face.verify.IOcrResultCallback;
import com.veldavan.face.verify.IVerifyResultCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.camera.preview.CameraSurfaceView;
import app.image.FaceDataCache;
import app.image.FaceSession;
import elnedor.ElneDorRequest;
import stubs.face.FaceServer;

/**
 * SceneCamera replaces Robolectric's camera shadow, so takePicture delivers the bytes in
 * SceneCamera.scene. The plain Application is used as the app class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = SceneCamera.class)
public class OcrVerificationTest {
    /**
     * These front-side fields go into the card's QR code. wrongCheckDigitKeepsTheFrontStage alters
     * only the last character of num, turning X into 1.
     */
    private static final String FRONT = "{\"name\":\"张三\",\"num\":\"11010519491231002X\"}";

    private FaceServer server;
    private Application app;

    /**
     * The host's side of the verification: what the module tells it.
     */
    static class Host implements IOcrResultCallback, IVerifyResultCallBack {
        /**
         * Each field stays null until the module calls the matching callback, so tests poll for
         * non-null to know a step has happened.
         */
        String name, num, code, message;
        Bitmap front, back;

        @Override public IDTUIListener getUiCustomListener() { return null; }
        @Override public void init() { }
        @Override public void updateOcrInfo(String name, String num) { this.name = name; this.num = num; }
        @Override public void updateFrontBitmap(Bitmap bitmap) { front = bitmap; }
        @Override public void updateBackBitmap(Bitmap bitmap) { back = bitmap; }
        /**
         * Receives the end codes the tests check: Z5120, Z1019 and Z1028.
         */
        @Override public void sendResAndExit(String code, String message) { this.code = code; this.message = message; }
    }

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh server, which tearDown closes.
        server = FaceServer.start();
        FaceSession.getInstance().setNetworkEnv(new NetworkEnv(server.url()));
        FaceSession.getInstance().setOssConfig(new OSSConfig());
        // Cleared so that a front image cached by an earlier test cannot satisfy
        // capturedPhotoReachesTheUpload's byte comparison.
        FaceDataCache.getInstance().reset();
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera id 0 is registered as back-facing so the page has a camera to open.
        ShadowCamera.addCameraInfo(0, info);
        app = RuntimeEnvironment.getApplication();
        // Granted by default; noCameraPermissionEndsWithZ1019 denies it again.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        server.close();
        SceneCamera.scene = null;
        // Puts back the default that serverTimeoutOffersRetryAndEndsWithZ1028 lowers to 300.
        NetworkClient.timeoutMillis = 15000;
    }

    /** README example: an OCR verification of both sides of a card, through the module's entry. */
    @Test
    public void ocrRunReachesResultWithServerFields() throws Exception {
        Host host = new Host();
        // host serves as both the OCR and the verify callback. The activity this starts is built
        // on the next line from the intent Robolectric recorded.
        DTFOcrFacade.startOcrVerify(app, "zim-1001", host, host);
        OCRActivity activity = Robolectric.buildActivity(OCRActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        SceneCamera.scene = SceneCamera.card(FRONT);
        photograph(activity);
        // The name and num come back from the server, read from the QR code in the photo.
        await(() -> host.name != null);
        assertEquals("张三", host.name);
        assertEquals("11010519491231002X", host.num);
        assertTrue(host.front != null);

        click(activity, R.id.ocr_comm_next_button);
        Thread.sleep(1000); // the page ignores taps within a second of the last one
        // The back-side card carries only an authority field.
        SceneCamera.scene = SceneCamera.card("{\"authority\":\"北京市公安局\"}");
        photograph(activity);
        await(() -> host.back != null);

        // Tapping next on the back side ends the run. The message is JSON whose certNo equals the
        // front's num.
        click(activity, R.id.ocr_comm_next_button);
        await(() -> host.code != null);
        assertEquals("Z5120", host.code);
        assertEquals("11010519491231002X", JSON.parseObject(host.message).getString("certNo"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void capturedPhotoReachesTheUpload() throws Exception {
        OSSConfig oss = new OSSConfig();
        // With a bucket set and useOSSAsPossible on, the photo is stored in the server's object
        // store, under a key starting with bucket/certifyId_front_.
        oss.BucketName = "ocr-photos";
        oss.useOSSAsPossible = true;
        FaceSession.getInstance().setOssConfig(oss);
        Host host = new Host();
        DTFOcrFacade.startOcrVerify(app, "zim-2002", host, host);
        OCRActivity activity = Robolectric.buildActivity(OCRActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        SceneCamera.scene = SceneCamera.card(FRONT);
        photograph(activity);
        await(() -> host.front != null);

        Map<String, byte[]> stored = server.objects();
        // Only the front was photographed, so exactly one object is stored.
        assertEquals(1, stored.size());
        String key = stored.keySet().iterator().next();
        assertTrue(key, key.startsWith("ocr-photos/zim-2002_front_"));
        // The stored bytes must equal the cached front image byte for byte.
        assertArrayEquals(FaceDataCache.getInstance().frontImage, stored.get(key));
        Bitmap uploaded = BitmapFactory.decodeByteArray(stored.get(key), 0, stored.get(key).length);
        // the part of the photo inside the page's frame
        assertEquals(host.front.getWidth(), uploaded.getWidth());
        // The source photo is 640 wide, so a narrower upload, matching the bitmap given to host,
        // shows the photo was cropped.
        assertTrue(uploaded.getWidth() < 640);
    }

    @Test
    public void wrongCheckDigitKeepsTheFrontStage() throws Exception {
        Host host = new Host();
        DTFOcrFacade.startOcrVerify(app, "zim-7007", host, host);
        OCRActivity activity = Robolectric.buildActivity(OCRActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        SceneCamera.scene = SceneCamera.card(FRONT);
        photograph(activity);
        await(() -> host.name != null);

        ((TextView) activity.findViewById(R.id.ocr_identity_info_idcard)).setText("110105194912310021");
        click(activity, R.id.ocr_comm_next_button);
        assertEquals(app.getString(R.string.dtf_ocr_invalid_cert_no), ShadowToast.getTextOfLatestToast());
        // The page still shows the front-side tip, so tapping next did not advance to the back.
        assertEquals(app.getString(R.string.dtf_ocr_top_tips_front), text(activity, R.id.ocr_take_photo_top_tips));
    }

    @Test
    public void noCameraPermissionEndsWithZ1019() {
        // Overrides the grant made in setUp.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        Host host = new Host();
        DTFOcrFacade.startOcrVerify(app, "zim-3003", host, host);
        OCRActivity activity = Robolectric.buildActivity(OCRActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        click(activity, R.id.ocr_take_photo_img_content);
        // Without the permission, tapping the card preview requests it with the module's request
        // code instead of opening the camera.
        assertEquals(FaceBaseActivity.PERMISSION_REQUEST_CODE, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The denial is delivered by hand as the activity's permission result.
        activity.onRequestPermissionsResult(FaceBaseActivity.PERMISSION_REQUEST_CODE,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        // Runs the main-looper work the result posts, so the overlay state can be read.
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.common_overlay).getVisibility());
        assertEquals(app.getString(R.string.dtf_ocr_camera_permission_warm_tip), text(activity, R.id.dtf_alert_title));

        // Cancelling the permission alert ends the run with Z1019 and finishes the page.
        click(activity, R.id.dtf_alert_cancel);
        assertEquals("Z1019", host.code);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyPictureGetsTheServersRecognitionError() {
        Host host = new Host();
        DTFOcrFacade.startOcrVerify(app, "zim-4004", host, host);
        OCRActivity activity = Robolectric.buildActivity(OCRActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        // scene is still null here, so SceneCamera hands over an empty byte array. Only the
        // recognition-error overlay appears: nothing reaches host and the page stays open.
        photograph(activity);
        await(() -> activity.findViewById(R.id.view_require_overlay).getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.dtf_ocr_idcard_identity_error), text(activity, R.id.dtf_ocr_identity_error_title));
        assertEquals(app.getString(R.string.dtf_ocr_idcard_re_take_photo), text(activity, R.id.ocr_identity_error_retry));
        assertNull(host.name);
        assertNull(host.code);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void serverTimeoutOffersRetryAndEndsWithZ1028() throws Exception {
        // The server answers after 1500 ms while the client gives up after 300 ms, so recognition
        // fails with the network error alert.
        server.setDelayMillis(1500);
        NetworkClient.timeoutMillis = 300;
        Host host = new Host();
        DTFOcrFacade.startOcrVerify(app, "zim-5005", host, host);
        OCRActivity activity = Robolectric.buildActivity(OCRActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        SceneCamera.scene = SceneCamera.card(FRONT);
        photograph(activity);
        await(() -> activity.findViewById(R.id.common_overlay).getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.dtf_ocr_network_error_title), text(activity, R.id.dtf_alert_title));
        assertNull(host.name);

        click(activity, R.id.dtf_alert_cancel);
        // Cancelling the network alert ends the run with Z1028.
        assertEquals("Z1028", host.code);
    }

    @Test
    public void degradePageCompletionIsValidatedByTheServer() throws Exception {
        // No OCRActivity runs in this test, so the certify id and context are set on FaceSession
        // directly.
        FaceSession.getInstance().setCertifyId("zim-6006");
        FaceSession.getInstance().initContext(app);
        Host front = new Host();
        // Sends the front card photo as unwrapped Base64. An error would set front.code and leave
        // name null, so the await below passes only on success.
        ElneDorRequest.startOcrIdentify("zim-6006", "", true, Base64.encodeToString(SceneCamera.card(FRONT), Base64.NO_WRAP), "photo",
                new APICallback<OCRInfo>() {
                    @Override public void onSuccess(OCRInfo info) { front.name = info.name; }
                    @Override public void onError(String code, String msg, String stage) { front.code = code; }
                });
        await(() -> front.name != null);
        Intent intent = new Intent(app, AuthDegradeActivity.class).putExtra("alipay_auth_url", "alipays://platformapi/startapp?appId=20000067");
        ActivityController<AuthDegradeActivity> controller = Robolectric.buildActivity(AuthDegradeActivity.class, intent).setup();
        AuthDegradeActivity activity = controller.get();

        // After the jump button, pause and resume act as leaving the app and coming back; the
        // dialog with the complete button is then the latest shown.
        activity.findViewById(com.veldavan.face.verify.R.id.btn_jump_to_alipay).performClick();
        controller.pause().resume();
        ShadowDialog.getLatestDialog().findViewById(com.veldavan.face.verify.R.id.dtf_btn_complete).performClick();
        await(activity::isFinishing);
        // The page's result intent carries the same Z5120 code as the full OCR run.
        assertEquals("Z5120", shadowOf(activity).getResultIntent().getStringExtra("errCode"));
    }

    /**
     * Opens the camera page from the card preview, lets the surface appear, takes a picture and
     * confirms it; then waits as a user would until the page has slid away.
     */
    static void photograph(OCRActivity activity) {
        // The tap on the card preview opens the camera page with its preview surface.
        click(activity, R.id.ocr_take_photo_img_content);
        ViewGroup preview = activity.findViewById(R.id.preview_container);
        CameraSurfaceView surface = (CameraSurfaceView) preview.getChildAt(0);
        // The surface callbacks are invoked by hand with a 480x640 size so the camera can start
        // its preview.
        surface.surfaceCreated(surface.getHolder());
        surface.surfaceChanged(surface.getHolder(), android.graphics.PixelFormat.RGBA_8888, 480, 640);
        RectMaskView frame = activity.findViewById(R.id.ocr_take_photo_rect_mask);
        // Waits until the frame has a measured width and the camera has been opened off the main
        // thread.
        await(() -> frame.getRectWidth() > 0 && CameraSurfaceView.cameraImpl.getCamera() != null);
        click(activity, R.id.ocr_do_take_picture);
        // The retry and confirm buttons appear once the picture callback has handled the photo.
        await(() -> activity.findViewById(R.id.ocr_take_photo_button_retry_confirm).getVisibility() == View.VISIBLE);
        click(activity, R.id.ocr_take_photo_confirm);
        // Advances the main looper's clock by 600 ms so delayed work, such as the page sliding
        // away, runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    static void click(OCRActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs whatever the click posted before the caller inspects the views.
        idle();
    }

    static String text(OCRActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until done holds, while the camera and network threads work (5 s at
     * most).
     */
    static void await(BooleanSupplier done) {
        // Each round idles the main looper and then sleeps 10 ms; the loop ends as soon as done
        // holds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt turns into a test failure.
                throw new AssertionError(e);
            }
        }
        // Checked once more so that a condition that turned true during the last round still
        // passes.
        assertTrue("timed out", done.getAsBoolean());
    }
}

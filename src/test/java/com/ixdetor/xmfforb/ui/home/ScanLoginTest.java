/*
 * Feeds a scanned QR login code back to the main activity as a successful scanner result and waits
 * for the backend to store a QR login row. It then checks that the row holds the code's uuid,
 * super set to 1 and the seeded member.
 */
package com.ixdetor.xmfforb.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.ixdetor.xmfforb.ui.BMainActivity;
import com.zxing.android.CaptureActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanLoginTest {
    private BackendServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void scannedLoginCodeIsPosted() throws Exception {
        server = BHome.start(5);
        BMainActivity main = BHome.openMain();
        main.openScanner();
        Intent scan = BHome.started(CaptureActivity.class);
        // The scanned content is the JSON object, Base64-encoded with NO_WRAP and carried in the
        // codedContent extra.
        String code = Base64.encodeToString("{\"uuid\":\"pc-42\",\"platform\":\"web\"}".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        // Robolectric delivers this as if the scanner activity the main screen just started had
        // returned RESULT_OK.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", code));

        // The post happens asynchronously, so the table is polled before row 0 is read.
        BHome.await(main, "QR login recorded", () -> !server.store.table("qrLogins", "iD").all().isEmpty());
        Map<String, Object> login = server.store.table("qrLogins", "iD").all().get(0);
        assertEquals("pc-42", login.get("uuid"));
        assertEquals(1, ((Number) login.get("super")).intValue());
        assertEquals(BHome.MEMBER, ((Number) login.get("memberID")).intValue());
    }
}

package app.image.guard;

import android.os.Build;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Device token of a verification: SHA-256 of the certify id and the device's build fingerprint,
 * in hex. Null for an empty id.
 */
public class GuardToken {
    public static String generate(String certifyId) {
        if (TextUtils.isEmpty(certifyId)) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest((certifyId + "|" + Build.FINGERPRINT).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}

package com.ixdetor.xmfforb.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.biometric.BiometricManager;

/**
 * Biometric unlock of a stored login: usable when the device has an enrolled biometric, available
 * once it was enabled for a token.
 */
public final class BiometricHelper {
    private static final String FILE_NAME = "login_biometric";

    private BiometricHelper() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** The device can authenticate with a (weak or strong) enrolled biometric. */
    public static boolean isBiometricUsable(Context context) {
        return BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                == BiometricManager.BIOMETRIC_SUCCESS;
    }

    /** Biometric login was enabled and the device can still use it. */
    public static boolean isAvailable(Context context) {
        return sp(context).getBoolean("enabled", false) && TokenStore.hasToken(context)
                && isBiometricUsable(context);
    }

    /** Enables biometric login for the token; false when the device can't or there is no token. */
    public static boolean enableBiometric(Context context, String token) {
        if (TextUtils.isEmpty(token) || !isBiometricUsable(context)) {
            return false;
        }
        sp(context).edit().putBoolean("enabled", true).apply();
        return true;
    }
}

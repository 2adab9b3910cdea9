package app.client.im;

import com.tencent.qcloud.tim.uikit.utils.SPUtils;

/**
 * The IM session (account and sig) the login screens hand over before they log in to IM; kept in
 * SPUtils and removed when the IM client logs out or is kicked offline.
 */
public final class ImSessionHelper {

    private static final String KEY_USER_ID = "imSessionUserId";
    private static final String KEY_USER_SIG = "imSessionUserSig";

    private ImSessionHelper() {
    }

    public static void setUserSession(String userId, String userSig) {
        SPUtils.putString(KEY_USER_ID, userId);
        SPUtils.putString(KEY_USER_SIG, userSig);
    }

    public static void clear() {
        SPUtils.remove(KEY_USER_ID);
        SPUtils.remove(KEY_USER_SIG);
    }
}

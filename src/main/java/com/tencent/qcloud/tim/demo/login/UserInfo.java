/*
 * Gives one shared instance that holds no fields of its own. Each getter reads, and each setter
 * writes, SPUtils under a fixed key, so values outlive the process. The token and the auto-login
 * flag are only written here.
 */
package com.tencent.qcloud.tim.demo.login;

import com.tencent.qcloud.tim.uikit.utils.SPUtils;

/** The signed-in IM account, kept in SPUtils: id, sig, token, auto-login and B-side flag. */
public class UserInfo {

    private static final String KEY_USER_ID = "imUserId";
    private static final String KEY_USER_SIG = "imUserSig";
    private static final String KEY_TOKEN = "imToken";
    private static final String KEY_AUTO_LOGIN = "imAutoLogin";
    private static final String KEY_IS_TOB = "isTob";

    private static final UserInfo sUserInfo = new UserInfo();

    public static UserInfo getInstance() {
        return sUserInfo;
    }

    public String getUserId() {
        return SPUtils.getString(KEY_USER_ID);
    }

    public void setUserId(String userId) {
        SPUtils.putString(KEY_USER_ID, userId);
    }

    public String getUserSig() {
        return SPUtils.getString(KEY_USER_SIG);
    }

    public void setUserSig(String userSig) {
        SPUtils.putString(KEY_USER_SIG, userSig);
    }

    public void setToken(String token) {
        SPUtils.putString(KEY_TOKEN, token);
    }

    public void setAutoLogin(boolean autoLogin) {
        SPUtils.putBoolean(KEY_AUTO_LOGIN, autoLogin);
    }

    /**
     * Returns false when the flag was never set, so such an account counts as the employee side.
     */
    public boolean isTob() {
        return SPUtils.getBoolean(KEY_IS_TOB, false);
    }

    public void setTob(boolean tob) {
        SPUtils.putBoolean(KEY_IS_TOB, tob);
    }
}

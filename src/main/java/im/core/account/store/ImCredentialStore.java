package im.core.account.store;

import app.client.im.ImSessionHelper;

/** The IM session store under the name PwdLoginActivity uses. */
public final class ImCredentialStore {

    private ImCredentialStore() {
    }

    public static void save(String userId, String userSig) {
        ImSessionHelper.setUserSession(userId, userSig);
    }
}

package im.login.session.store;

import app.client.im.ImSessionHelper;

/** The IM session store under the name CWanShanInfoActivity uses. */
public final class ImSessionStore {

    private ImSessionStore() {
    }

    public static void saveLogin(String userId, String userSig) {
        ImSessionHelper.setUserSession(userId, userSig);
    }
}

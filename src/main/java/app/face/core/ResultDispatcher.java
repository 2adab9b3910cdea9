package app.face.core;

import app.image.FaceSession;

/**
 * Hands a verification's result to the host's callback through FaceSession.
 */
public class ResultDispatcher {
    private static final ResultDispatcher instance = new ResultDispatcher();

    public static ResultDispatcher getInstance() {
        return instance;
    }

    public void dispatchResult(String code, String message) {
        FaceSession.getInstance().sendErrorAndExit(code, message);
    }
}

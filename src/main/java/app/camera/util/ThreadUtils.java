package app.camera.util;

import android.os.HandlerThread;

public class ThreadUtils {
    /**
     * A started handler thread, or null when it could not start.
     */
    public static HandlerThread startThread(String name) {
        try {
            HandlerThread thread = new HandlerThread(name);
            thread.start();
            return thread;
        } catch (Throwable t) {
            return null;
        }
    }

    public static void quitThread(HandlerThread thread) {
        if (thread != null) {
            thread.quitSafely();
        }
    }
}

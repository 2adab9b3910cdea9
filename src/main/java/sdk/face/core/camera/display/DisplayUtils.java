/*
 * Sets a verification page's window flags for fullscreen, a transparent status bar under which the
 * content is laid out, and keep-screen-on. A null window or an integrated page is left untouched.
 */
package sdk.face.core.camera.display;

import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class DisplayUtils {
    /**
     * Window style of a verification page. integrated leaves the host's window as it is;
     * windowStyle 1 keeps the screen on.
     */
    public static void applyWindowStyle(Window window, boolean integrated, boolean fullscreen, boolean statusBarTransparent, int windowStyle) {
        if (window == null || integrated) {
            return;
        }
        if (fullscreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            // Clearing the flag rather than leaving it unset removes a fullscreen flag the window
            // already had.
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (statusBarTransparent) {
            // The translucent-status flag is cleared and bar backgrounds are drawn so that
            // setStatusBarColor takes effect. The layout flags let the content extend under the
            // bar.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // Any other windowStyle adds nothing, and it does not clear a keep-screen-on flag set
        // earlier.
        if (windowStyle == 1) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}

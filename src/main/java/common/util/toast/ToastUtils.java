/*
 * Builds every toast from the application context, so no activity reference is needed. A call on
 * the main thread shows its toast at once. A call from any other thread posts the same call to a
 * handler on the main looper.
 */
package common.util.toast;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixdetor.xmfforb.ZhyApplication;

/**
 * 功能 ：短提示，可在任意线程调用；空文本不提示
 */
public class ToastUtils {

    /**
     * Bound to the main looper when the class loads, so anything posted here runs on the UI thread
     * whichever thread called show.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Comparing loopers lets a main-thread call show at once instead of waiting for its turn
        // in the queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ZhyApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> Toast.makeText(ZhyApplication.getAppContext(), text, Toast.LENGTH_SHORT).show());
        }
    }
}

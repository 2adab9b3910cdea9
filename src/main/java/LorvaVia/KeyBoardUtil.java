/*
 * Hides the soft keyboard for an Activity's window, and focuses a view and asks the input method
 * to show the keyboard for it. Both go through the system InputMethodManager and do nothing when
 * it is unavailable.
 */
package LorvaVia;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 功能 ：软键盘显示与隐藏
 */
public class KeyBoardUtil {

    /**
     * 隐藏软键盘。activity 为 null（如 Fragment 已脱离）时不做处理
     */
    public static void hideInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view still supplies this window's token, so the
            // keyboard can be hidden even when nothing has focus.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 places no condition on hiding.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 让输入框获得焦点并弹出软键盘
     */
    public static void showInput(View view, Context context) {
        // Focusability is forced first because requestFocus does nothing on a view that cannot
        // take focus, and the keyboard is shown for the focused view.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT marks the request as not made explicitly by the user, so the system
            // may decline it.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}

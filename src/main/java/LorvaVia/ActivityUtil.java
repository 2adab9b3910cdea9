/*
 * Keeps one process-wide stack of live activities so that a single one, every instance of a class,
 * or all of them can be finished from anywhere. One lazily created instance owns the stack.
 * addActivity pushes onto it and finishActivity(Activity) pops from it, and the class-based
 * finisher goes through that method.
 */
package LorvaVia;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 功能 ：Activity栈管理，BaseActivity 创建时入栈、销毁时出栈
 */
public class ActivityUtil {

    private static ActivityUtil instance;

    private final Stack<Activity> activityStack = new Stack<>();

    private ActivityUtil() {
    }

    public static synchronized ActivityUtil getInstance() {
        if (instance == null) {
            instance = new ActivityUtil();
        }
        return instance;
    }

    /**
     * 添加Activity到栈
     */
    public void addActivity(Activity activity) {
        // Null and an activity already on the stack are ignored, so calling this twice for the
        // same activity leaves one entry.
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 移出并结束指定的Activity（onDestroy 里调用时只移出）
     */
    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activityStack.remove(activity);
        // An activity that is already finishing, or is only being recreated for a configuration
        // change, is left alone, so calling this from onDestroy just removes it.
        if (!activity.isFinishing() && !activity.isChangingConfigurations()) {
            activity.finish();
        }
    }

    /**
     * 结束指定类名的所有Activity
     */
    public void finishActivity(Class<?> cls) {
        // Matches are gathered first because finishActivity removes from the stack, and removing
        // while iterating the stack's fail-fast iterator would throw
        // ConcurrentModificationException.
        List<Activity> found = new ArrayList<>();
        for (Activity activity : activityStack) {
            // Exact class equality, so a subclass of cls is not finished.
            if (activity.getClass().equals(cls)) {
                found.add(activity);
            }
        }
        for (Activity activity : found) {
            finishActivity(activity);
        }
    }

    /**
     * 结束栈中所有Activity
     */
    public void finishAllActivity() {
        // A copy is walked, because finishing can call back into finishActivity(Activity).
        List<Activity> all = new ArrayList<>(activityStack);
        // Cleared before finishing, so a finishActivity(Activity) callback made during finish()
        // finds nothing left to remove.
        activityStack.clear();
        for (Activity activity : all) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}

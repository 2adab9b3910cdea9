/*
 * Holds a synchronized list of weak references to the pages registered through add, so it does not
 * keep a finished page from being collected. remove drops that page along with any cleared
 * references, and exit finishes the pages still alive and empties the list.
 */
package com.veldavan.face.ui;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Finishes every verification page that is still open.
 */
public class ExitHandler {
    private static final ExitHandler instance = new ExitHandler();
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static ExitHandler getInstance() {
        return instance;
    }

    public synchronized void add(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    public synchronized void remove(Activity activity) {
        // Walking backwards lets remove(i) shift later entries without any being skipped.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a == null || a == activity) {
                activities.remove(i);
            }
        }
    }

    public synchronized void exit() {
        // Iterating over a copy keeps the loop independent of changes made to the list while it
        // runs.
        for (WeakReference<Activity> ref : new ArrayList<>(activities)) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}

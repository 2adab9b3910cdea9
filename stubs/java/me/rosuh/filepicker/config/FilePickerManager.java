// Stand-in for AndroidFilePicker (me.rosuh.filepicker), which no registry serves: the picker's
// entry point (a Kotlin object, hence INSTANCE); it holds the current settings and the paths of
// the last pick.
package me.rosuh.filepicker.config;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class FilePickerManager {

    public static final FilePickerManager INSTANCE = new FilePickerManager();

    private WeakReference<Activity> contextRef;
    private FilePickerConfig config;
    private List<String> dataList = new ArrayList<>();

    private FilePickerManager() {}

    public FilePickerConfig from(Activity activity) {
        contextRef = new WeakReference<>(activity);
        config = new FilePickerConfig(this);
        dataList = new ArrayList<>();
        return config;
    }

    /** The paths picked last. */
    public List<String> obtainData() {
        return dataList;
    }

    Activity activity() {
        return contextRef == null ? null : contextRef.get();
    }

    /** Called by the picker activity. */
    public int getMaxSelectable() {
        return config == null ? Integer.MAX_VALUE : config.maxSelectable;
    }

    /** Called by the picker activity. */
    public AbstractFileFilter getFilter() {
        return config == null ? null : config.selfFilter;
    }

    /** Called by the picker activity with the paths the user confirmed. */
    public void saveData(List<String> paths) {
        dataList = new ArrayList<>(paths);
    }
}

// Stand-in for AndroidFilePicker (me.rosuh.filepicker), which no registry serves: the settings of
// one pick (how many files, which entries) and its start.
package me.rosuh.filepicker.config;

import android.app.Activity;
import android.content.Intent;

import me.rosuh.filepicker.FilePickerActivity;

public class FilePickerConfig {

    private final FilePickerManager pickerManager;
    int maxSelectable = Integer.MAX_VALUE;
    AbstractFileFilter selfFilter;

    FilePickerConfig(FilePickerManager pickerManager) {
        this.pickerManager = pickerManager;
    }

    public FilePickerConfig maxSelectable(int max) {
        maxSelectable = max < 0 ? Integer.MAX_VALUE : max;
        return this;
    }

    public FilePickerConfig filter(AbstractFileFilter fileFilter) {
        selfFilter = fileFilter;
        return this;
    }

    /** Opens the picker; its answer comes to the activity's onActivityResult with requestCode. */
    public void forResult(int requestCode) {
        Activity activity = pickerManager.activity();
        if (activity != null) {
            activity.startActivityForResult(new Intent(activity, FilePickerActivity.class), requestCode);
        }
    }
}

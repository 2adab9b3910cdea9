// Stand-in for AndroidFilePicker (me.rosuh.filepicker), which no registry serves: one entry (file
// or folder) of the picker's list.
package me.rosuh.filepicker.bean;

public class FileItemBeanImpl {

    private final String fileName;
    private final String filePath;
    private boolean isChecked;
    private final boolean isDir;

    public FileItemBeanImpl(String fileName, String filePath, boolean isChecked, boolean isDir) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.isChecked = isChecked;
        this.isDir = isDir;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isDir() {
        return isDir;
    }
}

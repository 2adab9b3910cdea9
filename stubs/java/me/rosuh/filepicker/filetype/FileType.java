// Stand-in for AndroidFilePicker (me.rosuh.filepicker), which no registry serves: a kind of file
// the picker can tell by its name, with its name and icon.
package me.rosuh.filepicker.filetype;

public interface FileType {

    String getFileType();

    int getFileIconResId();

    boolean verify(String fileName);
}

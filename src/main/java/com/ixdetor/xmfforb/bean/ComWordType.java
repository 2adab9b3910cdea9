/*
 * A file-picker FileType that accepts only paths ending in .pdf, .docx or .doc and labels them
 * "Text" with a fixed icon.
 */
package com.ixdetor.xmfforb.bean;

import com.ixdetor.xmfforb.R;

import me.rosuh.filepicker.filetype.FileType;

public class ComWordType implements FileType {
    @Override
    public boolean verify(String filePath) {
        if (!filePath.contains(".")){
            return false;
        }
        // Matching is case-sensitive on the text after the last dot: "a.PDF" fails.
        int index = filePath.lastIndexOf(".");
        String string = filePath.substring(index + 1);
        return string.equals("pdf") || string.equals("docx") ||string.equals("doc") ;
    }

    @Override
    public int getFileIconResId() {
        return R.drawable.files_choose;
    }

    @Override
    public String getFileType() {
        return "Text";
    }
}

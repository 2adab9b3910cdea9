package com.ixdetor.xmfforb.view;

import android.util.Log;

import androidx.annotation.NonNull;

import com.ixdetor.xmfforb.R;

import me.rosuh.filepicker.filetype.FileType;

public class WordFileType implements FileType {
    /**
     * document file
     * @param path File Path
     * @return true for doc, docx, pdf or wps files, else false.
     */
    @Override
    public boolean verify(@NonNull String path) {
        // A path without a dot is rejected before the suffix is cut.
        if (!path.contains(".")) {
            return false;
        }
        // Text after the last dot, compared case-sensitively, so "a.DOC" is rejected and
        // "a.tar.pdf" accepted.
        String suffix = path.substring(path.lastIndexOf(".") + 1);
        boolean flag;
        switch (suffix) {
            case "doc":
            case "docx":
            case "pdf":
            case "wps":
                flag = true;
                break;
            default:
                flag = false;
                break;
        }

        Log.i("TAG", "verify: "+flag);
        return flag;
    }

    /**
     * Custom icon
     * @return the drawable res id
     */
    @Override
    public int getFileIconResId() {
        return R.drawable.img_empty;
    }

    /**
     * Custom FileType.
     * @return FileType
     */
    @NonNull
    @Override
    public String getFileType() {
        // Type name reported to the file picker.
        return "cou";
    }
    }

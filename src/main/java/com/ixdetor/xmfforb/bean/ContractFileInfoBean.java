/*
 * Describes one attached file: its content type, numeric id, stored and original names, size, URL
 * and path. It is Serializable so that it can be serialized inside ContractBean's file list, and
 * its accessors pass values through unchanged.
 */
package com.ixdetor.xmfforb.bean;

import java.io.Serializable;

public class ContractFileInfoBean  implements Serializable {

    /**
     * Under Gson's default naming these capitalised field names are the JSON keys, so renaming or
     * lower-casing one changes the key it reads.
     */
    private String ContentType;
    private int FileID;
    private String FileName;
    private String OriginalName;
    private long Size;
    private String URL;
    private String path;

    public String getContentType() {
        return ContentType;
    }

    public int getFileID() {
        return FileID;
    }

    public String getFileName() {
        return FileName;
    }

    public String getOriginalName() {
        return OriginalName;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return Size;
    }

    public String getURL() {
        return URL;
    }

    /**
     * The parameter differs in case from the field, so a plain assignment works. setPath and
     * setURL reuse the field's exact name and therefore need the this prefix.
     */
    public void setContentType(String contentType) {
        ContentType = contentType;
    }

    public void setFileID(int fileID) {
        FileID = fileID;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public void setOriginalName(String originalName) {
        OriginalName = originalName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        Size = size;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }
}

/*
 * Carries version details: a download url, version text, memo, message, status codes, a numeric
 * version code and an update flag, stored and returned without logic.
 */
package com.ixdetor.xmfforb.bean;

public class VersionBean {

    private String url;
    private int code;
    private String memo;
    private String version;
    private String message;
    private int pageErrCode;
    /**
     * Boxed, so null here means no version code was set, unlike code and pageErrCode, which read
     * 0.
     */
    private Integer versionCode;
    /**
     * Reads false when never set, the same as a value sent as false.
     */
    private boolean update;

    public boolean isUpdate() {
        return update;
    }

    public Integer getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getPageErrCode() {
        return pageErrCode;
    }

    public void setPageErrCode(int pageErrCode) {
        this.pageErrCode = pageErrCode;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}

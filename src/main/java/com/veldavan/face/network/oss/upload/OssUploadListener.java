package com.veldavan.face.network.oss.upload;

/**
 * Progress of an upload of one or more files to the object storage. index counts from 1.
 */
public interface OssUploadListener {
    boolean onUploadSuccess(int index, String objectKey, String filepath, String message);

    boolean onUploadError(int index, String objectKey, String filepath, String message, String requestId);

    /**
     * Called after each file, successful or not; the upload is over when index equals total.
     */
    void onFinish(int index, int total, String objectKey, String[] results);

    void onErrorMessage(String[] messages);
}

package com.veldavan.face.config;

/**
 * Object storage the photos are uploaded to. The field names follow the server's JSON.
 */
public class OSSConfig {
    public String BucketName;
    public boolean useOSSAsPossible;
}

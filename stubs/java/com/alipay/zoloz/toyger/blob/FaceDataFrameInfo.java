// Stand-in for the ZOLOZ Toyger liveness SDK's FaceDataFrameInfo (not served by any registry):
// the token the SDK attaches to each frame blob it builds.
package com.alipay.zoloz.toyger.blob;

public class FaceDataFrameInfo {
    public static String info_cache;
}

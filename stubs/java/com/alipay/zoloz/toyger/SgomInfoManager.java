// Stand-in for the ZOLOZ Toyger liveness SDK's SgomInfoManager (not served by any registry):
// only the switch the verification module sets.
package com.alipay.zoloz.toyger;

public class SgomInfoManager {
    private static boolean simpleFlagsDetect = true;

    public static void setSimpleFlagsDetect(boolean detect) {
        simpleFlagsDetect = detect;
    }

    public static boolean isSimpleFlagsDetect() {
        return simpleFlagsDetect;
    }
}

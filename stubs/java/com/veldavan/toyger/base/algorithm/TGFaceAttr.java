// Stand-in for the Toyger liveness algorithm's face attributes (vendor SDK, not served by any
// registry): the values one analysed frame carries.
package com.veldavan.toyger.base.algorithm;

public class TGFaceAttr {
    public boolean hasFace;
    public float quality;
    public float brightness;
    public float distance;

    @Override
    public String toString() {
        return "{hasFace=" + hasFace + ",quality=" + quality + ",brightness=" + brightness + ",distance=" + distance + "}";
    }
}

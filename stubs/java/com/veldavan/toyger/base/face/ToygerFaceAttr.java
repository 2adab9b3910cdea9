// Stand-in for the Toyger liveness SDK's face attributes of a frame (vendor SDK, not served by
// any registry).
package com.veldavan.toyger.base.face;

import com.veldavan.toyger.base.algorithm.TGFaceAttr;

public class ToygerFaceAttr extends TGFaceAttr {
}

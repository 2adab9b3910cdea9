/*
 * Plain holder for camera intrinsics, distortion and extrinsics arrays with validity flag.
 */
package app.camera.preview;

public class CameraCalibration {
    public boolean valid;
    public float[] intrinsics;
    public float[] distortion;
    public float[] extrinsics;
}

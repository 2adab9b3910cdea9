/*
 * Mutable static default width and height, 800 by 480.
 */
package app.camera.preview;

public class CameraDefaults {
    public static int width = 800;
    public static int height = 480;
}

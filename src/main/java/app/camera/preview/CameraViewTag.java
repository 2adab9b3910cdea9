package app.camera.preview;

/**
 * Names the tag of a camera surface view.
 */
public class CameraViewTag {
}

/*
 * Receives the bitmap produced when the camera takes a photo.
 */
package app.camera.preview;

import android.graphics.Bitmap;

public interface PhotoCallback {
    void onPhotoTaken(Bitmap bitmap);
}

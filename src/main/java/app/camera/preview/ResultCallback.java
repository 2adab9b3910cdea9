/*
 * One-method callback; CameraSurfaceView invokes it on its camera thread.
 */
package app.camera.preview;

public interface ResultCallback<T> {
    void onResult(T t);
}

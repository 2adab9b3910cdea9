package com.veldavan.face.api;

/**
 * Marks a custom face or liveness fragment class given to FaceSession.
 */
public interface IDTFragment {
}

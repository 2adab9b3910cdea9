package com.veldavan.face.api;

/**
 * Marks a custom loading (guide) fragment class given to FaceSession.
 */
public interface IDTLoadingFragment {
}

/*
 * Deprecated host callback that also carries a camera identifier and video URL.
 */
package com.quaririx.cameralibrary;

public interface CameraHandler {
    @Deprecated
    void captureResults(String cameraIdentifier,
                        String IMAGE_URL,
                        String VIDEO_URL,
                        String method);
}

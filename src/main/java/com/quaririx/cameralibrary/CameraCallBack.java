/*
 * Deprecated host callback receiving a captured image URL and method string.
 */
package com.quaririx.cameralibrary;

public interface CameraCallBack {
    @Deprecated
    void captureResults(String IMAGE_URL,String method);
}

package com.quaririx.cameralibrary;

/**
 * The interface implemented by the camera activity.
 */
public interface ICameraActivity {
    /**
     * Tell the activity to capture an image to be processed.
     */
    void captureImage();

    /**
     * Query the activity for its current device rotation.
     *
     * @return One of {@link android.view.Surface#ROTATION_0},
     * {@link android.view.Surface#ROTATION_90}, {@link android.view.Surface#ROTATION_180}, and
     * {@link android.view.Surface#ROTATION_270} defining the rotation of the device.
     * @see android.view.Surface
     */
    int getDeviceRotation();

    /**
     * Inform the activity if liveliness was detected or not.
     *
     * @param livelinessDetected {@code true} if liveliness was detected.
     */
    void setLivelinessDetected(boolean livelinessDetected);
}

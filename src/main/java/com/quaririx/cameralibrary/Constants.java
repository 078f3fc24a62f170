/*
 * Process-wide holder of library state. getInstance creates the single instance lazily under the
 * class lock, and package code reads and writes its fields directly.
 */
package com.quaririx.cameralibrary;

/**
 * Library state shared by CameraLib and the camera screen. One instance per process.
 */
class Constants {

    /**
     * Created on the first getInstance call and never replaced afterwards.
     */
    private static Constants instance;

    /**
     * Set by CameraLib on each launch; invalid until a key has been validated.
     */
    ActivationKey activationKey = new ActivationKey();

    /**
     * Whether the selfie (front-facing) camera is used, from the "UseSelfie" preference.
     */
    boolean useSelfie;

    private Constants() {
    }

    static synchronized Constants getInstance() {
        if (instance == null) {
            instance = new Constants();
        }
        return instance;
    }
}

/*
 * Builds a reoriented camera preview image for a detection step that subclasses supply. The
 * constructor converts the raw frame bytes into a Mat with four 8-bit channels, then transposes
 * and/or flips it according to the device rotation, with a separate mapping for one device model.
 * run() calls the subclass's detectResult() and then releases the frame, so the frame is only
 * usable until run() returns.
 */
package com.quaririx.cameralibrary;

import android.os.Build;

import com.quaririx.image.FormatConverter;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

/**
 * TResult is whatever detectResult() produces; run() hands it back unchanged.
 */
public abstract class CameraPreviewDetector<TResult> {

    protected byte[] nv21CameraData;
    protected Mat cameraPreviewFrame;
    protected final int frameWidth;
    protected final int frameHeight;
    protected final int deviceRotation;

    protected CameraPreviewDetector(byte[] nv21CameraData, int frameWidth, int frameHeight, int deviceRotation) {
        this.nv21CameraData = nv21CameraData;
        // Height is passed before width here; this intermediate Mat is released as soon as its
        // colour conversion into cameraPreviewFrame is done.
        Mat mat = FormatConverter.convertNV21toOpenCvMat(nv21CameraData, frameHeight, frameWidth);
        cameraPreviewFrame = new Mat(frameHeight, frameWidth, CvType.CV_8UC4);
        Imgproc.cvtColor(mat, cameraPreviewFrame, 10, 1);
        mat.release();
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.deviceRotation = deviceRotation;

        if (Build.MODEL.equals("Nexus 6P")) {
            reorientCameraPreviewFrame6P();
        } else {
            reorientCameraPreviewFrame();
        }
    }

    /**
     * Any rotation not listed, such as 0, takes the default branch: a transpose followed by a flip
     * about the x-axis (flip code 0), while 270 and -90 leave the frame as it is.
     */
    private void reorientCameraPreviewFrame() {
        switch (deviceRotation) {
            case 90:
                Core.flip(cameraPreviewFrame, cameraPreviewFrame, 0);
                break;
            case 180:
                Core.transpose(cameraPreviewFrame, cameraPreviewFrame);
                Core.flip(cameraPreviewFrame, cameraPreviewFrame, 1);
                break;
            case 270:
                break;
            case -90:
                break;
            case -180:
                Core.transpose(cameraPreviewFrame, cameraPreviewFrame);
                Core.flip(cameraPreviewFrame, cameraPreviewFrame, 1);
                break;
            case -270:
                Core.flip(cameraPreviewFrame, cameraPreviewFrame, 0);
                break;
            default:
                Core.transpose(cameraPreviewFrame, cameraPreviewFrame);
                Core.flip(cameraPreviewFrame, cameraPreviewFrame, 0);
                break;
        }
    }

    // The Nexus 6P mounts its camera sensor differently, so it needs its own orientation mapping
    private void reorientCameraPreviewFrame6P() {
        // Same shape as the other mapping but with different steps: here 90 and -270 leave the
        // frame untouched, and the default, for example 0, transposes then flips about the y-axis
        // (flip code 1).
        switch (deviceRotation) {
            case 90:
                break;
            case 180:
                Core.transpose(cameraPreviewFrame, cameraPreviewFrame);
                Core.flip(cameraPreviewFrame, cameraPreviewFrame, 0);
                break;
            case 270:
                Core.flip(cameraPreviewFrame, cameraPreviewFrame, 0);
                break;
            case -90:
                Core.flip(cameraPreviewFrame, cameraPreviewFrame, 0);
                break;
            case -180:
                Core.transpose(cameraPreviewFrame, cameraPreviewFrame);
                Core.flip(cameraPreviewFrame, cameraPreviewFrame, 0);
                break;
            case -270:
                break;
            default:
                Core.transpose(cameraPreviewFrame, cameraPreviewFrame);
                Core.flip(cameraPreviewFrame, cameraPreviewFrame, 1);
                break;
        }
    }

    /**
     * Works on the already reoriented cameraPreviewFrame, which is released right after this
     * returns.
     */
    protected abstract TResult detectResult();

    /**
     * Returns the shared Mat itself, not a copy, and it is released once run() finishes.
     */
    public Mat getCameraPreviewFrame() {
        return cameraPreviewFrame;
    }

    /**
     * Call once per instance, because releaseResources() frees the frame after the first
     * detection.
     */
    public TResult run() {
        TResult result = detectResult();
        releaseResources();
        return result;
    }

    private void releaseResources() {
        cameraPreviewFrame.release();
    }

}

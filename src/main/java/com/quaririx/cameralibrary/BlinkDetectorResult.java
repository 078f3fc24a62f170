/*
 * Holds blink-detection output as nested arrays: face rectangles, eye pairs per face, and left and
 * right eye rectangles per face and eye pair. The setters keep the given array references. Until
 * setFaceRects is called, getNumFaces throws NullPointerException.
 */
package com.quaririx.cameralibrary;

import org.opencv.core.Rect;

public class BlinkDetectorResult {

    private Rect[] faceRects;

    private Rect[][] eyeRects;

    private Rect[][][] leftEyeRects;

    private Rect[][][] rightEyeRects;

    public BlinkDetectorResult() {}

    public void setFaceRects(Rect[] faceRects) {
        this.faceRects = faceRects;
    }

    public void setEyeRects(Rect[][] eyeRects) {
        this.eyeRects = eyeRects;
    }

    public void setLeftEyeRects(Rect[][][] leftEyeRects) {
        this.leftEyeRects = leftEyeRects;
    }

    public void setRightEyeRects(Rect[][][] rightEyeRects) {
        this.rightEyeRects = rightEyeRects;
    }

    public int getNumFaces() {
        return faceRects.length;
    }

    public Rect getFaceRect(int i) {
        return faceRects[i];
    }

    public Rect[][] getEyeRects() {
        return eyeRects;
    }

    public Rect[][][] getLeftEyeRects() {
        return leftEyeRects;
    }

    public Rect[][][] getRightEyeRects() {
        return rightEyeRects;
    }

    public Rect[] getFaceRects() {
        return faceRects;
    }

    public Rect[] getEyeRects(int i) {
        return eyeRects[i];
    }
}

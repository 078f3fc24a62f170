/*
 * Runs OpenCV Haar cascades in three nested stages on the inherited preview frame: faces in the
 * whole frame, then eye pairs inside each face, then single eyes inside the left and right halves
 * of each padded eye pair. Each stage works on a submatrix of the one before, so rectangles are
 * relative to their parent region. The results are packed into arrays indexed by face, then by eye
 * pair, and returned in a BlinkDetectorResult.
 */
package com.quaririx.cameralibrary;

import org.opencv.core.Mat;
import org.opencv.core.MatOfRect;
import org.opencv.core.Rect;
import org.opencv.core.Size;
import org.opencv.objdetect.CascadeClassifier;

public class BlinkDetector extends CameraPreviewDetector<BlinkDetectorResult> {

    private static final float FACE_SIZE_RATIO = 0.25f;

    private CascadeClassifier mFaceCascade;
    private CascadeClassifier mEyesCascade;
    private CascadeClassifier mLeftEyeCascade;
    private CascadeClassifier mRightEyeCascade;

    public BlinkDetector(byte[] data, int frameWidth, int frameHeight, CascadeClassifier faceCascade, CascadeClassifier eyesCascade, CascadeClassifier leftEyeCascade, CascadeClassifier rightEyeCascade, int screenRotation) {
        super(data, frameWidth, frameHeight, screenRotation);
        mFaceCascade = faceCascade;
        mEyesCascade = eyesCascade;
        mLeftEyeCascade = leftEyeCascade;
        mRightEyeCascade = rightEyeCascade;
    }

    @Override
    protected BlinkDetectorResult detectResult() {

        MatOfRect faces = new MatOfRect();

        // The minimum face side is a quarter of the frame's shorter side: for a 640x480 frame,
        // min(640, 480) = 480, and 0.25 * 480 gives 120 px.
        int faceSize = (int) (FACE_SIZE_RATIO * Math.min(cameraPreviewFrame.cols(), cameraPreviewFrame.rows()));
        Size faceSizeTO = new Size(faceSize, faceSize);
        // An empty Size as the maximum puts no upper limit on detection size, and the same value
        // is reused for every stage.
        Size maxFaceSize = new Size();
        // If there is no face cascade, faces stays empty, the loop is skipped and the result holds
        // empty arrays. The eye cascades are used without this check.
        if (mFaceCascade != null) {
            mFaceCascade.detectMultiScale(cameraPreviewFrame, faces, 1.1, 5, 0, faceSizeTO, maxFaceSize);
        }

        BlinkDetectorResult result = new BlinkDetectorResult();

        Rect[] facesArray = faces.toArray();

        Rect[][] eyesArray = new Rect[facesArray.length][];
        Rect[][][] leftEyeArray = new Rect[facesArray.length][][];
        Rect[][][] rightEyeArray = new Rect[facesArray.length][][];

        for (int i=0; i<facesArray.length; ++i) {

            // The submatrix shares pixels with the frame, so eye coordinates found below are
            // relative to this face.
            Mat face = cameraPreviewFrame.submat(facesArray[i]);

            MatOfRect eyes = new MatOfRect();

            double eyesWidthRatio = 0.5;

            // With a 120 px wide face, the minimum eye pair is 60 px wide and (int)(22 * 60 / 90)
            // = 14 px high.
            int eyeSize = (int) (eyesWidthRatio * face.width());
            // Minimum eye-pair size keeps a 90:22 width-to-height ratio
            Size eyesSizeTO = new Size(eyeSize, (int) (22.0 * eyeSize / 90.0));

            mEyesCascade.detectMultiScale(face, eyes, 1.1, 3, 0, eyesSizeTO, maxFaceSize);

            Rect[] eyesRects = eyes.toArray();

            eyesArray[i] = eyesRects;

            leftEyeArray[i] = new Rect[eyesRects.length][];
            rightEyeArray[i] = new Rect[eyesRects.length][];

            for (int j=0; j<eyesRects.length; ++j) {
                // A quarter of the smaller side is added on every edge, and the result is clamped
                // to the face bounds. A 60x14 pair gets padding (int)3.5 = 3.
                int padding = (int)(0.25 * Math.min(eyesRects[j].width, eyesRects[j].height));

                int left = Math.max(0, eyesRects[j].x - padding);
                int top = Math.max(0, eyesRects[j].y - padding);
                int right = Math.min(face.cols(), eyesRects[j].x + eyesRects[j].width + padding);
                int bottom = Math.min(face.rows(), eyesRects[j].y + eyesRects[j].height + padding);
                // The rectangle is changed in place, and eyesArray[i] refers to this same array,
                // so the result stores padded eye pairs.
                eyesRects[j].x = left;
                eyesRects[j].y = top;
                eyesRects[j].width = right - left;
                eyesRects[j].height = bottom - top;

                Mat eyePair = face.submat(eyesRects[j]);

                // eyeSize is reused here as the minimum single-eye size: half the padded pair
                // height, so a 20 px high pair gives 10.
                eyeSize = (int) (eyePair.height() / 2.0);

                Size leftEyeTO = new Size(eyeSize, eyeSize);

                // Each half is cols/2 wide, so with an odd width the last column is in neither
                // half.
                Mat leftEye = eyePair.submat(new Rect(0, 0, eyePair.cols()/2, eyePair.rows()));
                // The eyes MatOfRect is reused as output, and toArray is taken before the next
                // call overwrites it. The right-eye search below also uses the left-eye minimum
                // size.
                mLeftEyeCascade.detectMultiScale(leftEye, eyes, 1.1, 4, 0, leftEyeTO, maxFaceSize);
                leftEyeArray[i][j] = eyes.toArray();

                Mat rightEye = eyePair.submat(new Rect(eyePair.cols()/2, 0, eyePair.cols()/2, eyePair.rows()));
                mRightEyeCascade.detectMultiScale(rightEye, eyes, 1.1, 4, 0, leftEyeTO, maxFaceSize);
                rightEyeArray[i][j] = eyes.toArray();
            }
        }

        result.setFaceRects(facesArray);
        result.setEyeRects(eyesArray);
        result.setLeftEyeRects(leftEyeArray);
        result.setRightEyeRects(rightEyeArray);

        return result;
    }

}

package com.quaririx.cameralibrary;

import android.util.Log;

import com.quaririx.idscan.check.IdDocumentFinder;
import com.quaririx.idscan.check.IdImageCheckResult;
import com.quaririx.image.FormatConverter;

import org.opencv.objdetect.CascadeClassifier;

/**
 * Checks a camera preview frame for an ID document, and for a face or a barcode depending on the side.
 */
public class IdDocumentDetector extends CameraPreviewDetector<IdImageCheckResult> {

    private CascadeClassifier mFaceCascade;
    private final String side;

    /**
     * Construct a new ID document detector for a camera preview frame.
     *
     * @param data          the raw NV21 camera preview data.
     * @param width         the width of the image.
     * @param height        the height of the image.
     * @param mFaceCascade  the classifier used to locate a face on the front side.
     * @param rotationDelta the rotation passed on to the base detector.
     * @param side          the document side, either "front" or "back".
     */
    public IdDocumentDetector(byte[] data, int width, int height, CascadeClassifier mFaceCascade, int rotationDelta, String side) {
        super(data, width, height, rotationDelta);
        this.mFaceCascade = mFaceCascade;
        this.side = side;
    }

    @Override
    protected IdImageCheckResult detectResult() {
        // The result is tagged with the side, so callers can tell which check ran.
        IdImageCheckResult results = new IdImageCheckResult(side);
        IdDocumentFinder finder = new IdDocumentFinder();
        finder.findIdDocument(cameraPreviewFrame, results);
        // A null side throws NullPointerException here, because a string switch calls hashCode on
        // its value.
        switch (side) {
            case "front":
                // Only the front side is checked for a face, using the classifier given to the
                // constructor.
                results.setFaceLocated(finder.isFaceLocated(cameraPreviewFrame, mFaceCascade));
                break;
            case "back":
                // The barcode check reads the raw NV21 bytes at the frame size as a binary bitmap,
                // not the preview frame.
                results.setBarcodeLocated(finder.isBarcodePresent(FormatConverter.convertNV21toBinaryBitmap(nv21CameraData, frameWidth, frameHeight)));
                break;
            default:
                // On an unknown side the document search still runs, and neither the face flag nor
                // the barcode flag is set.
                Log.w("com_quaririx_idscan_chk", "Unable to perform bad image detection for unknown side: " + side);
                break;
        }
        return results;
    }


}

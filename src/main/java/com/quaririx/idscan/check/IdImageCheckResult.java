/*
 * Collects measurements of one frame through setters and answers two derived questions: how much
 * of the image the document fills, and whether it sits too close to an edge. Fields stay zero or
 * false until set. Both answers read only the image and document sizes, so setImageSize and
 * setDocumentSize must be called before the answers mean anything.
 */
package com.quaririx.idscan.check;

/**
 * Holds the checks run on one camera frame of a document side: the image and document sizes, the
 * corners and angles found, and whether a face or a barcode was located.
 */
public class IdImageCheckResult {

    /**
     * The edges of the image around the document.
     */
    public enum Border {
        Top,
        Right,
        Bottom,
        Left
    }

    /**
     * A border narrower than 2% of the image side is too small, the same margin IdDocumentFinder
     * allows for corners. Example: a 1000 px wide image needs 20 px left and right.
     */
    private static final double MIN_BORDER_RATIO = 0.02;

    /**
     * Fixed at construction. All the other fields change only through setters.
     */
    private final String side;
    private int imageWidth;
    private int imageHeight;
    private int documentWidth;
    private int documentHeight;
    private int cornersLocated;
    private double imageDocumentAngle;
    private double maxCornerAngle;
    private boolean faceLocated;
    private boolean barcodeLocated;

    /**
     * @param side the document side the checks ran on, either "front" or "back".
     */
    public IdImageCheckResult(String side) {
        this.side = side;
    }

    public void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
    }

    public void setDocumentSize(int width, int height) {
        documentWidth = width;
        documentHeight = height;
    }

    public void setCornersLocated(int cornersLocated) {
        this.cornersLocated = cornersLocated;
    }

    public void setImageDocumentAngle(double imageDocumentAngle) {
        this.imageDocumentAngle = imageDocumentAngle;
    }

    public void setMaxCornerAngle(double maxCornerAngle) {
        this.maxCornerAngle = maxCornerAngle;
    }

    public void setFaceLocated(boolean faceLocated) {
        this.faceLocated = faceLocated;
    }

    public void setBarcodeLocated(boolean barcodeLocated) {
        this.barcodeLocated = barcodeLocated;
    }

    /**
     * The document area over the image area, e.g. 800x500 in 1000x800 gives 0.5; 0 before the
     * image size is set.
     */
    public double getImageDocumentRatio() {
        // Cast to double before multiplying so that large sizes cannot overflow int. For example,
        // 50000 x 50000 is 2.5 billion, which is beyond the int range.
        double imageArea = (double) imageWidth * imageHeight;
        return imageArea > 0 ? documentWidth * (double) documentHeight / imageArea : 0.0;
    }

    /**
     * Only the document size is known, so the document is taken as centred: Top and Bottom share
     * half the spare height, Left and Right half the spare width. A document larger than the
     * image gives a negative border, which is too small.
     */
    public boolean isBorderTooSmall(Border border) {
        switch (border) {
            case Top:
            case Bottom:
                // Example: a 1000 px high image with a 960 px document gives (1000 - 960) / 2 =
                // 20, which is not below 0.02 * 1000 = 20, so the border is fine. A 970 px
                // document gives 15, which is too small.
                return (imageHeight - documentHeight) / 2.0 < MIN_BORDER_RATIO * imageHeight;
            // Left and Right both reach this branch, since the enum has only four values.
            default:
                return (imageWidth - documentWidth) / 2.0 < MIN_BORDER_RATIO * imageWidth;
        }
    }
}

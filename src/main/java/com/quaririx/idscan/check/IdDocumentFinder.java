package com.quaririx.idscan.check;

import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.pdf417.PDF417Reader;

import java.util.ArrayList;
import java.util.List;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.MatOfRect;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.RotatedRect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;
import org.opencv.objdetect.CascadeClassifier;

/**
 * Locates an ID document, faces and barcodes in an image.
 */
public class IdDocumentFinder {

    private void addBorder(Mat image) {
        Imgproc.line(image, new org.opencv.core.Point(0,0), new org.opencv.core.Point(image.cols() -1, 0), WHITE);
        Imgproc.line(image, new org.opencv.core.Point(image.cols() -1, 0), new org.opencv.core.Point(image.cols() -1, image.rows() -1), WHITE);
        Imgproc.line(image, new org.opencv.core.Point(image.cols() -1, image.rows() -1), new org.opencv.core.Point(0, image.rows() -1), WHITE);
        Imgproc.line(image, new org.opencv.core.Point(0, image.rows() -1), new org.opencv.core.Point(0,0), WHITE);
    }

    private double analyzeBoundingRect(Mat mat_gray, double high_thresh_used, IdImageCheckResult checkResult, Mat colorImage) {
        Mat mat_blur = doBlur(mat_gray);
        double upperThreshForCorner = 90.0;

        // canny detector
        Mat mat_canny = doCanny(mat_blur, high_thresh_used);

        // prepare a bounding rectangle using hough lines. This is used as a back up for when we fail to
        // locate an actual contour
        Rect hough_rect = doHough(mat_canny,colorImage); // this may approximate a plausible doc bounds if there are lines


        // add a one pixel border around the image so contours aren't lost against the side of the image
        addBorder(mat_canny);

        // morph to make contours better
        mat_blur = doDilation(mat_canny);

        // find contours
        List<MatOfPoint> mat_contours = new ArrayList<>();
        Mat mat_hierarchy = new Mat();
        Imgproc.findContours(mat_blur, mat_contours, mat_hierarchy, Imgproc.RETR_TREE, Imgproc.CHAIN_APPROX_SIMPLE);
        int[] hierarchy = new int[(int)(mat_hierarchy.channels() * mat_hierarchy.total())];
        mat_hierarchy.get(0,0,hierarchy);

        int maxContour = -1;
        double maxContourArea = 0.0;
        double cornerCloseness = upperThreshForCorner;
        RotatedRect maxRect = null;
        Scalar whiteColor = new Scalar(255,255,255,255);

        // get the max contour area, rectangle and corner shape
        // first check if the contours array is empty
        if(!mat_hierarchy.empty()) {

            // Walks the contour tree depth-first through getNextContour, which returns -1 once no
            // unvisited sibling or child remains.
            for (int idx = 0; idx != -1; idx = getNextContour(hierarchy, idx)) {

                // get the area of the contour
                MatOfPoint points = mat_contours.get(idx);
                MatOfPoint2f contour = new MatOfPoint2f();
                double area;
                points.convertTo(contour, CvType.CV_32FC2);
                area = Imgproc.contourArea(contour, false);

                // check for limits on maximum contour area
                MatOfPoint2f approx = new MatOfPoint2f();

                // Ignores contours covering 95% or more of the image, which are usually the added
                // frame border rather than the document. Example: 1000x800 image, limit 760000.
                if(area > maxContourArea && area < mat_gray.rows() * mat_gray.cols() * 0.95){
                    // TO DO, ADJUST approxPolyDP parameter
                    Imgproc.approxPolyDP(contour, approx, Imgproc.arcLength(contour, true) * 0.01, true);
                    Point[] approxPoints = approx.toArray();
                    int qtyApproxPoints = !approx.empty()? approx.toArray().length : 0;

                    // count number of approximate points
                    if (qtyApproxPoints == 4) {
                        maxContourArea = area;
                        maxContour = idx;
                        maxRect = Imgproc.minAreaRect(contour);
                        // get corner closeness
                        cornerCloseness = getMaxCornerAngle(mat_canny, approxPoints, whiteColor, 4, 8, 0);
                    }
                }
            }

            // Index 0 is never redrawn here even when it is the chosen contour.
            if (maxContour > 0) {
                Imgproc.drawContours(mat_canny, mat_contours, maxContour, whiteColor, 4, 8,
                        mat_hierarchy, 16, new org.opencv.core. Point(0,0));
            }
        }

        // A contour must exceed a tenth of the image area to be used. Example: 1000x800 gives
        // 80000.
        float detectedSize = (float)(mat_canny.rows() * mat_canny.cols() / 10.0);
        if (maxContour < 0 || maxContourArea <= detectedSize) {
            // no usable contour, fall back to the hough bounds
            checkResult.setImageSize(mat_gray.cols(),mat_gray.rows());
            checkResult.setDocumentSize(hough_rect.width,hough_rect.height);
            checkResult.setCornersLocated(4);
            checkResult.setImageDocumentAngle(0);
            checkResult.setMaxCornerAngle(90.0); // unknown corner angle or threshold
        } else {
            checkResult.setImageSize(mat_gray.cols(),mat_gray.rows());
            checkResult.setDocumentSize(maxRect.boundingRect().width,maxRect.boundingRect().height);
            // Corners are drawn and counted on mat_canny, which already has the border and contour
            // lines drawn on it.
            checkResult.setCornersLocated(locateCorners(mat_canny, maxRect,whiteColor, 2, 8, 0));
            checkResult.setImageDocumentAngle(maxRect.angle);
            checkResult.setMaxCornerAngle(cornerCloseness);
        }
        // The ratio is read back from checkResult after the image and document sizes have been set
        // above.
        return checkResult.getImageDocumentRatio();
    }

    private double getMaxCornerAngle(Mat image, Point[] corners, Scalar color, int thickness, int lineType, int shift){
        double ret = 0.0;
        if (corners.length == 0) {
            //not detected polyline
            return 0.0;
        }
        // store each edge of the polygon as a pair of points
        int[][][] cornerLines = new int[corners.length][2][2];

        // Each edge i runs from corner i to corner i+1, wrapping the last corner back to the
        // first.
        for (int i=0; i < corners.length; i++) {
            int curX = (int)corners[i].x;
            int curY = (int)corners[i].y;
            int nextX = (int)corners[(i+1)%corners.length].x;
            int nextY = (int)corners[(i+1)%corners.length].y;
            Imgproc.line(image, new Point(curX,curY), new Point(nextX,nextY), color, thickness, lineType, shift);
            // store corner points in corner lines
            cornerLines[i][0][0] = curX;
            cornerLines[i][0][1] = curY;
            cornerLines[i][1][0] = nextX;
            cornerLines[i][1][1] = nextY;
        }

        //try to find all the corner angles from the points and find the biggest one
        for (int i=0; i < corners.length; i++){
            int[][] leg1 = cornerLines[i];
            int[][] leg2 = cornerLines[(i+1)%corners.length];
            double angle = VectorMath.getAngle(leg1, leg2);
            ret = Math.max(ret, angle);
        }
        return ret;
    }

    private Mat doBlur(Mat mat_gray) {
        Mat mat_blur = new Mat();
        // Blur, helps find document, when light background is present
        Imgproc.blur(mat_gray, mat_blur, new Size(3, 3));
        return mat_blur;
    }

    private Mat doCanny(Mat mat_blur, double high_thresh_used) {
        Mat mat_canny = new Mat();
        // using the high threshold
        Imgproc.Canny(mat_blur, mat_canny, 0.5 * high_thresh_used, high_thresh_used);
        return mat_canny;
    }

    private Mat doDilation(Mat mat_blur) {
        Mat mat_dilated = new Mat();
        int dilation_size = 2;
        // A 5x5 rectangular kernel anchored at its centre for a dilation size of 2.
        Mat element = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(2 * dilation_size + 1, 2 * dilation_size + 1), new org.opencv.core. Point(dilation_size, dilation_size));
        // Apply the dilation operation
        Imgproc.dilate(mat_blur, mat_dilated, element);
        return mat_dilated;
    }

    private Rect doHough(Mat mat_canny, Mat colorImage) {
        // prepare a bounding rectangle using hough lines. This is used as a back up for when we fail to
        // locate an actual contour
        Mat hough_lines = new Mat();
        int	lineThresh	=	100;
        double rho	=	1;
        // Segments must be at least a tenth of the shorter image side, with gaps allowed up to a
        // quarter of that. Example: 800 rows gives 80 and 20.
        double minLineLen	=	Math.min(colorImage.rows(), colorImage.cols()) / 10.0;
        double maxLineGap	= minLineLen/4.0;

        Imgproc.HoughLinesP(mat_canny, hough_lines, rho, Math.PI/180.0, lineThresh, minLineLen, maxLineGap );

        // HoughLinesP stores one segment per column as four ints x1, y1, x2, y2, which the
        // indexing below relies on.
        if( hough_lines.cols() > 0) {
            int[] data = new int[(int)(hough_lines.channels() * hough_lines.total())];
            hough_lines.get(0,0,data);
            int left = Integer.MAX_VALUE;
            int right = Integer.MIN_VALUE;
            int top = Integer.MAX_VALUE;
            int bottom = Integer.MIN_VALUE;

            for( int idx = 0; idx < hough_lines.cols(); idx++ )
            {
                int x1 = data[idx * 4];
                int y1 = data[(idx * 4)+1];
                int x2 = data[(idx * 4)+2];
                int y2 = data[(idx * 4)+3];

                left = Math.min(left, Math.min(x1,x2));
                right = Math.max(right, Math.max(x1,x2));
                top = Math.min(top, Math.min(y1,y2));
                bottom = Math.max(bottom, Math.max(y1,y2));
            }
            return new Rect(left, top, right-left, bottom-top);
        }
        // With no lines found, the whole image is used as the document bounds.
        return new Rect(0,0,colorImage.cols(), colorImage.rows());
    }

    // run a series of image analyses to capture an image
    public void findIdDocument(Mat image, IdImageCheckResult checkResult) {

        double current_thresh = 0;

        // Binarize the image using Otsu's threshold
        Mat mat_gray = new Mat();

        // With THRESH_OTSU the 0.0 argument is ignored and the computed Otsu threshold is
        // returned. It then becomes the high Canny threshold.
        current_thresh = Imgproc.threshold(image, mat_gray, 0.0, 255.0, Imgproc.THRESH_BINARY | Imgproc.THRESH_OTSU);

        analyzeBoundingRect(mat_gray, current_thresh, checkResult, image);
    }

    public static MatOfRect getFaces(Mat grayFace, CascadeClassifier cascade) {
        MatOfRect faces = new MatOfRect();
        double minSizeRatio = 10.0;
        double maxSizeRatio =  2.0;
        // Faces are searched between a tenth of the shorter side and half of the longer side.
        // Example: 640x480 gives 48 to 320.
        int absoluteMinSize = (int) Math.round(Math.min(grayFace.cols(), grayFace.rows()) / minSizeRatio);
        int absoluteMaxSize = (int) Math.round(Math.max(grayFace.cols(), grayFace.rows()) / maxSizeRatio);
        int haarFlags = 2;
        cascade.detectMultiScale(grayFace, faces, 1.2, 5, haarFlags, new Size(absoluteMinSize, absoluteMinSize), new Size(absoluteMaxSize, absoluteMaxSize));
        return faces;
    }

    private int getNextContour(int[]hierarchy,int idx){
        int BRANCH_LEVEL = 2;
        int PARENT_LEVEL = 3;
        int PREVIOUS_LEVEL = 1;
        int NEXT_LEVEL = 0;
        // Each hierarchy entry holds four ints: next, previous, first child, parent.
        int ret = hierarchy[idx * 4 + NEXT_LEVEL];
        if (ret != -1) {
            return ret;
        }
        int i = 0;
        int prev = -1;
        int cur = idx;
        // try to get to a parent that hasn't been processed before in order to stay iterative
        // or get stuck in an infinite cycle on a child parent pair.
        while (cur != -1 && i < hierarchy.length / 4) {
            int childIdx = hierarchy[cur * 4 + BRANCH_LEVEL];
            // Skips the child that was just left so the same subtree is not entered again.
            if (childIdx != -1 && childIdx != prev) {
                ret = childIdx;
                break;
            }
            prev = cur;
            cur = hierarchy[prev * 4 + PREVIOUS_LEVEL];
            if (cur == -1) {
                cur = hierarchy[prev * 4 + PARENT_LEVEL];
            }
            i++;
        }
        return ret;

    }

    public boolean isFaceLocated(Mat grayFace, CascadeClassifier cascade) {
        MatOfRect faces = getFaces(grayFace, cascade );
        return (faces == null) ? false : faces.toArray().length > 0 ;
    }

    private boolean isPointInFrame(Mat image, Point p) {
        // 2% margin, truncated to whole pixels
        int margin = (int) (Math.max(image.rows(), image.cols()) * 0.02);

        // a corner counts as in frame if it lies within the image extended by the margin
        return p.x >= -margin && p.x <= (double)image.cols()+margin &&
                p.y >= -margin && p.y <= (double)image.rows()+margin;
    }

    /** Test for the presence of a pdf417 barcode. */
    public boolean isBarcodePresent(BinaryBitmap bitmap) {
        PDF417Reader reader = new PDF417Reader();
        try {
            Result result = reader.decode(bitmap);
            // ensure a non-trivial barcode
            return   result.getText().length() > 0;
        } catch (NotFoundException nfe) {
            return false;
        } catch (Exception e) {
            // Any decode failure other than not-found is logged and reported as absent.
            Log.e("com_quaririx_idscan_chk", e.getMessage(), e);
        }
        return false;
    }

    private int locateCorners(Mat image, RotatedRect maxRect, Scalar color, int thickness, int lineType, int shift) {

        // get the corners of the rotated rectangle
        Point[] corners = new Point[4];
        maxRect.points(corners);
        int qtyInFrame = 0;

        // The rectangle outline is drawn before counting, but drawing does not affect the count.
        for (int i=0; i < 4; i++){
            Imgproc.line(image, new Point((int)corners[i].x,(int)corners[i].y), new Point((int)corners[((i+1)%4)].x,(int)corners[((i+1)%4)].y), color, thickness, lineType, shift);
		}
	    for (int i=0; i < 4; i++){
            qtyInFrame += isPointInFrame(image, corners[i]) ? 1 : 0;
        }

        return qtyInFrame;
    }
    private static final Scalar WHITE = new Scalar(255,255,255,255);
}

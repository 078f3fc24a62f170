/*
 * Turns camera and gallery image data into the two forms the rest of the program works on: OpenCV
 * Mats for image work and ZXing BinaryBitmaps for barcode decoding. Each static method stands
 * alone and keeps no state, taking JPEG bytes, NV21 preview bytes or an Android Bitmap.
 */
package com.quaririx.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

public class FormatConverter
{

    public static Mat convertJpegToOpenCvMat(byte[] data, int imageWidth, int imageHeight)
    {
        // Wraps the still-encoded JPEG bytes as one row of unsigned bytes, the form imdecode
        // reads; the decoded size comes from the JPEG header.
        Mat mat = new Mat(1, data.length, CvType.CV_8UC1);
        mat.put(0, 0, data);
        // Returns a new single-channel grayscale Mat, and OpenCV gives an empty Mat when the bytes
        // cannot be decoded.
        mat = Imgcodecs.imdecode(mat, Imgcodecs.IMREAD_GRAYSCALE);
        return mat;
    }

    public static Mat convertNV21toOpenCvMat(byte[] data, int imageHeight, int imageWidth)
    {
        // NV21 holds a full Y plane plus a half-height interleaved VU plane, so a 640x480 frame is
        // 460800 bytes; the row count here is built from the height and the column count from the
        // width.
        Mat mat = new Mat(imageHeight + imageHeight / 2, imageWidth, CvType.CV_8UC1);
        mat.put(0, 0, data);
        Mat dest = new Mat();
        // The result has four channels (RGBA), so callers get color rather than the grayscale the
        // other Mat methods return.
        Imgproc.cvtColor(mat, dest, Imgproc.COLOR_YUV2RGBA_NV21, 4);
        return dest;
    }

    public static Mat convertBitmapToOpenCvMat(Bitmap bitmap)
    {
        Mat mat = new Mat(bitmap.getWidth(), bitmap.getHeight(), CvType.CV_8UC1);
        Utils.bitmapToMat(bitmap, mat);
        // bitmapToMat fills the Mat with RGBA pixels, and this step turns it in place into one
        // gray channel.
        Imgproc.cvtColor(mat, mat, Imgproc.COLOR_RGB2GRAY);
        return mat;
    }

    public static BinaryBitmap convertNV21toBinaryBitmap(byte[] data, int imageWidth, int imageHeight)
    {
        // The crop window is the whole frame and no mirroring is applied, so only the leading
        // luminance plane is read.
        PlanarYUVLuminanceSource planarYUVLuminanceSource = new PlanarYUVLuminanceSource(data, imageWidth, imageHeight, 0, 0, imageWidth, imageHeight, false);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(planarYUVLuminanceSource));
        return binaryBitmap;

    }

    public static BinaryBitmap convertJpegToBinaryBitmap(byte[] data, int imageWidth, int imageHeight)
    {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        // Holds one packed ARGB int per pixel with a row stride equal to the width, so a 640x480
        // image needs 307200 ints.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));

        return binaryBitmap;
    }
}

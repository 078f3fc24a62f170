package com.quaririx.utilities;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class ImageHelper {

    /**
     * These statics are overwritten by every getSmallBitmap call, so they only describe the most
     * recent decode and are shared across threads.
     */
    public static int outHeight; //Variables to store image dimensions.
    public static int outWidth;
    public static int sampleSize;

    /**
     * Converts a bitmap image to a string using Base64 encoding.
     *
     * @param originalBitmap The bitmap to be converted.
     * @return String The image data as a base64 encoded string.
     */
    public static String convertToBase64(Bitmap originalBitmap) {
        // An empty string is returned when compression or encoding throws.
        String encodedImg = "";

        try {
            Logger.appendMsg("convertToBase64");
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // JPEG at quality 90 drops any alpha channel.
            originalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
            byte[] imgByteArray = baos.toByteArray();
            encodedImg = Base64.encodeToString(imgByteArray, Base64.DEFAULT);

        } catch (Exception e) {
            Logger.appendMsg("Exception: " + e.getMessage());
        }
        return encodedImg;
    }

    /**
     * Applies a brightness scale and offset to the bitmap image.
     *
     * @param originalImage The image to adjust.
     * @param brightMod Factor applied to the red, green and blue channels.
     * @param lumosity Offset added to the red, green and blue channels.
     * @return Image with adjusted brightness
     */
    public static Bitmap getBrightBitmap(Bitmap originalImage, float brightMod, float lumosity) {
        // Each colour channel becomes c * brightMod + lumosity, clamped to 0..255; alpha is
        // unchanged. For example brightMod 1.5 and lumosity -20 maps 100 to 130.
        ColorMatrix cmB = new ColorMatrix(new float[]
                {
                        brightMod, 0, 0, 0, lumosity,
                        0, brightMod, 0, 0, lumosity,
                        0, 0, brightMod, 0, lumosity,
                        0, 0, 0, 1, 0
        });

        // getConfig can be null for some bitmaps, and createBitmap then fails.
        Bitmap ret = Bitmap.createBitmap(originalImage.getWidth(), originalImage.getHeight(), originalImage.getConfig());
        Canvas canvas = new Canvas(ret);
        Paint paint = new Paint();

        paint.setColorFilter(new ColorMatrixColorFilter(cmB));
        canvas.drawBitmap(originalImage, 0, 0, paint);

        return ret;
    }

    /**
     * Resizes and scales the bitmap to make it processing friendly.
     *
     * @param image   The original image to resize
     * @param maxSize The desired maximum width of the image
     * @return The resized image to be processed.
     * @throws OutOfMemoryError
     */
    public static Bitmap getSmallBitmap(byte[] image, int maxSize) throws OutOfMemoryError {
        Logger.appendMsg("getSmallBitmap");
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the bounds, so no pixel memory is allocated.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeByteArray(image, 0, image.length, options);
        float largeDim = (float) options.outWidth;
        float smallDim = (float) options.outHeight;
        sampleSize = 0;
        // Halves the width until it fits within maxSize and counts the halvings. A 4000 px width
        // with maxSize 1000 gives sampleSize 2 and factor 4, so 1000 px wide.
        while (largeDim > maxSize) {
            largeDim *= .5;
            sampleSize++;
        }
        int fct = (int) Math.pow(2, sampleSize);
        // Height is divided by the same factor so the aspect ratio is kept; the decoder may round
        // differently than these stored values.
        smallDim = smallDim / (fct);

        outWidth = (int) largeDim;
        outHeight = (int) smallDim;

        options.inJustDecodeBounds = false;
        options.inSampleSize = fct;
        // Setting only inDensity without inTargetDensity does not rescale the pixels.
        options.inDensity = 160;

        return BitmapFactory.decodeByteArray(image, 0, image.length, options);
    }

    /**
     * @param image The encoded image data.
     * @return The bitmap image's dimensions.
     */
    public static BitmapFactory.Options getBitmapOptions(byte[] image) {
        Logger.appendMsg("getBitmapOptions");
        BitmapFactory.Options options = new BitmapFactory.Options();
        final BitmapFactory.Options options2 = new BitmapFactory.Options();
        try {
            options2.inJustDecodeBounds = true;
            // If the data cannot be decoded, outWidth and outHeight stay -1.
            BitmapFactory.decodeByteArray(image, 0, image.length, options2);

            options.inDensity = 160;
            options.outHeight = options2.outHeight;
            options.outWidth = options2.outWidth;

        } catch (Exception e) {
            Logger.appendMsg("exception here");
            Logger.appendMsg(e.getMessage());
        }

        return options;
    }

    /**
     * @param contentUri An image URI from the phones gallery.
     * @param currActivity The current activity/context.
     * @return The file from the content URI.
     */
    public static File convertImageUriToFile(Uri contentUri, Activity currActivity) {
        Logger.appendMsg("convertImageUriToFile");
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID, MediaStore.Images.ImageColumns.ORIENTATION};
            cursor = currActivity.getContentResolver().query(contentUri, proj, null, null, null);
            // Throws if the provider does not expose the DATA or ORIENTATION column, and query can
            // return null.
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int orientation_ColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.ORIENTATION);
            if (cursor.moveToFirst()) {
                String orientation = cursor.getString(orientation_ColumnIndex);
                // The path in DATA can be null, and File then throws.
                return new File(cursor.getString(column_index));
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}

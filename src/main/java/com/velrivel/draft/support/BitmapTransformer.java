/*
 * Turns a bitmap into a multipart form body for an avatar upload. transform scales images whose
 * sides are both at least 300 px so that the shorter side becomes 300 px, keeping the aspect
 * ratio, and passes smaller images through unchanged. The chosen bitmap is then JPEG-encoded at
 * quality 100 and wrapped as the user[avatar] form part named avatar.jpg.
 */
package com.velrivel.draft.support;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import timber.log.Timber;

public class BitmapTransformer {

  private static final String MIME_TYPE = "image/*";
  private static final int MIN_DIMENSION = 300;

  @Inject
  public BitmapTransformer() {

  }

  public RequestBody transform(Bitmap originalBitmap) {
    // Images with either side under 300 px are sent at their original size.
    if (originalBitmap.getWidth() < MIN_DIMENSION || originalBitmap.getHeight() < MIN_DIMENSION) {
      Timber.v("image was below min dimensions so not resizing");
      return getTypedByteArray(originalBitmap);
    }

    return getTypedByteArray(resizeImage(originalBitmap));
  }

  private RequestBody getTypedByteArray(Bitmap bitmap) {

    RequestBody requestBody = RequestBody.create(MediaType.parse(MIME_TYPE), getBytes(bitmap));

    return new MultipartBody.Builder().setType(MultipartBody.FORM)
                                      .addFormDataPart("user[avatar]", "avatar.jpg", requestBody)
                                      .build();
  }

  private Bitmap resizeImage(Bitmap original) {
    int originalWidth = original.getWidth();
    int originalHeight = original.getHeight();

    // we want to set the minimum dimension to 300 and keep things proportional so calculate here
    int resizedWidth = 0, resizedHeight = 0;
    // Integer division truncates the longer side, e.g. 1200x800 becomes 450x300 and 1000x700
    // becomes 428x300; square images take the else branch and become 300x300.
    if (originalWidth > originalHeight) {
      resizedHeight = MIN_DIMENSION;
      resizedWidth = (originalWidth * MIN_DIMENSION) / originalHeight;
    } else {
      resizedWidth = MIN_DIMENSION;
      resizedHeight = (originalHeight * MIN_DIMENSION) / originalWidth;
    }

    Timber.v("Scaling original bitmap from %sx%s to %sx%s", originalWidth, originalHeight,
        resizedWidth, resizedHeight);

    return Bitmap.createScaledBitmap(original, resizedWidth, resizedHeight, true);
  }

  private byte[] getBytes(Bitmap bitmap) {
    // The raw pixel byte count only sets the buffer's starting capacity.
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream(bitmap.getByteCount());
    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
    return outputStream.toByteArray();
  }
}

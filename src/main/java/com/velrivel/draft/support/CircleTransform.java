package com.velrivel.draft.support;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.support.annotation.ColorInt;

import com.squareup.picasso.Transformation;

public class CircleTransform implements Transformation {

  private int color = 0;

  public CircleTransform() {

  }

  public CircleTransform(@ColorInt int color) {
    this.color = color;
  }

  @Override public Bitmap transform(Bitmap source) {
    // calculate circle size based on the minimum side and crop the image
    int length = Math.min(source.getWidth(), source.getHeight());
    // Centers the crop: 400x300 gives x = 50, y = 0 and a 300 px square.
    int x = (source.getWidth() - length) / 2;
    int y = (source.getHeight() - length) / 2;
    final Bitmap squareBitmap = Bitmap.createBitmap(source, x, y, length, length);

    // create target bitmap to draw on
    final Bitmap output = Bitmap.createBitmap(length, length, source.getConfig());
    // The source is recycled only when the crop made a new bitmap, as Picasso needs when it
    // returns a new one.
    if (squareBitmap != source) {
      source.recycle();
    }
    Canvas canvas = new Canvas(output);
    Paint paint = new Paint();
    paint.setAntiAlias(true);

    float r = length / 2f;

    // if color is set, draw that color on the canvas
    if (color != 0) {
      paint.setColor(color);
      canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
      canvas.drawCircle(r, r, r, paint);
    }

    canvas.drawBitmap(output, 0, 0, paint);

    // clip the image
    BitmapShader shader = new BitmapShader(squareBitmap, Shader.TileMode.CLAMP,
        Shader.TileMode.CLAMP);
    paint.setShader(shader);

    canvas.drawCircle(r, r, r, paint);

    // clean up to prevent memory leaks
    squareBitmap.recycle();
    return output;
  }

  @Override public String key() {
    // The cache key includes the color so each tint gets its own cache entry.
    return "circle(" + Integer.toHexString(color) + ")";
  }
}

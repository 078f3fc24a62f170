/*
 * Renders vector drawable resources into bitmaps for Picasso. uriFromResource puts a resource id
 * in the authority of a vector-resource URI, and canHandleRequest claims only that scheme. load
 * then parses the id back, draws the drawable at its intrinsic size and returns the bitmap.
 */
package com.velrivel.draft.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

/**
 * Lets Picasso load drawable resources that are vectors, which it cannot decode itself: the
 * drawable is drawn into a bitmap. Requests use the vector-resource://<id> form of uriFromResource.
 */
public class VectorResourceRequestHandler extends RequestHandler {

    private static final String SCHEME = "vector-resource";

    private final Context context;

    public VectorResourceRequestHandler(Context context) {
        this.context = context;
    }

    public static Uri uriFromResource(Context context, int drawableRes) {
        return new Uri.Builder().scheme(SCHEME).authority(String.valueOf(drawableRes)).build();
    }

    @Override
    public boolean canHandleRequest(Request data) {
        return data.uri != null && SCHEME.equals(data.uri.getScheme());
    }

    @Override
    public Result load(Request request, int networkPolicy) {
        Drawable drawable = ContextCompat.getDrawable(context, Integer.parseInt(request.uri.getAuthority()));
        // Drawables without an intrinsic size report -1. max turns that into a 1x1 bitmap, because
        // createBitmap needs positive sizes.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return new Result(bitmap, Picasso.LoadedFrom.DISK);
    }
}

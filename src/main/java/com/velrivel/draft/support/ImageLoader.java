/*
 * Creates ImageBuilder requests from the injected Picasso instance and picks a fallback when no
 * url is given. For a missing url, the int and url overloads load a drawable resource instead. The
 * headshot overload builds a circular avatar. Its image is the remote avatar url, or else a fitted
 * and tinted vector avatar. Its placeholder and error drawable are a circle-clipped layer of
 * background and tinted avatar. A CircleTransform is applied to the result.
 */
package com.velrivel.draft.support;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Headshot;
import com.squareup.picasso.Picasso;

public class ImageLoader {

    private final Picasso picasso;
    private final TeamResourceProvider resourceProvider;

    public ImageLoader(
            Picasso picasso,
            TeamResourceProvider resourceProvider) {

        this.picasso = picasso;
        this.resourceProvider = resourceProvider;
    }


    public ImageBuilder load(@DrawableRes int drawable) {

        // Passes a null url, so the three-argument load falls back to the given drawable.
        return load(null, drawable);
    }

    // start loading an image url to an imageview
    public ImageBuilder load(String url) {

        // Falls back to ic_hex_star_blue when url is missing.
        return load(url, R.drawable.ic_hex_star_blue);
    }

    public ImageBuilder load(String url, int defaultImage) {

        // A null url and an empty one both count as missing.
        if(url == null || url.isEmpty()) {

            return new ImageBuilder(picasso.load(defaultImage));
        }

        return new ImageBuilder(picasso.load(url));
    }

    public ImageBuilder load(Context context, int bgColorResId, int iconTintRes,
                             Headshot headshot) {
        ImageBuilder builder;
        // When the avatar url is null or empty, the vector avatar is loaded through a uri from
        // VectorResourceRequestHandler, then fitted and tinted with iconTintRes.
        if (TextUtils.isEmpty(headshot.getAvatarUrl())) {
            builder = new ImageBuilder(picasso
                                               .load(VectorResourceRequestHandler
                                                             .uriFromResource(context,
                                                                     R.drawable.avatar_male)));

            builder.fit();
            builder.transform(new TintTransform(iconTintRes));
        } else {
            builder = new ImageBuilder(picasso.load(
                    headshot.getAvatarUrl()));
        }


        // A second copy of the avatar vector, recoloured with SRC_IN so its shape takes the
        // iconTintRes value as its colour. create may return null, and then no placeholder or
        // error drawable is set.
        VectorDrawableCompat battleShips = VectorDrawableCompat.create(
                context.getResources(),
                R.drawable.avatar_male,
                null);
        if (battleShips != null) {
            battleShips
                    .setColorFilter(
                            new PorterDuffColorFilter(
                                    iconTintRes,
                                    PorterDuff.Mode.SRC_IN));

            // Layer order draws the CircleDrawable background first and the avatar on top of it.
            CircleDrawable circleDrawable = new CircleDrawable(bgColorResId);
            Drawable layerDrawable = new LayerDrawable(
                    new Drawable[]{ circleDrawable, battleShips }) {


                Path path = new Path();

                @Override
                protected void onBoundsChange(@NonNull Rect bounds) {

                    super.onBoundsChange(bounds);

                    path.reset();
                    // Rebuilds the clip circle on each bounds change, centred in the bounds with a
                    // radius of half the shorter side. For example, bounds 0,0 to 100,80 give a
                    // centre at 50,40 and a radius of 80/2 = 40.
                    path.addCircle(
                            bounds.centerX(),
                            bounds.centerY(),
                            (Math.min(bounds.width(), bounds.height()) / 2),
                            Path.Direction.CW);
                }

                @Override
                public void draw(@NonNull Canvas canvas) {

                    // Clipping before super.draw keeps both layers inside the circle.
                    canvas.clipPath(path);
                    super.draw(canvas);
                }
            };

            builder.placeholder(layerDrawable);
            builder.error(layerDrawable);
        }

        // Applied in both branches, so remote and fallback avatars both end up circular.
        builder.transform(new CircleTransform());
        return builder;
    }

    // cancel loading for a specific imageview
    public void cancel(ImageView imageView) {

        picasso.cancelRequest(imageView);
    }
}

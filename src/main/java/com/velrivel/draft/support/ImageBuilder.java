/*
 * Wraps a Picasso RequestCreator behind a small fluent API. Callers chain options such as
 * placeholder, error, fit, centerInside and transforms, then end with one into method. Each option
 * forwards to the same creator and returns this. Each into starts the load and then sets creator
 * to null, so a builder serves a single request and must not be used after into.
 */
package com.velrivel.draft.support;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

/**
 * Implementation to hide access to picasso.
 *
 */
public class ImageBuilder {

    private RequestCreator creator;
    /**
     * Hold the Picasso-side adapters made in into. Picasso keeps only a weak reference to a
     * Target, so this field keeps that adapter reachable for as long as the builder is.
     */
    private com.squareup.picasso.Callback callback;
    private com.squareup.picasso.Target target;
    private CircleTransform circleTransform;

    public ImageBuilder(RequestCreator creator) {
        this.creator = creator;
    }

    public RequestCreator getCreator() {

        return creator;
    }

    public ImageBuilder placeholder(@DrawableRes int placeholderResId) {

        creator.placeholder(placeholderResId);

        return this;
    }

    public ImageBuilder placeholder(Drawable placeholder) {

        creator.placeholder(placeholder);

        return this;
    }

    public ImageBuilder error(@DrawableRes int placeholderResId) {

        creator.error(placeholderResId);

        return this;
    }

    public ImageBuilder error(Drawable placeholder) {

        creator.error(placeholder);

        return this;
    }

    public ImageBuilder fit() {

        // fit also turns off the fade-in, so images appear without animation.
        creator.fit()
               .noFade();

        return this;
    }

    public ImageBuilder centerInside() {

        creator.centerInside();

        return this;
    }

    public void into(ImageView imageView) {

        creator.into(imageView);

        // Clears the creator so this builder cannot start a second request.
        this.creator = null;
    }

    public void into(ImageView imageView, Callback callback) {

        // Adapts the app's Callback to Picasso's, forwarding success and failure unchanged.
        this.creator.into(imageView, this.callback = new com.squareup.picasso.Callback() {

            @Override
            public void onSuccess() {

                callback.onSuccess();
            }

            @Override
            public void onError() {

                callback.onError();
            }
        });

        this.creator = null;
    }

    public void into(Target target) {

        // Adapts Picasso's Target to the app's Target and drops the LoadedFrom source.
        this.creator.into(this.target = new com.squareup.picasso.Target() {

            @Override
            public void onBitmapLoaded(
                    Bitmap bitmap, Picasso.LoadedFrom from) {

                target.onBitmapLoaded(bitmap);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

                target.onBitmapFailed(errorDrawable);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

                target.onPrepareLoad(placeHolderDrawable);
            }
        });

        this.creator = null;
    }

    public ImageBuilder transform(Transformation transformation) {

        this.creator.transform(transformation);

        return this;
    }

    public ImageBuilder circle() {

        // One CircleTransform is made per builder and reused if circle is called again.
        if (circleTransform == null) {

            circleTransform = new CircleTransform();
        }

        this.creator.transform(circleTransform);

        return this;
    }

    /**
     * Mirrors Picasso's Target without the LoadedFrom argument.
     */
    public interface Target {

        void onBitmapLoaded(Bitmap bitmap);

        void onBitmapFailed(Drawable errorDrawable);

        void onPrepareLoad(Drawable placeHolderDrawable);
    }

    public interface Callback {

        void onSuccess();
        void onError();
    }
}

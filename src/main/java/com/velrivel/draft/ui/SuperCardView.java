package com.velrivel.draft.ui;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

import timber.log.Timber;

/**
 * A CardView that re-measures itself at a set minimum height when its first measure comes out
 * shorter.
 */
public class SuperCardView extends CardView {

    /**
     * Starts at 0, so the card never grows until `setSuggestedHeight` is called.
     */
    private int suggestedHeight;

    public SuperCardView(Context context) {
        super(context);
    }

    public SuperCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setSuggestedHeight(int height) {
        suggestedHeight = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Grow to the suggested height when measured smaller, unless no height is available
        if (this.getMeasuredHeight() < suggestedHeight && heightSize != 0) {
            // Example: measured height 120 and suggested height 200 cause a second measure at
            // exactly 200. A spec size of 0 skips this step.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(suggestedHeight, MeasureSpec.EXACTLY));
        }

        // Logs the final height on every measure pass.
        Timber.i("measured height is " + getMeasuredHeight());
    }
}

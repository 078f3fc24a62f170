/*
 * A layout that inflates the logo and spins its star three full turns around its center over 3.5
 * seconds, repeating after random pauses. startAnimation builds the AnimationSet once, with a
 * first start offset under 4 seconds. When the set ends, its listener resets it and starts it
 * again 3 to just under 33 seconds later, so it loops until cancelled. Calling startAnimation
 * while a run is in progress does nothing.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivel.draft.R;

import java.util.Random;

public class DraftLogo extends ConstraintLayout {
    @BindView(R.id.draft_logo_star) ImageView star;

    private AnimationSet animationSet;
    private Random random = new Random();

    public DraftLogo(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.layout_draft_logo, this);
        ButterKnife.bind(this);
    }

    public void startAnimation(boolean draftIsLiveNow) {
        if (animationSet != null) {
            if (animationSet.hasStarted() && !animationSet.hasEnded()) {
                // animation is running; don't do anything!
                return;
            }
        } else {
            animationSet = new AnimationSet(true);
            // The first run waits between 0 and 3999 ms.
            animationSet.setStartOffset(random.nextInt(4000));
            animationSet.setInterpolator(new AccelerateDecelerateInterpolator());

            // The three rotations run together over the shared duration, so their transforms add
            // up to three full turns.
            for (int i = 0; i < 3; i++) {
                RotateAnimation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animationSet.addAnimation(rotate);
            }

            animationSet.setDuration(3500);
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {}

                @Override
                public void onAnimationEnd(Animation animation) {
                    animationSet.reset();
                    // Example: if nextInt returns 12000, the next spin starts 15 seconds after
                    // this restart.
                    animationSet.setStartOffset(random.nextInt(30000) + 3000);
                    star.setAnimation(animationSet);
                    animationSet.start();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {}
            });
        }

        // Zeroes the offset on the shared set so this run starts at once. The end listener sets a
        // random offset again for the run after.
        if (draftIsLiveNow) {
            animationSet.setStartOffset(0);
        }

        star.setAnimation(animationSet);
        animationSet.start();
    }

    private void endAnimation() {
        if (animationSet != null) {
            animationSet.cancel();
        }
    }
}

/*
 * Animates the first number in a TextView from its old value to its new one. Both texts are
 * scanned with one regex. The new text's prefix, suffix and decimal count are kept, and each
 * animation frame formats the current value between them. Cases with nothing to animate set the
 * final text directly.
 */
package com.velrivel.draft.support;

import android.animation.ValueAnimator;
import android.widget.TextView;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Counts a number shown in a TextView up or down to its new value.
 */
public final class NumberAnimationHelper {

    private static final long DURATION_MILLIS = 500;
    private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");

    private NumberAnimationHelper() {
    }

    /**
     * The first number found in each text is animated, and the text around it in newValue is
     * kept, e.g. "10.5 pts" to "12.0 pts". With no old value, or when either text has no number,
     * newValue is set at once. The view always ends on newValue exactly.
     */
    public static void animateTextView(String oldValue, final String newValue, final TextView view) {
        Matcher to = NUMBER.matcher(newValue == null ? "" : newValue);
        Matcher from = NUMBER.matcher(oldValue == null ? "" : oldValue);
        // Both find() calls must succeed, because they position the matchers used below; a null
        // oldValue skips them.
        if (oldValue == null || !to.find() || !from.find()) {
            view.setText(newValue);
            return;
        }
        float start = Float.parseFloat(from.group());
        float end = Float.parseFloat(to.group());
        // Equal numbers, e.g. "5 pts" to "5.0 pts", set the new text without an animation.
        if (start == end) {
            view.setText(newValue);
            return;
        }
        final String prefix = newValue.substring(0, to.start());
        final String suffix = newValue.substring(to.end());
        // Group 1 is the dot plus decimals, so ".5" gives "%.1f" and no decimals gives "%.0f". For
        // "10.5 pts" to "12.0 pts" the prefix is "", the suffix is " pts" and the format is
        // "%.1f".
        final String format = "%." + (to.group(1) == null ? 0 : to.group(1).length() - 1) + "f";

        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(DURATION_MILLIS);
        animator.addUpdateListener(animation -> {
            // The last frame sets newValue itself, so rounding or locale formatting never leaves
            // the view off its final text.
            if (animation.getAnimatedFraction() >= 1f) {
                view.setText(newValue);
            } else {
                view.setText(prefix + String.format(Locale.getDefault(), format, (Float) animation.getAnimatedValue()) + suffix);
            }
        });
        animator.start();
    }
}

/*
 * Immutable split of a second count into hours, minutes and seconds, computed once in the
 * constructor. The check methods work from those three fields.
 */
package com.velrivel.draft.support;

/**
 * Time left on a countdown, split into whole hours, minutes and seconds. Hours are not wrapped
 * into days, so 30 hours stays 30. Negative amounts count as no time left.
 */
public class Time {

    public final int hours;
    public final int minutes;
    public final int seconds;

    public Time(long totalSeconds) {
        // Example: 3725 gives 1 h, 2 min, 5 s; -4 gives 0:00:00.
        long remaining = Math.max(0, totalSeconds);
        hours = (int) (remaining / 3600);
        minutes = (int) (remaining % 3600 / 60);
        seconds = (int) (remaining % 60);
    }

    /**
     * True when less than n seconds in total are left, for example 0:00:09 for n = 10.
     */
    public boolean hasLessThanNSeconds(int n) {
        // Sums in long arithmetic, since hours * 3600 could pass int range.
        return hours * 3600L + minutes * 60L + seconds < n;
    }

    public boolean hasNoTime() {
        return hours == 0 && minutes == 0 && seconds == 0;
    }
}

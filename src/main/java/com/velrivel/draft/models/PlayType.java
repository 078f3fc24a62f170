/*
 * Maps play-type id strings to an icon resource and an opaque ARGB colour for display. Ids not
 * named in a switch fall to a default icon or colour.
 */
package com.velrivel.draft.models;

import com.velrivel.draft.R;

public class PlayType {
    public static final String NORMAL = "normal";
    public static final String TURBO = "turbo";
    public static final String TOURNAMENT = "tournament";
    public static final String SERIES_LONG = "series_long";
    public static final String AUTO_MATCH = "automatch";
    public static final String SERIES_SHORT = "series_short";

    /**
     * Turbo and tournament share one icon; automatch, series_short and any unknown id get the
     * auto-match icon; a null id throws NullPointerException from the string switch.
     */
    public static int iconFor(String id) {
        switch (id) {
            case NORMAL:
                return R.drawable.ic_normal_16dp;
            case SERIES_LONG:
                return R.drawable.turtle_milton;
            case TURBO:
            case TOURNAMENT:
                return R.drawable.ic_turbo_16dp;
            default:
                return R.drawable.ic_auto_match_16dp;
        }
    }

    /**
     * The default colour, like the other two, is fully opaque
     * when used as an ARGB int.
     */
    public static int colorFor(String id) {
        // Series_long has no case here, so it takes the default colour along with automatch,
        // series_short and unknown ids.
        switch (id) {
            case NORMAL:
                return 0xff06b2f5;
            case TURBO:
            case TOURNAMENT:
                return 0xfffec90e;
            default:
                return 0xff485bbd;
        }
    }
}

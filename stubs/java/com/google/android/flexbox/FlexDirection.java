// Stand-in for Flexbox on the support RecyclerView (com.google.android:flexbox 1.0.x), which no registry here serves.
package com.google.android.flexbox;

/** Main axis of a flex container; only the left-to-right row is laid out here. */
public final class FlexDirection {

    /**
     * Flexbox also has ROW_REVERSE, COLUMN, COLUMN_REVERSE.
     */
    public static final int ROW = 0;

    private FlexDirection() {
    }
}

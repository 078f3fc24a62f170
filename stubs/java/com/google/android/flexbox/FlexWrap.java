// Stand-in for Flexbox on the support RecyclerView (com.google.android:flexbox 1.0.x), which no registry here serves.
package com.google.android.flexbox;

/** Whether items that do not fit start a new line. */
public final class FlexWrap {

    public static final int NOWRAP = 0;
    /**
     * Flexbox also has WRAP_REVERSE.
     */
    public static final int WRAP = 1;

    private FlexWrap() {
    }
}

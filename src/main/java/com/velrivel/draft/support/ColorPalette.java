/*
 * Holds an immutable pair of colour ints, main and second, set once in the constructor and only
 * read afterwards.
 */
package com.velrivel.draft.support;

/**
 * A team's two colours, as ARGB ints.
 */
public class ColorPalette {

    private final int mainColor;
    private final int secondColor;

    public ColorPalette(int mainColor, int secondColor) {
        this.mainColor = mainColor;
        this.secondColor = secondColor;
    }

    public int getMainColor() {
        return mainColor;
    }

    public int getSecondColor() {
        return secondColor;
    }
}

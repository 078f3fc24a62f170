/*
 * Holds two custom permission names as string constants inside a nested permission class.
 */
package com.velrivel.draft;

public final class Manifest
{
    public static final class permission
    {
        public static final java.lang.String C2D_MESSAGE = "com.velrivel.velrivel.permission.C2D_MESSAGE";
        public static final java.lang.String LAYER_PUSH = "com.velrivel.velrivel.permission.LAYER_PUSH";
    }
}

package com.velrivel.draft;

import android.location.Location;

/**
 * Build constants of the release variant. The location overrides are for test builds and stay
 * null here, so the device's own location and address are used.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.velrivel.velrivel";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 5251;
    public static final String VERSION_NAME = "8.3.3";
    public static final Location LOCATION_OVERRIDE = null;
    public static final android.location.Address ADDRESS_OVERRIDE = null;
}

/*
 * Holds the prefix string for liveness video names as a compile-time constant.
 */
package com.ixsafen.android.sdk.capture.common

object SdkConstants {
    const val LIVENESS_VIDEO_PREFIX = "IXSAFEN_VID_"
}

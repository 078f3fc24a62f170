/*
 * Lists three fragment transition options, one of them being no animation.
 */
package com.ixsafen.android.sdk.capture.ui

enum class FragmentAnimation {
    LEFT_TO_RIGHT,
    RIGHT_TO_LEFT,
    NO_ANIMATION
}

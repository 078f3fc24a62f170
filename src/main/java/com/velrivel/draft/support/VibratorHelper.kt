/*
 * Calls the vibrator only after hasVibrator confirms there is one, and passes TimerUtils's pattern
 * and repeat value unchanged.
 */
package com.velrivel.draft.support

import android.os.Vibrator

/**
 * Plays the short alert pattern of TimerUtils once, on devices that can vibrate.
 */
object VibratorHelper {

    fun vibrate(vibrator: Vibrator) {
        if (vibrator.hasVibrator()) {
            vibrator.vibrate(TimerUtils.VIBRATION_PATTERN, TimerUtils.VIBRATION_REPEAT)
        }
    }
}

/*
 * Fixed set of reaction emoji; each one's hex field holds an Android string resource id, not a
 * code point.
 */
package com.velrivel.draft.models

import com.velrivel.draft.R

enum class Emojis(val hex: Int) {
    THUMBS_UP(R.string.thumbs_up_emoji),
    THUMBS_DOWN(R.string.thumbs_down_emoji),
    HEART_EYES(R.string.heart_eyes_emoji),
    RAGE(R.string.rage_emoji),
    JOY(R.string.joy_emoji),
    FIRE(R.string.fire_emoji),
    POOP(R.string.poop_emoji),
    EGGPLANT(R.string.eggplant_emoji)
}

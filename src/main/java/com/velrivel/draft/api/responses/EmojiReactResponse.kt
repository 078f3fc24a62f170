/*
 * Reports an emoji reaction on a pick by Emojis index.
 */
package com.velrivel.draft.api.responses

import com.velrivel.draft.models.Emojis

data class EmojiReactResponse(
    val pickNumber: Int,
    val emojiIndex: Int) {

    fun getEmojiHex(): Int {
        // An index outside Emojis.values() throws ArrayIndexOutOfBoundsException.
        return Emojis.values()[emojiIndex].hex
    }
}

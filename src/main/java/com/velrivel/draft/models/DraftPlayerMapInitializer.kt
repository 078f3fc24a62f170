/*
 * Creates a new, empty, insertion-ordered map from string keys to Player values on each call.
 */
package com.velrivel.draft.models

internal object DraftPlayerMapInitializer : () -> Map<String, Player> {
    override fun invoke() = LinkedHashMap<String, Player>()
}

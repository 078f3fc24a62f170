/*
 * Creates a new, empty, insertion-ordered map from string keys to User values on each call.
 */
package com.velrivel.draft.models

internal object DraftUserMapInitializer: () -> Map<String, User> {
    override fun invoke() = LinkedHashMap<String, User>()
}

/*
 * Creates a new, empty, insertion-ordered map from string keys to Int values on each call.
 */
package com.velrivel.draft.models

internal object DraftRosterNextPickNumberIndexInitializer: () -> Map<String, Int> {
    override fun invoke() = LinkedHashMap<String, Int>()
}

/*
 * Creates a new, empty, insertion-ordered map from string keys to Draft.DraftRosterCache values on
 * each call.
 */
package com.velrivel.draft.models

internal object DraftRosterCacheMapInitializer : () -> Map<String, Draft.DraftRosterCache> {
    override fun invoke() = LinkedHashMap<String, Draft.DraftRosterCache>()
}

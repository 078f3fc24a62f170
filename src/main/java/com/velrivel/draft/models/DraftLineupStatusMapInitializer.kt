/*
 * Creates a new, empty, insertion-ordered map from string keys to LineupStatus values on each
 * call.
 */
package com.velrivel.draft.models

internal object DraftLineupStatusMapInitializer : () -> Map<String, LineupStatus> {
    override fun invoke() = LinkedHashMap<String, LineupStatus>()
}

/*
 * Creates a new, empty, insertion-ordered map from Float keys to lists of DraftRoster on each
 * call.
 */
package com.velrivel.draft.models

internal object DraftRosterPositionsInitializer : () -> Map<Float, List<DraftRoster>> {
    override fun invoke() = LinkedHashMap<Float, List<DraftRoster>>()
}

/*
 * Creates a new, empty, insertion-ordered map from string keys to InjuryStatus values on each
 * call.
 */
package com.velrivel.draft.models

internal object DraftInjuryStatusMapInitializer : () -> Map<String, InjuryStatus> {
    override fun invoke() = LinkedHashMap<String, InjuryStatus>()
}

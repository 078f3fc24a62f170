/*
 * Creates a new, empty, insertion-ordered map from string keys to Slot values on each call.
 */
package com.velrivel.draft.models

internal object DraftSlotMapInitializer: () -> Map<String, Slot> {
    override fun invoke() = LinkedHashMap<String, Slot>()
}

/*
 * Creates a new, empty, insertion-ordered map from string keys to Position values on each call.
 */
package com.velrivel.draft.models

internal object DraftPositionMapInitializer : () -> Map<String, Position> {
    override fun invoke(): Map<String, Position> = LinkedHashMap()
}

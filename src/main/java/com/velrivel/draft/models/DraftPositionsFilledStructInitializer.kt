/*
 * Creates a new, empty, insertion-ordered outer map whose values are string-to-Boolean maps; it
 * creates no inner maps.
 */
package com.velrivel.draft.models

internal object DraftPositionsFilledStructInitializer : () -> Map<String, Map<String, Boolean>> {
    override fun invoke(): Map<String, Map<String, Boolean>> = LinkedHashMap()
}

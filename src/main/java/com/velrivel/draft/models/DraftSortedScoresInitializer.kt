/*
 * Returns a new, empty ArrayList of Float on each call, exposed to callers as a read-only List.
 */
package com.velrivel.draft.models

internal object DraftSortedScoresInitializer : () -> List<Float> {
    override fun invoke() = ArrayList<Float>()
}

/*
 * Sorts elements by ascending DraftRoster pickOrder, using the same casting and compareValues
 * logic as DraftCalculateNominationInComparator.
 */
package com.velrivel.draft.models

class DraftUpdateDraftComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as DraftRoster).pickOrder, (o2 as DraftRoster).pickOrder)
    }
}

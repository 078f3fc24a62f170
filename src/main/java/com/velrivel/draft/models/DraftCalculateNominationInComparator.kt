/*
 * Sorts elements by ascending DraftRoster pickOrder, casting each element to DraftRoster and
 * comparing with compareValues.
 */
package com.velrivel.draft.models

class DraftCalculateNominationInComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int = compareValues((o1 as DraftRoster).pickOrder, (o2 as DraftRoster).pickOrder)
}

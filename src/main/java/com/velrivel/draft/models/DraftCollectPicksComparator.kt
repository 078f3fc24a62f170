/*
 * Sorts elements by ascending Pick pickNumber, casting each element to Pick and comparing with
 * compareValues.
 */
package com.velrivel.draft.models

class DraftCollectPicksComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int = compareValues((o1 as Pick).pickNumber, (o2 as Pick).pickNumber)
}

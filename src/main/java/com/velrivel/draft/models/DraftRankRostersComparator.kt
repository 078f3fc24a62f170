/*
 * Orders rosters by ascending rank: a rank-2 roster sorts before a rank-5 one, because 2 - 5 is
 * negative.
 */
package com.velrivel.draft.models

internal object DraftRankRostersComparator : Comparator<DraftRoster> {
    override fun compare(lhs: DraftRoster, rhs: DraftRoster) = lhs.rank - rhs.rank
}

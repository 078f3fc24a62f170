/*
 * Builds the Contest orderings for the lobby sort options: by lobby rank, by entry fee in either
 * direction, and an almost-full order. getComparator picks one ordering for each LobbySortOptions
 * value.
 */
package com.velrivel.draft.ui.lobby.sort

import com.velrivel.draft.models.Contest

import java.util.Comparator

fun getDefaultComparator(): Comparator<Contest> {

    // Ascending lobbyRank by subtraction, so lower ranks sort first.
    return Comparator {
        amt1, amt2 ->

        amt1.lobbyRank - amt2.lobbyRank
    }
}

fun getEntryFeeLowToHighComparator(): Comparator<Contest> {

    return getEntryFeeComparator(true)
}

fun getEntryFeeHighToLowComparator(): Comparator<Contest> {

    return getEntryFeeComparator(false)
}

/**
 * True sorts ascending by entryCost; false swaps the operands so higher fees come first.
 */
fun getEntryFeeComparator(lowToHigh: Boolean): Comparator<Contest> {

    return object : Comparator<Contest> {

        override fun compare(o1: Contest, o2: Contest): Int {

            return when (lowToHigh) {

                true -> o1.entryCost.compareTo(o2.entryCost)

                else -> o2.entryCost.compareTo(o1.entryCost)
            }
        }
    }
}

fun getAlmostFullComparator(): Comparator<Contest> {

    return object : Comparator<Contest> {

        override fun compare(first: Contest, second: Contest): Int {

            // Only when fees differ does a free contest go after a paid one; two free contests
            // fall through to the rules below.
            if (first.entryCost != second.entryCost) {

                if (first.entryCost == 0.0) {

                    return 1
                }

                if (second.entryCost == 0.0) {

                    return -1
                }
            }

            // Two contests that are each a tournament or a dream-team contest compare equal, so a
            // stable sort keeps their incoming order.
            if ((first.isTournament || first.contestType?.isDreamTeam == true) &&
                (second.isTournament || second.contestType?.isDreamTeam == true)) {

                return 0
            }

            if (first.isTournament || first.contestType?.isDreamTeam == true) {

                return 1
            }

            if (second.isTournament || second.contestType?.isDreamTeam == true) {

                return -1
            }

            // Fuller contests come first, e.g. 8/10 = 0.8 before 5/10 = 0.5. At equal fullness,
            // e.g. 5/10 and 10/20, the smaller maxParticipants comes first, then the higher entry
            // fee.
            val firstPercentageFull = getPercentageFull(first)
            val secondPercentageFull = getPercentageFull(second)

            return if (firstPercentageFull == secondPercentageFull) {

                when {
                    second.maxParticipants != first.maxParticipants -> first.maxParticipants.compareTo(second.maxParticipants)

                    else -> second.entryCost.compareTo(first.entryCost)
                }
            } else {

                secondPercentageFull.compareTo(firstPercentageFull)
            }
        }
    }
}

/**
 * Float division, so a maxParticipants of 0 gives Infinity or NaN instead of throwing.
 */
fun getPercentageFull(lobbyAmount: Contest): Float = lobbyAmount.activeParticipants.toFloat()/lobbyAmount.maxParticipants


/**
 * The when covers all four options as an expression, so a new LobbySortOptions value will not
 * compile until a branch is added here.
 */
fun LobbySortOptions.getComparator(): Comparator<Contest> {

    return when (this) {
        LobbySortOptions.RECOMMENDED -> getDefaultComparator()
        LobbySortOptions.LOW_TO_HIGH -> getEntryFeeLowToHighComparator()
        LobbySortOptions.HIGH_TO_LOW -> getEntryFeeHighToLowComparator()
        LobbySortOptions.ALMOST_FULL -> getAlmostFullComparator()
    }
}

/*
 * Contract for anything that exposes a list of ParsedSportScoringPair items.
 */
package com.velrivel.draft.models

interface ExpandableGameInfoList {

    val items: List<ParsedSportScoringPair>
}

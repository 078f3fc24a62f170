/*
 * Holds one parsed key and value pair, flagged when it is a header.
 */
package com.velrivel.draft.models

data class ParsedSportScoringPair(var key: String?, var value: String?, var isHeader: Boolean)

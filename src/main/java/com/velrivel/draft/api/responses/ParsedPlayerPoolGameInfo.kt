/*
 * Exposes parsed sport scoring pairs as the items of an ExpandableGameInfoList, alongside an
 * optional list of teams.
 */
package com.velrivel.draft.api.responses

import com.velrivel.draft.models.ExpandableGameInfoList
import com.velrivel.draft.models.ParsedSportScoringPair
import com.velrivel.draft.models.Team

data class ParsedPlayerPoolGameInfo(
        override val items: List<ParsedSportScoringPair>,
        val teams: List<Team>?
) : ExpandableGameInfoList

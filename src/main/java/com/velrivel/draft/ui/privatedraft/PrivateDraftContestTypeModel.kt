/*
 * Holds one dropdown row: a slate header row when slate is set, or otherwise a contest type row
 * made of a time window, a contest type and an optional roster description.
 */
package com.velrivel.draft.ui.privatedraft

import com.velrivel.draft.models.ContestType
import com.velrivel.draft.models.Slate
import com.velrivel.draft.models.TimeWindow

class PrivateDraftContestTypeModel {

    val slate: Slate?
    val timeWindow: TimeWindow?
    val contestType: ContestType?
    val rosterDescription: String?

    constructor(slate: Slate?, timeWindow: TimeWindow?, contestType: ContestType?, rosterDescription: String?){
        this.slate = slate
        this.timeWindow = timeWindow
        this.contestType = contestType
        this.rosterDescription = rosterDescription
    }

    /**
     * Header row: only the slate is set, which the adapter uses to choose the header layout.
     */
    constructor(slate: Slate){
        this.slate = slate
        timeWindow = null
        contestType = null
        rosterDescription = null
    }

    /**
     * Contest row: slate stays null, so the adapter makes it clickable and checks it against the
     * selection.
     */
    constructor(timeWindow: TimeWindow, contestType: ContestType, rosterDescription: String?){
        slate = null
        this.timeWindow = timeWindow
        this.contestType = contestType
        this.rosterDescription = rosterDescription
    }

}

package com.velrivel.draft.ui.dreamteam

/**
 * Implement this to provide draft IDs for Dream Team.
 */
interface DreamTeamInjector {

    /**
     * The draft ID Dream Team works from; implementers must supply it on every read.
     */
    val draftId: String
}

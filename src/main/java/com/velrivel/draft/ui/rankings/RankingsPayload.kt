/*
 * Parcelable arguments for the rankings screen; @Parcelize writes the parceling code, and slate
 * defaults to null.
 */
package com.velrivel.draft.ui.rankings

import android.os.Parcelable

import com.velrivel.draft.models.Slate

import kotlinx.android.parcel.Parcelize

@Parcelize
data class RankingsPayload(val slateId: String, val lobbyId: String?, val isBulkEntry: Boolean, val slate: Slate? = null) :
    Parcelable

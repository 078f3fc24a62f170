package com.velrivel.draft.ui.home.bestballownership.player

import android.os.Parcelable

import com.velrivel.draft.models.Player
import com.velrivel.draft.ui.home.bestballownership.overall.OwnershipTableItem

import kotlinx.android.parcel.Parcelize

/**
 * One player's row in the overall table, with the filters it was picked under; Parcelable so it
 * travels in the player fragment's arguments.
 */
@Parcelize
data class PlayerOwnershipData(
        val windowClusterId: String,
        val filteringTournaments: Boolean,
        val filteringParticipants: Int,
        val ownershipTableItem: OwnershipTableItem,
        val player: Player?,
        val state: String
) : Parcelable

/*
 * Holds the fields every draftable model shares, such as cost, prize, start time, identifiers and
 * play type. Several flags are derived from these fields, and equality is based on id. Subclasses
 * must supply the season and money-challenge flags.
 */
package com.velrivel.draft.models

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Holds the properties shared by all draftable models.
 */
abstract class Draftable : OrderableModel, Parcelable {

    var entryCost: Double = 0.toDouble()
    var prize: Double = 0.toDouble()
    var startTime: ParcelableDate? = null
    var id = ""
    var publicId = ""
    var timeWindowId = ""
    var round = ""
    var description: String? = ""
    var tournamentId: String? = ""
    var title: String? = ""
    var draftAgainId: String? = ""
    @SerializedName("draft_type_name")
    protected var name: String? = ""
    var playType: String? = ""

    /**
     * Each play-type check puts the string literal first, so a null playType gives false instead
     * of throwing.
     */
    val isTurbo: Boolean
        get() = "turbo" == playType

    val isNormal: Boolean
        get() = "normal" == this.playType

    val isAutoMatch: Boolean
        get() = "automatch" == playType

    /**
     * True only when tournamentId is non-null and holds at least one character.
     */
    val isTournament: Boolean
        get() = tournamentId != null && tournamentId!!.isNotEmpty()

    val draftTypeName: String?
        get() = name

    abstract val isSeasonLong: Boolean

    abstract val isSeasonShort: Boolean

    abstract val isMoneyChallenge: Boolean

    abstract val isSeason: Boolean

    /**
     * Throws UnsupportedOperationException unless a subclass overrides it.
     */
    open fun isAutoDraft(user: User): Boolean {
        throw UnsupportedOperationException("unsupported")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        // Equality needs the exact same runtime class and an equal id, so two different subclasses
        // that share an id are not equal; hashCode uses only id to stay consistent with this.
        if (other == null || javaClass != other.javaClass) {
            return false
        }

        val draftable = other as Draftable?

        return id == draftable!!.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun describeContents(): Int {
        return 0
    }
}

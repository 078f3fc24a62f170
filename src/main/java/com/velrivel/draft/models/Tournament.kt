/*
 * Tournament models a lobby tournament for display and for passing through Android Parcels, and it
 * builds on the inherited LobbyAmount fields. The Parcel constructor reads values in exactly the
 * order that writeToParcel writes them, and the superclass data comes first in both. Color fields
 * gain a leading '#' when they are read. finalPrize is derived from the last entry in
 * tournamentRounds. The nested Round class has its own Creator and marks a null payout list with
 * an explicit flag.
 */
package com.velrivel.draft.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.velrivel.draft.ui.lobby.featured.FeaturableItem
import java.util.Date

public class Tournament : LobbyAmount, FeaturableItem, Parcelable {
  public var rosterDescription: String? = ""
  public var headerImage: String? = ""
  public var backgroundImageUrl: String? = ""
  public var bannerImage: String? = ""
  /**
   * This field is private so callers go through getBannerColor for the '#'-normalized value, but
   * writeToParcel stores the raw value.
   */
  private var bannerColor: String? = ""
  public var bannerUrl: String? = ""
  public var iconImageUrl: String? = ""
  public var payoutUrl: String? = null
  public var name: String? = ""
  public var state: String? = ""
  public var description: String? = ""
  public var prizeText: String? = ""
  public var subtext: String? = ""
  public var tournamentRounds: ArrayList<Round>? = ArrayList()
  public var participantsPerDraft: Int = 0
  /**
   * Gson fills this field from the JSON key sit_and_go.
   */
  @SerializedName("sit_and_go")
  public var isSitAndGo: Boolean = false
  public var maxEntries: Int = 0
  public var startTime: Date? = null
  public var cutoffTime: ParcelableDate? = null
  /**
   * The getter normalizes the value, so "ff8800" reads as "#ff8800" and null stays null.
   * writeToParcel goes through this getter, so the normalized form is what gets stored.
   */
  public var textColor: String? = null
    get() = field.checkForValidColorString()
  public var subtextColor: String? = null
    get() = field.checkForValidColorString()

  override val isPrivateDraft: Boolean
    get() = false

  override val isTournament: Boolean
    get() = true

  public val finalPrize: Payout?
    get() {
      // This yields the first payout of the last round. For rounds [r1, r2] where r2 has payouts
      // [p1, p2], it returns p1. It returns null when the rounds are null or empty, or when the
      // last round's payouts are null or empty.
      val durPrize = if (tournamentRounds?.isEmpty() == false) {
        if (tournamentRounds?.get(tournamentRounds?.size?.minus(1) ?: 0)?.payouts?.isEmpty() == false) {
          tournamentRounds?.get(if (tournamentRounds != null) tournamentRounds!!.size - 1 else 0)?.payouts?.get(0)
        } else {
          null
        }
      } else {
        null
      }
      return durPrize
    }

  public val isOpen: Boolean
    get() = "open" == state

  public val isClosed: Boolean
    get() = "closed" == state

  /**
   * This checks exact equality of the inherited counts. A value above maxParticipants does not
   * count as full.
   */
  public val full: Boolean
    get() = activeParticipants == maxParticipants

  /**
   * Each read must match the order and type of the write in writeToParcel. Reordering one side
   * without the other shifts every later field.
   */
  public constructor(`in`: Parcel) : super(`in`) {
    this.rosterDescription = `in`.readString()
    this.headerImage = `in`.readString()
    this.backgroundImageUrl = `in`.readString()
    this.bannerImage = `in`.readString()
    this.bannerColor = `in`.readString()
    this.bannerUrl = `in`.readString()
    this.iconImageUrl = `in`.readString()
    this.name = `in`.readString()
    this.state = `in`.readString()
    this.description = `in`.readString()
    this.prizeText = `in`.readString()
    this.subtext = `in`.readString()
    this.participantsPerDraft = `in`.readInt()
    // The flag is stored as one byte, 1 for true and 0 for false.
    this.isSitAndGo = `in`.readByte().toInt() != 0
    this.maxEntries = `in`.readInt()
    val tournamentRounds = arrayListOf<Round>()
    // The rounds are read into a fresh list, so tournamentRounds is non-null after unparceling
    // even if it was null when written.
    `in`.readList(tournamentRounds as MutableList<Any?>, Round::class.java.classLoader)
    this.tournamentRounds = tournamentRounds
    // -1 marks a missing start time
    val startTimeSecs = `in`.readLong()
    // The start time is stored as epoch milliseconds from Date.getTime.
    if (startTimeSecs != -1L) this.startTime = Date(startTimeSecs)
    this.cutoffTime = `in`.readParcelable<ParcelableDate>(ParcelableDate::class.java.classLoader)
    this.textColor = `in`.readString()
    this.subtextColor = `in`.readString()
  }

  public constructor(draft: Draft) : super() {
    // A draft without a tournamentId gives an empty id rather than null.
    id = draft.tournamentId ?: ""
  }

  public constructor(id: String) : super() {
    this.id = id
  }

  public fun getBannerColor(): String? = bannerColor.checkForValidColorString()

  public override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeString(this.rosterDescription)
    dest.writeString(this.headerImage)
    dest.writeString(this.backgroundImageUrl)
    dest.writeString(this.bannerImage)
    dest.writeString(this.bannerColor)
    dest.writeString(this.bannerUrl)
    dest.writeString(this.iconImageUrl)
    dest.writeString(this.name)
    dest.writeString(this.state)
    dest.writeString(this.description)
    dest.writeString(this.prizeText)
    dest.writeString(this.subtext)
    dest.writeInt(this.participantsPerDraft)
    dest.writeByte((if (this.isSitAndGo) 1 else 0).toByte())
    dest.writeInt(this.maxEntries)
    dest.writeList(this.tournamentRounds as List<Any?>?)
    // A null startTime is written as the -1 marker that the constructor checks for.
    dest.writeLong(startTime?.getTime() ?: -1L)
    dest.writeParcelable(this.cutoffTime, flags)
    dest.writeString(textColor)
    dest.writeString(subtextColor)
  }

  // Prefixes '#' when the color string lacks one
  private fun String?.checkForValidColorString(): String? {
    // This only checks whether '#' appears anywhere in the string. For example, "a#b" is returned
    // unchanged.
    return if (this != null && this.indexOf('#') == -1) {
      "#" + this
    } else this
  }

  /**
   * isOpen and isClosed compare against literals equal to OPEN and CLOSED.
   */
  public object State {
    public const val OPEN: String = "open"
    public const val CLOSED: String = "closed"
    public const val FILLED: String = "filled"
    public const val LIVE: String = "live"
  }

  public data class Round(
    var round: Int,
    var draftTime: Date?,
    var lastDraftTime: ParcelableDate?,
    var description: String?,
    var name: String?,
    var payouts: List<Payout>?,
    var timeWindowId: String?
  ) :  Parcelable {

    override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeInt(this.round)
      dest.writeSerializable(this.draftTime)
      dest.writeParcelable(this.lastDraftTime, flags)
      dest.writeString(this.description)
      dest.writeString(this.name)

      // The leading int lets the reader tell a null list (0) apart from an empty one (1 followed
      // by size 0). After it come the count and each payout.
      val payouts = this.payouts
      if (payouts != null) {
        dest.writeInt(1)
        dest.writeInt(payouts.size)
        for (prize in payouts) {
          dest.writeParcelable(prize, flags)
        }
      } else {
        dest.writeInt(0)
      }
      dest.writeString(this.timeWindowId)
    }

    public class Creator : Parcelable.Creator<Round> {
      @Suppress("UNCHECKED_CAST")
      public override fun createFromParcel(parcel: Parcel): Round {
        val round = parcel.readInt()
        // draftTime is written with writeSerializable, so it must be read back with
        // readSerializable.
        val draftTime = parcel.readSerializable() as Date?
        val lastDraftTime =
            parcel.readParcelable<ParcelableDate>(Round::class.java.classLoader)
        val description = parcel.readString()
        val name = parcel.readString()
        var payouts: ArrayList<Payout?>? = null
        // With the flag set, the loop reads exactly the stored count of payouts. For example, a
        // count of 2 gives two readParcelable calls.
        if (parcel.readInt() != 0) {
          var i = parcel.readInt()
          payouts = ArrayList(i)
          while (i != 0) {
            payouts.add(parcel.readParcelable(Round::class.java.classLoader))
            i--
          }
        }
        val timeWindowId = parcel.readString()
        // The list was built as ArrayList<Payout?> and is passed through an unchecked cast to
        // List<Payout>?.
        return Round(
              round,
              draftTime,
              lastDraftTime,
              description,
              name,
              payouts as List<Payout>?,
              timeWindowId
            )
      }

      public override fun newArray(size: Int): Array<Round?> {
        return arrayOfNulls(size)
      }
    }

    public companion object {
      @JvmField
      public val CREATOR: Parcelable.Creator<Round> = Creator()
    }
  }

  /**
   * This exposes the inherited lobbyRank under the member name the interface requires.
   */
  override val lobbyRank_2: Int?
    get() = lobbyRank

  public override fun describeContents(): Int {
    return 0
  }

  /**
   * The companion object is named CREATOR, which serves as the Parcelable creator that Android
   * looks up. It delegates to the Parcel constructor.
   */
  public companion object CREATOR : Parcelable.Creator<Tournament> {
    override fun createFromParcel(parcel: Parcel) = Tournament(parcel)

    override fun newArray(size: Int): Array<Tournament?> = arrayOfNulls(size)
  }
}

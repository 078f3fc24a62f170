/*
 * Models a push payload that the secondary constructor builds from two Bundles. String fields come
 * from the notification Bundle, and the optional "info" JSON is parsed with Gson into PushInfo.
 * Title, message and notification id come from the second Bundle. The is* predicates classify the
 * payload by reason and, for view_screen, by screen. The Parcelable support writes and reads
 * fields positionally, so writeToParcel, Creator and the primary constructor order must change
 * together.
 */
package com.velrivel.draft.models

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.appboy.push.AppboyNotificationUtils
import com.google.gson.Gson

/**
 * Parameter order is relied on by Creator.createFromParcel, which passes values positionally;
 * reordering here silently misassigns parcelled fields.
 */
data class PushNotification(
    var avatarUrl: String? = null,
    var reason: String? = "",
    private val screen: String? = "",
    var title: String? = "",
    var message: String? = "",
    private val opponentFavColorId: String? = "",
    var draftId: String? = "",
    private val friendUserId: String? = "",
    var info: PushInfo? = null,
    var draftAmountId: String? = "",
    private val sportId: String? = "",
    private val lobbyId: String? = "",
    var amount: Double = 0.0,
    var url: String? = "",
    var contestId: String? = null,
    var contestType: String? = null,
    var notificationId: Int = 0,
    var promotionOfferId: String? = null
) : Parcelable {

    /**
     * Bundle keys read by the Bundle-based constructor.
     */
    object Keys {
        const val OPPONENT_AVATAR_URL = "opponent_avatar_url"
        const val REASON = "reason"
        const val SCREEN = "screen"
        const val OPPONENT_FAV_COLOR_ID = "opponent_fav_color_id"
        const val DRAFT_ID = "draft_id"
        const val FRIEND_USER_ID = "friend_user_id"
        const val SPORT_ID = "sport_id"
        const val INFO = "info"
        const val DRAFT_AMOUNT_ID = "draft_amount_id"
        const val LOBBY_ID = "lobby_id"
        const val AMOUNT = "amount"
        const val URL = "url"
        const val CONTEST_ID = "contest_id"
        const val CONTEST_TYPE = "contest_type"
        const val PROMOTION_OFFER_ID = "promotion_offer_id"
    }

    /**
     * Values compared against reason by the predicates; RECAP alone is matched as a suffix rather
     * than exactly.
     */
    object Reason {
        const val DIRECT_CHALLENGE = "direct_challenge"
        const val RANDOM_CHALLENGE_EXPIRED = "random_challenge_expired"
        const val ROUND_CHALLENGE = "round_challenge"
        const val MONEY_CHALLENGE = "money_challenge"
        const val PLAY_FOR_FREE = "play_for_free"
        const val JOIN_DRAFT = "join_draft"
        const val JOIN_CONTEST = "join_contest"
        const val VIEW_SCREEN = "view_screen"
        const val VIEW_CONTEST = "view_contest"
        const val VIEW_URL = "view_url"
        const val USER_TURN = "your_turn"
        const val SCORE_UPDATE = "nfl_update"
        const val FRIEND_JOINED = "friend_joined"
        const val RECAP = "recap"
        const val DRAFT_PLACED_ON_CLOCK = "draft_placed_on_clock"
        const val SWAP_AVAILABLE = "swap_available"
        const val MULTIPLE_DRAFTS_PLACED_ON_CLOCK = "multiple_drafts_placed_on_clock"
    }

    object Screen {
        const val LOBBY = "lobby"
        const val PROFILE = "profile"
        const val DEPOSIT = "deposit"
        const val LIVE_DRAFTS = "live"
        const val MY_DRAFTS = "my_drafts"
        const val RESULTS = "results"
        const val TRANSFER = "transfer"
    }

    object ContestType {
        const val TOURNAMENT = "tournament"
        const val DREAM_TEAM_CONTEST = "dream_team_contest"
        const val SERIES_CONTEST = "series_contest"
        const val DRAFT = "draft"
    }

    // When info is present its value is used, even if null.
    fun getSportId(): String? {
        // Copying the mutable property into a local lets the compiler smart-cast it to non-null
        // for info.sportId.
        val info = info
        return if (info == null) sportId else info.sportId
    }

    /**
     * Same precedence as getSportId: a non-null info hides the top-level lobbyId entirely.
     */
    fun getLobbyId(): String? {
        val info = info
        return if (info == null) lobbyId else info.lobbyId
    }

    fun isSwapAvailable(): Boolean = (reason == PushNotification.Reason.SWAP_AVAILABLE)

    fun isDirectChallenge(): Boolean = (reason == PushNotification.Reason.DIRECT_CHALLENGE)

    /**
     * True for either join_draft or join_contest.
     */
    fun isJoinDraft(): Boolean =
        (reason == PushNotification.Reason.JOIN_DRAFT || reason == PushNotification.Reason.JOIN_CONTEST)

    /**
     * Suffix match, so a reason like "x_recap" counts as well as "recap"; a null reason gives
     * false.
     */
    fun isRecap(): Boolean = reason?.endsWith(PushNotification.Reason.RECAP) ?: false

    /**
     * The view_screen predicates need both reason and the private screen value to match; screen is
     * otherwise invisible to callers.
     */
    fun isViewLobby(): Boolean =
        (reason == PushNotification.Reason.VIEW_SCREEN && screen == PushNotification.Screen.LOBBY)

    fun isViewProfile(): Boolean =
        (reason == PushNotification.Reason.VIEW_SCREEN && screen == PushNotification.Screen.PROFILE)

    fun isViewDeposit(): Boolean =
        (reason == PushNotification.Reason.VIEW_SCREEN && screen == PushNotification.Screen.DEPOSIT)

    fun isViewContest(): Boolean =
        (reason == PushNotification.Reason.VIEW_CONTEST)

    fun isViewMyDrafts(): Boolean =
        (reason == PushNotification.Reason.VIEW_SCREEN && screen == PushNotification.Screen.MY_DRAFTS)

    fun isViewLiveDrafts(): Boolean =
        (reason == PushNotification.Reason.VIEW_SCREEN && screen == PushNotification.Screen.LIVE_DRAFTS)

    fun isViewResultsDrafts(): Boolean =
        (reason == PushNotification.Reason.VIEW_SCREEN && screen == PushNotification.Screen.RESULTS)

    fun isViewFanDuelTransfer(): Boolean =
        (reason == PushNotification.Reason.VIEW_SCREEN && screen == PushNotification.Screen.TRANSFER)

    fun isViewUrl(): Boolean = (reason == PushNotification.Reason.VIEW_URL)

    fun isMyTurn(): Boolean = (reason == PushNotification.Reason.USER_TURN)

    fun isDraftPlacedOnClick(): Boolean =
        (reason == PushNotification.Reason.DRAFT_PLACED_ON_CLOCK)

    constructor(notification: Bundle, gson: Gson, appboy: Bundle) : this(
        avatarUrl = notification.getString(Keys.OPPONENT_AVATAR_URL),
        reason = notification.getString(Keys.REASON),
        screen = notification.getString(Keys.SCREEN),
        title = appboy.getString("t"),
        message = appboy.getString("a"),
        opponentFavColorId = notification.getString(Keys.OPPONENT_FAV_COLOR_ID),
        draftId = notification.getString(Keys.DRAFT_ID),
        friendUserId = notification.getString(Keys.FRIEND_USER_ID),
        info = notification.getString(Keys.INFO)?.let { gson.fromJson(it, PushInfo::class.java) },
        draftAmountId = notification.getString(Keys.DRAFT_AMOUNT_ID),
        sportId = notification.getString(Keys.SPORT_ID),
        lobbyId = notification.getString(Keys.LOBBY_ID),
        amount = notification.getString(Keys.AMOUNT, "0").toDouble(),
        url = notification.getString(Keys.URL),
        contestId = notification.getString(Keys.CONTEST_ID),
        contestType = notification.getString(Keys.CONTEST_TYPE),
        notificationId = AppboyNotificationUtils.getNotificationId(appboy),
        promotionOfferId = notification.getString(Keys.PROMOTION_OFFER_ID)
    )

    /**
     * No file descriptors are parcelled.
     */
    override fun describeContents() = 0

    /**
     * Write order defines the parcel layout and must mirror the reads in Creator; info goes
     * through writeParcelable, which also handles null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(avatarUrl)
        writeString(reason)
        writeString(screen)
        writeString(title)
        writeString(message)
        writeString(opponentFavColorId)
        writeString(draftId)
        writeString(friendUserId)
        writeParcelable(info, flags)
        writeString(draftAmountId)
        writeString(sportId)
        writeString(lobbyId)
        writeDouble(amount)
        writeString(url)
        writeString(contestId)
        writeString(contestType)
        writeInt(notificationId)
        writeString(promotionOfferId)
    }

    class Creator : Parcelable.Creator<PushNotification> {
        /**
         * Reads consume values in exactly writeToParcel's order; one mismatch shifts every later
         * field. This class's class loader is used so PushInfo can be found when unparcelling.
         */
        override fun createFromParcel(parcel: Parcel): PushNotification = with(parcel) {
            PushNotification(
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readParcelable(PushNotification::class.java.classLoader),
                readString(),
                readString(),
                readString(),
                readDouble(),
                readString(),
                readString(),
                readString(),
                readInt(),
                readString()
            )
        }

        /**
         * Returns a null-filled array of the requested size, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<PushNotification?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PushNotification> = Creator()
    }
}

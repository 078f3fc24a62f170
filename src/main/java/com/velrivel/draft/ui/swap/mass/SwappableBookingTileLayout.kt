/*
 * Renders one player row in the mass swap lists from either a SwappableBookingItem or a
 * BulkSwapItem. Both bind paths share the avatar, name and game-info setters. They differ in what
 * the count text shows and in whether the action icon and the projection appear. One text view
 * holds the contest, swapped-out and swapped-in counts, so the last setter called decides its
 * text. Views are looked up by id on each call.
 */
package com.velrivel.draft.ui.swap.mass

import android.content.Context
import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.velrivel.draft.R
import com.velrivel.draft.models.Booking
import com.velrivel.draft.models.BookingEvent
import com.velrivel.draft.models.Headshot
import com.velrivel.draft.models.Player
import com.velrivel.draft.models.Position
import com.velrivel.draft.models.Team
import com.velrivel.draft.support.DraftHelper
import com.velrivel.draft.support.ImageBuilder
import com.velrivel.draft.support.TextHelper
import com.velrivel.draft.ui.swap.mass.completed.BulkSwapItem
import com.velrivel.draft.ui.widgets.AvatarWidget

class SwappableBookingTileLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : ConstraintLayout(context, attrs) {
    init {
        inflate(context, R.layout.layout_swappable_booking_tile, this)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT)
    }

    /**
     * This path does not touch the action icon or the projection, so they keep whatever the layout
     * or an earlier bind of this view set.
     */
    fun bind(swappableBookingItem: SwappableBookingItem) = with(swappableBookingItem) {
        setAvatar(player, team)
        setName(player)
        setGameInfoText(booking, event, team, homeTeam, awayTeam, position)
        setContestCount(swappableBookingItem.swappableBooking.draftCount)
    }

    fun bind(bulkSwapItem: BulkSwapItem) = with(bulkSwapItem) {
        setAvatar(player, team)
        setName(player)
        setGameInfoText(booking, event, team, homeTeam, awayTeam, position)
        showActionIcon(true)
        // Projection starts hidden and is shown again only when the grouped-booking branch below
        // supplies points.
        showProjection(null)

        // bulkSwap wins when both are set, so only the swapped-out count shows. When neither is
        // set, the count text keeps its previous value.
        if (bulkSwap != null) {
            setSwappedOutCount(bulkSwap?.count ?: 0)
        } else if (groupedBooking != null) {
            setSwappedInCount(groupedBooking?.count ?: 0)
            // Projection is shown only for an event that exists and is not closed; otherwise the
            // projection view stays hidden.
            if (event != null && !event.isClosed) {
                showProjection(groupedBooking?.projectedPoints)
            }
        }
    }

    /**
     * Team.EMPTY stands in for a null team, so the avatar always receives a team.
     */
    fun setAvatar(headshot: Headshot?, team: Team?) {
        (findViewById<AvatarWidget>(R.id.swappable_booking_avatar))
                .setHeadshot(headshot, team ?: Team.EMPTY)
    }

    fun setName(player: Player?) {
        (findViewById<TextView>(R.id.swappable_booking_name)).text = player?.fullName
    }

    /**
     * The position name is colored with the position's color string parsed by Color.parseColor, or
     * the text view's current color when there is none. A space then separates it from the game
     * info text. parseColor throws IllegalArgumentException on a string it cannot parse.
     */
    private fun setGameInfoText(booking: Booking?, event: BookingEvent?, team: Team?, homeTeam: Team?, awayTeam: Team?, position: Position?) {
        (findViewById<TextView>(R.id.swappable_booking_player_game_info)).text =
                SpannableStringBuilder(TextHelper.colorText(position?.name, position?.color?.let { Color.parseColor(it) }
                        ?: (findViewById<TextView>(R.id.swappable_booking_player_game_info)).currentTextColor))
                        .append(" ")
                        .append(DraftHelper.getGameInfoText(context, booking, event, team, homeTeam, awayTeam))
    }

    fun showActionIcon(show: Boolean) {
        (findViewById<ImageView>(R.id.swappable_booking_action_button)).visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The count both selects the plural form and fills the format argument; for example, 1 picks
     * the "one" form with 1 inserted.
     */
    private fun setContestCount(contestCount: Int) {
        (findViewById<TextView>(R.id.swappable_booking_contest_count)).text =
                resources.getQuantityString(R.plurals.contest_count, contestCount, contestCount)
    }

    private fun setSwappedOutCount(swappedCount: Int) {
        (findViewById<TextView>(R.id.swappable_booking_contest_count)).text =
                resources.getQuantityString(R.plurals.swapped_count, swappedCount, swappedCount)
    }

    private fun setSwappedInCount(swappedCount: Int) {
        (findViewById<TextView>(R.id.swappable_booking_contest_count)).text =
                resources.getQuantityString(R.plurals.swapped_in_count, swappedCount, swappedCount)
    }

    /**
     * Nothing in this class sets the count back to VISIBLE, so a hidden count stays hidden across
     * later binds of the same view.
     */
    fun hideContestCount() {
        (findViewById<TextView>(R.id.swappable_booking_contest_count)).visibility = View.GONE
    }

    /**
     * Null uses INVISIBLE, so the view keeps its layout space. A value is formatted through
     * R.string.empty_projection and then shown.
     */
    private fun showProjection(projectedPoints: Float?) {
        if (projectedPoints != null) {
            (findViewById<TextView>(R.id.swappable_booking_proj)).let{
                it.text = resources.getString(R.string.empty_projection, projectedPoints)
                it.visibility = View.VISIBLE
            }
        } else {
            (findViewById<TextView>(R.id.swappable_booking_proj)).visibility = View.INVISIBLE
        }
    }

    /**
     * Replaces any callback previously assigned to the avatar's success property.
     */
    fun setImageLoadCallback(callback: ImageBuilder.Callback) {
        (findViewById<AvatarWidget>(R.id.swappable_booking_avatar)).success = callback
    }
}

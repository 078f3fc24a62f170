/*
 * Shows a contest's details in a card that inflates its own layout and exposes ContestInfoView
 * setters, which a caller invokes one field at a time. Most setters write a string into a TextView
 * and then show or hide that row, or the TextView itself, depending on whether the string is
 * empty. Link setters instead show or hide their view depending on whether a click listener was
 * passed. The prize, round and games-info sections branch further: setPrizes picks one of four
 * displays, setRounds rebuilds its rows in code, and the scoring and games sections get
 * expand/collapse listeners. The init block inflates the layout and reads the padding and color
 * used for round rows, so every setter relies on construction having finished.
 */
package com.velrivel.draft.ui.join.info

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.support.constraint.ConstraintLayout
import android.support.v4.content.res.ResourcesCompat
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.velrivel.draft.R
import com.velrivel.draft.api.responses.ParsedPlayerPoolGameInfo
import com.velrivel.draft.models.ParsedSportScoringList
import com.velrivel.draft.support.CashFormatter
import com.velrivel.draft.support.PayoutHelper
import com.velrivel.draft.support.TextHelper
import com.velrivel.draft.ui.util.ExpandCollapseViewOnClickListener
import com.velrivel.draft.ui.widgets.ExpandableGamesInfoView

import me.grantland.widget.AutofitTextView

import timber.log.Timber

class ContestInfoCardView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), ContestInfoView {
    /**
     * Pixel margin put on both sides of every round name and description cell built in
     * createRoundTextView; read once in init.
     */
    private val largePadding: Int
    /**
     * Resolved color int for round name text, read once in init from the inactive_pressed color
     * resource.
     */
    private val inactivePressed: Int

    /**
     * The text is always written; an empty string hides the whole roster count container and any
     * other string shows it.
     */
    override fun setRosterCount(rosterCountText: String) {
        findViewById<TextView>(R.id.contest_roster_count).text = rosterCountText
        setVisibilityBasedOnText(rosterCountText, findViewById(R.id.contest_roster_count_container))
    }

    /**
     * Unlike its neighbours, this setter never changes visibility, so the draft type row stays as
     * the layout left it.
     */
    override fun setDraftType(draftTypeText: String) {
        findViewById<TextView>(R.id.contest_draft_type).text = draftTypeText
    }

    override fun setJoined(joinedText: String) {
        findViewById<TextView>(R.id.contest_joined).text = joinedText
        setVisibilityBasedOnText(joinedText, findViewById(R.id.contest_joined_container))
    }

    override fun setDescription(descriptionText: String) {
        findViewById<TextView>(R.id.contest_description).text = descriptionText
        setVisibilityBasedOnText(descriptionText, findViewById(R.id.contest_description_container))
    }

    /**
     * Visibility is toggled on the TextView itself rather than on a surrounding container.
     */
    override fun setGuaranteed(guaranteedText: String) {
        val view = findViewById<TextView>(R.id.contest_guaranteed)
        view.text = guaranteedText
        setVisibilityBasedOnText(guaranteedText, view)
    }

    /**
     * The label is always written, but only gamesStartText decides whether the container is shown,
     * so a non-empty label with an empty value is hidden.
     */
    override fun setGameStart(gamesStartText: String, gamesStartLabel: String) {
        findViewById<TextView>(R.id.contest_games_start).text = gamesStartText
        findViewById<TextView>(R.id.contest_games_start_label).text = gamesStartLabel
        setVisibilityBasedOnText(gamesStartText, findViewById(R.id.contest_games_start_container))
    }

    override fun setDraftStart(draftStartText: String, draftStartLabel: String) {
        findViewById<TextView>(R.id.contest_draft_starts).text = draftStartText
        findViewById<TextView>(R.id.contest_draft_starts_label).text = draftStartLabel
        setVisibilityBasedOnText(draftStartText, findViewById(R.id.contest_draft_starts_container))
    }

    override fun setPickClock(pickClockText: String) {
        findViewById<TextView>(R.id.contest_pick_clock).text = pickClockText
        setVisibilityBasedOnText(pickClockText, findViewById(R.id.contest_pick_clock_container))
    }

    /**
     * Picks one of four displays. With hasPrizes true and prizes 250.0, the pool string is filled
     * with CashFormatter.currency(250.0). With hasPrizes true and prizes 0.0, it is filled with an
     * empty amount. With only hasMorePrizes true, it becomes an underlined view-all link. With
     * neither flag, it reads none. The separate view-all link is then shown only when both flags
     * are true.
     */
    override fun setPrizes(hasPrizes: Boolean, hasMorePrizes: Boolean, prizes: Double, cleanPayout: PayoutHelper.CleanPayout?, onShowAllPrizes: View.OnClickListener?) {
        if (hasPrizes && prizes > 0.0) {
            findViewById<TextView>(R.id.contest_prizes).text = context.getString(R.string.prize_pool, CashFormatter.currency(prizes))
            // Returning here also skips the view-all toggling at the end of the method, so in this
            // case that link and the payouts container keep whatever visibility they already had.
            if (cleanPayout == null) {
                return
            }
            showPayouts(cleanPayout)
        } else if (hasPrizes) {
            // trim strips the whitespace that the format string leaves around the empty amount
            // argument.
            findViewById<TextView>(R.id.contest_prizes).text = context.getString(R.string.prize_pool, "").trim()
            if (cleanPayout == null) {
                return
            }
            showPayouts(cleanPayout)
        } else if (hasMorePrizes) {
            findViewById<LinearLayout>(R.id.contest_payouts_container).visibility = View.GONE

            val view = findViewById<TextView>(R.id.contest_prizes)
            view.text = context.getString(R.string.view_all_prizes)
            // The underline flag is OR-ed in, so any paint flags already on the view are kept.
            view.paintFlags = view.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            // Tapping the prize text itself then runs the caller's listener; a null listener
            // clears any earlier one.
            findViewById<TextView>(R.id.contest_prizes).setOnClickListener(onShowAllPrizes)
        } else {
            findViewById<LinearLayout>(R.id.contest_payouts_container).visibility = View.GONE

            val view = findViewById<TextView>(R.id.contest_prizes)
            view.text = context.getString(R.string.none)
        }

        if (hasPrizes && hasMorePrizes) {
            findViewById<TextView>(R.id.contest_view_all_prizes).visibility = View.VISIBLE
            findViewById<TextView>(R.id.contest_view_all_prizes).setOnClickListener(onShowAllPrizes)
        } else {
            findViewById<TextView>(R.id.contest_view_all_prizes).visibility = View.GONE
        }
    }

    /**
     * Writes the places and prizes strings into the key and value columns and then reveals the
     * payouts block that the no-prize branches hide.
     */
    private fun showPayouts(payout: PayoutHelper.CleanPayout) {
        findViewById<TextView>(R.id.contest_payouts_key).text = payout.places
        findViewById<TextView>(R.id.contest_payouts_value).text = payout.prizes
        findViewById<LinearLayout>(R.id.contest_payouts_container).visibility = View.VISIBLE
    }

    /**
     * Each pair becomes one row, with the first element as the name and the second as the
     * description. For a list of 3 pairs, three rows are appended and the rounds count string is
     * formatted with 3. An empty list only hides the four views and leaves any earlier rows in
     * place.
     */
    override fun setRounds(roundText: List<Pair<String, String>>) {
        if (roundText.isNotEmpty()) {
            // Clears rows from any earlier call so that repeated calls do not stack duplicate
            // rounds.
            findViewById<LinearLayout>(R.id.contest_rounds_container).removeAllViewsInLayout()
            for (round in roundText) {
                createRoundTextView(round.first, round.second)
            }
            findViewById<LinearLayout>(R.id.contest_rounds_container).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.contest_rounds_name_container).visibility = View.VISIBLE
            findViewById<TextView>(R.id.contest_rounds_label).visibility = View.VISIBLE
            findViewById<TextView>(R.id.contest_rounds).apply {
                visibility = View.VISIBLE
                text = context.getString(R.string.contest_rounds, roundText.size)
            }
        } else {
            findViewById<LinearLayout>(R.id.contest_rounds_container).visibility = View.GONE
            findViewById<LinearLayout>(R.id.contest_rounds_name_container).visibility = View.GONE
            findViewById<TextView>(R.id.contest_rounds_label).visibility = View.GONE
            findViewById<TextView>(R.id.contest_rounds).visibility = View.GONE
        }
    }

    /**
     * Builds one horizontal row. The name cell has weight 1 and the description cell has weight 2,
     * both with zero base width, so the description gets two thirds of the width that remains
     * after the four largePadding margins. For 300 px left over, the split is 100 px and 200 px.
     */
    private fun createRoundTextView(roundNameText: String, roundDescription: String) {
        // create the 'round name' text view
        val roundName = AutofitTextView(context)
        roundName.setTextColor(inactivePressed)
        roundName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        // A single line lets AutofitTextView shrink long names to fit the cell instead of
        // wrapping.
        roundName.setLines(1)
        roundName.text = roundNameText
        // create the horizontal linear layout container for the round row
        val container = LinearLayout(context)
        container.orientation = LinearLayout.HORIZONTAL
        // layout params for the two text views in the container
        val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        params.marginStart = largePadding
        params.marginEnd = largePadding
        val paramsBold = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2f)
        paramsBold.marginStart = largePadding
        paramsBold.marginEnd = largePadding
        container.addView(roundName, params)
        // create and add the 'round description' text view to the linear layout container
        val roundDescr = AutofitTextView(context)
        roundDescr.setTextColor(Color.BLACK)
        // The typeface family name comes from a string resource and is applied with normal style.
        roundDescr.typeface = Typeface.create(context.getString(R.string.sans_serif_black), Typeface.NORMAL)
        roundDescr.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        roundDescr.setLines(1)
        roundDescr.text = roundDescription
        container.addView(roundDescr, paramsBold)
        // add the container to the rounds container
        findViewById<LinearLayout>(R.id.contest_rounds_container).addView(container)
    }

    /**
     * Like setGuaranteed, this toggles the TextView itself rather than a container.
     */
    override fun setRefund(refundText: String) {
        val view = findViewById<TextView>(R.id.contest_refund)
        view.text = refundText
        setVisibilityBasedOnText(refundText, view)
    }

    /**
     * As in setGameStart, only rosterText decides visibility; the label is written either way.
     */
    override fun setRosters(rosterText: String, rosterLabel: String) {
        findViewById<TextView>(R.id.contest_roster_label).text = rosterLabel
        findViewById<TextView>(R.id.contest_roster).text = rosterText
        setVisibilityBasedOnText(rosterText, findViewById(R.id.contest_roster_container))
    }

    override fun setCreator(creatorText: String) {
        findViewById<TextView>(R.id.contest_creator).text = creatorText
        setVisibilityBasedOnText(creatorText, findViewById(R.id.contest_creator_container))
    }

    /**
     * Logs the incoming text at info level, then writes it into the contest_expert view, which
     * hides itself when the text is empty.
     */
    override fun setTimeWindowDescription(timeWindowDescriptionText: String) {
        Timber.i("### Setting time window description text with: $timeWindowDescriptionText")
        val view = findViewById<TextView>(R.id.contest_expert)
        view.text = timeWindowDescriptionText
        setVisibilityBasedOnText(timeWindowDescriptionText, view)
    }

    /**
     * The label is formatted with the sport name. The list is bound into the expandable view, and
     * tapping the expand container toggles that view through the shared expand/collapse listener,
     * which also receives the root layout, the toggle text and the icon. The root is cast to
     * LinearLayout, so the cast throws if the layout uses another type there.
     */
    override fun setupScoringInfoView(parsedSportScoringList: ParsedSportScoringList, sportName: String) {
        findViewById<TextView>(R.id.contest_scoring_label).text = resources.getString(R.string.scoring_label, sportName)
        val expandableGamesInfoView = findViewById<ExpandableGamesInfoView>(R.id.contest_sport_scoring_view)
        expandableGamesInfoView.bind(parsedSportScoringList)
        findViewById<ConstraintLayout>(R.id.contest_scoring_expand_container).setOnClickListener(ExpandCollapseViewOnClickListener.getListener(
                findViewById(R.id.contest_info_root) as LinearLayout,
                findViewById(R.id.contest_scoring_expand),
                expandableGamesInfoView,
                findViewById(R.id.contest_scoring_expand_icon)))
    }

    /**
     * The games-info controls are made visible before binding, so they are shown even if they were
     * hidden by an earlier showGamesInfoView(false).
     */
    override fun setupGamesInfoView(playerPoolGameInfo: ParsedPlayerPoolGameInfo) {
        // explicitly make the games info label, toggle and icon visible
        showGamesInfoView(true)

        val expandableGamesInfoView = findViewById<ExpandableGamesInfoView>(R.id.contest_sport_games_info_view)
        expandableGamesInfoView.bind(playerPoolGameInfo)
        findViewById<ConstraintLayout>(R.id.contest_games_info_expand_container).setOnClickListener(ExpandCollapseViewOnClickListener.getListener(
                findViewById(R.id.contest_info_root) as LinearLayout,
                findViewById(R.id.contest_games_info_expand),
                expandableGamesInfoView,
                findViewById(R.id.contest_games_info_expand_icon)))
    }

    override fun setupPublicIdView(publicId: String) {
        findViewById<TextView>(R.id.contest_draft_id).text = publicId
        setVisibilityBasedOnText(publicId, findViewById(R.id.contest_draft_id_container))
    }

    /**
     * Used both on its own and from setupGamesInfoView. Visibility is applied to the container,
     * toggle text, icon and label together, so the four always match.
     */
    override fun showGamesInfoView(show: Boolean) {
        val visibility = if (show) View.VISIBLE else View.GONE
        val expandableGamesInfoView = findViewById<ExpandableGamesInfoView>(R.id.contest_sport_games_info_view)

        // If the games panel is currently visible, the container's click listener is fired first,
        // so an open panel goes through its toggle before the controls change visibility.
        if (expandableGamesInfoView.visibility == View.VISIBLE) {
            findViewById<ConstraintLayout>(R.id.contest_games_info_expand_container).callOnClick()
        }

        findViewById<ConstraintLayout>(R.id.contest_games_info_expand_container).visibility = visibility
        findViewById<AutofitTextView>(R.id.contest_games_info_expand).visibility = visibility
        findViewById<ImageView>(R.id.contest_games_info_expand_icon).visibility = visibility
        findViewById<TextView>(R.id.contest_games_info_label).visibility = visibility
    }

    /**
     * Visibility is set before the text here; the end state is the same either way because the
     * text does not depend on visibility.
     */
    override fun setDraftSize(draftSizeText: String) {
        setVisibilityBasedOnText(draftSizeText, findViewById(R.id.contest_draft_size_container))
        findViewById<TextView>(R.id.contest_draft_size_value).text = draftSizeText
    }

    override fun setMaxParticipants(maxParticipantsText: String) {
        setVisibilityBasedOnText(maxParticipantsText, findViewById(R.id.contest_max_entries_container))
        findViewById<TextView>(R.id.contest_max_entries_value).text = maxParticipantsText
    }

    override fun setSalaryAmount(salaryAmountText: String) {
        setVisibilityBasedOnText(salaryAmountText, findViewById(R.id.contest_salary_container))
        findViewById<TextView>(R.id.contest_salary_value).text = salaryAmountText
    }

    /**
     * The pick clock row is always hidden, whatever bidTimeText holds, so setPickClock called
     * after this can show it again; call order decides which row is visible.
     */
    override fun setBidTime(bidTimeText: String) {
        setVisibilityBasedOnText(bidTimeText, findViewById(R.id.contest_bid_time_container))
        findViewById<TextView>(R.id.contest_bid_time_value).text = bidTimeText
        findViewById<LinearLayout>(R.id.contest_pick_clock_container).visibility = View.GONE
    }

    override fun setNominationTime(nominationTimeText: String) {
        setVisibilityBasedOnText(nominationTimeText, findViewById(R.id.contest_nomination_time_container))
        findViewById<TextView>(R.id.contest_nomination_time_value).text = nominationTimeText
    }

    /**
     * Only ever shows the tutorial link; a null listener leaves it visible with no click handler.
     */
    override fun showAuctionHowTo(onClick: View.OnClickListener?) {
        findViewById<TextView>(R.id.contest_blind_auction_tutorial).visibility = View.VISIBLE
        findViewById<TextView>(R.id.contest_blind_auction_tutorial).setOnClickListener(onClick)
    }

    /**
     * An empty title hides the title container. The sport image is still tinted with color and
     * given imageResource in every case.
     */
    override fun showDraftingTitle(title: String, color: Int, imageResource: Int) {
        setVisibilityBasedOnText(title, findViewById(R.id.contest_draft_title_container))
        findViewById<AutofitTextView>(R.id.contest_draft_title_text).text = title
        findViewById<ImageView>(R.id.contest_draft_title_sport_image).setColorFilter(color)
        findViewById<ImageView>(R.id.contest_draft_title_sport_image).setImageResource(imageResource)
    }

    /**
     * A null listener hides the link and also clears its handler, while the underlined text is set
     * in every case.
     */
    override fun showLeaveDraft(leaveDraftText: String, onClick: View.OnClickListener?) {
        setVisibilityBasedOnClickListener(onClick == null, findViewById(R.id.contest_info_leave_draft))
        findViewById<TextView>(R.id.contest_info_leave_draft).setOnClickListener(onClick)
        findViewById<TextView>(R.id.contest_info_leave_draft).text = TextHelper.underLineText(leaveDraftText)
    }

    override fun showSportRules(rulesLinkText: String, onClick: View.OnClickListener?) {
        setVisibilityBasedOnClickListener(onClick == null, findViewById(R.id.contest_info_rules_link))
        findViewById<TextView>(R.id.contest_info_rules_link).setOnClickListener(onClick)
        findViewById<TextView>(R.id.contest_info_rules_link).text = TextHelper.underLineText(rulesLinkText)
    }

    /**
     * Shown only when a listener is given; the link's own text comes from the layout.
     */
    override fun setScoringLink(onClick: View.OnClickListener?) {
        val view = findViewById<TextView>(R.id.contest_scoring)
        setVisibilityBasedOnClickListener(onClick == null, view)
        view.setOnClickListener(onClick)
    }

    override fun setContactSupportLink(onClick: View.OnClickListener?) {
        val view = findViewById<TextView>(R.id.contest_contact_support)
        setVisibilityBasedOnClickListener(onClick == null, view)
        view.setOnClickListener(onClick)
    }

    /**
     * Any non-empty string counts as content, so " " shows the views and only "" hides them. Every
     * caller here passes a single view.
     */
    private fun setVisibilityBasedOnText(text: String, vararg viewsToControl: View) {
        for (v in viewsToControl) {
            v.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Takes the null check as a Boolean rather than the listener itself: true hides each view and
     * false shows it.
     */
    private fun setVisibilityBasedOnClickListener(isNull: Boolean, vararg viewsToControl: View) {
        for (v in viewsToControl) {
            v.visibility = if (isNull) View.GONE else View.VISIBLE
        }
    }

    // ////////////////////
    // Init
    // ////////////////////

    init {
        // Inflating into this FrameLayout must happen before any findViewById, and the two reads
        // after it assign the vals declared at the top of the class.
        inflate(context, R.layout.contest_info_card_view, this)
        largePadding = resources.getDimensionPixelOffset(R.dimen.large_padding)
        inactivePressed = ResourcesCompat.getColor(resources, R.color.inactive_pressed, null)
    }
}

/*
 * A compound view that switches between a bid-entry row (plus/minus amount entry, max button and
 * submit/pass button) and a single info bar that shows the draft's auction status. Every state
 * method first calls setBiddingVisibility to pick which of the two groups is visible. It then sets
 * the text colour, the bar's enabled/activated flags, the text and an optional tinted icon, and
 * finally refits both text lines. The amount entry reports changes back through
 * PlusMinusViewChangeListener, which stores the bid and switches the submit button between its
 * pass and submit looks. Submit, max and focus events go out through bidButtonsCallback, and the
 * submit click subscription made in init is released when the view detaches.
 */
package com.velrivel.draft.drafting.auction.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.constraint.ConstraintLayout
import android.support.v4.content.res.ResourcesCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.jakewharton.rxbinding.view.RxView
import com.velrivel.draft.R
import com.velrivel.draft.support.CashFormatter
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.ui.util.KeyboardUtils
import com.velrivel.draft.ui.widgets.SmallPlusMinusView
import me.grantland.widget.AutofitTextView
import rx.Subscription
import timber.log.Timber

/**
 * Registers itself as the change listener of the amount entry in init, so onAmountChanged and
 * onAmountFocused receive the entry's events.
 */
class AuctionNominationButtons(context: Context?, attrs: AttributeSet?) : ConstraintLayout(context, attrs), PlusMinusViewChangeListener {

    /**
     * Receives submit, max and focus events; while it is null, those events are ignored because
     * every call goes through a safe call.
     */
    var bidButtonsCallback: AuctionBidButtonsCallback? = null
    /**
     * Icons loaded once in init and shown, tinted, by setButtonsDrawable in the bid-submitted,
     * team-full and position-full states; nullable because ResourcesCompat.getDrawable may return
     * null.
     */
    private val bidLocked: Drawable?
    private val teamFull: Drawable?
    private val positionFull: Drawable?
    private var bid: Int = 0
    /**
     * Held only so onDetachedFromWindow can unsubscribe the submit click stream.
     */
    private var submitSub: Subscription? = null

    /**
     * Public and assigned in init, so a caller may replace them; setSubmitToPass and
     * setPassToSubmit read them at the time they run.
     */
    var greenBackground: Drawable? = null
    var blueBackground: Drawable? = null
    /**
     * Resolved colour ints, not resource ids, because they go straight to setTextColor and
     * DrawableCompat.setTint.
     */
    var greenText: Int = 0
    var blueText: Int = 0
    var whiteText: Int = 0

    init {
        // Inflating must come first, because every findViewById below and in the state methods
        // relies on these child views existing.
        View.inflate(context, R.layout.layout_auction_nomination_buttons, this)

        val bidBinding = findViewById<SmallPlusMinusView>(R.id.auction_button_bid_entry)
        bidBinding.changeListener = this

        val submitBinding = findViewById<TextView>(R.id.auction_button_submit)
        // The submit click sends the stored bid, not a value read from the entry, and then drops
        // the entry's focus; stream errors are only logged through Timber.
        submitSub = RxView.clicks(submitBinding)
                .subscribe({
                    bidButtonsCallback?.onSubmitBid(bid)
                    val clearFocusBinding = findViewById<SmallPlusMinusView>(R.id.auction_button_bid_entry)
                    clearFocusBinding.clearEditFocus()
                }) { throwable -> Timber.e(throwable) }

        val maxBinding = findViewById<TextView>(R.id.auction_button_max)
        // The max button only notifies the callback and does not change the amount itself; the
        // callback is expected to push a value, for example through setBidAmount.
        maxBinding.setOnClickListener { bidButtonsCallback?.onMaxBid() }

        bidLocked = ResourcesCompat.getDrawable(resources, R.drawable.ic_bid_locked_icon, null)
        teamFull = ResourcesCompat.getDrawable(resources, R.drawable.ic_teams_icon_empty_state, null)
        positionFull = ResourcesCompat.getDrawable(resources, R.drawable.ic_positionfull_icon, null)

        // Both backgrounds are loaded here because the submit button switches between them
        // whenever the amount moves to or away from zero.
        blueBackground = ResourcesCompat.getDrawable(resources, R.drawable.rounded_background_blue, null)
        greenBackground = ResourcesCompat.getDrawable(resources, R.drawable.rounded_background_green, null)
        greenText = ResourcesCompat.getColor(resources, R.color.green, null)
        blueText = ResourcesCompat.getColor(resources, R.color.primary, null)
        whiteText = ResourcesCompat.getColor(resources, R.color.white, null)
    }

    /**
     * The branch order sets priority: isUnfilled wins over isCountdown, which wins over the plain
     * nominating state. For example expanded=false, isCountdown=true, isUnfilled=true gives
     * setUnfilledState. The last two branches together cover both values of expanded, so one
     * branch always runs. When not expanded, the bar is enabled with white text; when expanded, it
     * is disabled and activated with green text.
     */
    fun setNominatingButtonTreatment(expanded: Boolean, isCountdown: Boolean, isUnfilled: Boolean) {
        when {
            !expanded && isUnfilled -> setUnfilledState()
            expanded && isUnfilled -> setUnfilledNoButtonTreatment()
            !expanded && isCountdown -> setFirstNominatingStateWithButtonTreatment()
            expanded && isCountdown -> setFirstNominatingStateNoButtonTreatment()
            !expanded -> setUserNominatingState()
            expanded -> setYourTurnToNominateNoButtonTreatment()
        }
    }

    fun setOpponentNominatingState(upIn: Int) {
        setBiddingVisibility(false)
        setTextColor(blueText)
        val buttonsView = findViewById<ConstraintLayout>(R.id.auction_button_info_bar)
        // Disabled plus activated is the pairing used for passive status states, while enabled
        // plus not activated is used with white text where the user is prompted; keep the two
        // flags paired when adding states.
        buttonsView.isEnabled = false
        buttonsView.isActivated = true

        val infoText = findViewById<AutofitTextView>(R.id.auction_button_info_bar_text)
        infoText.text = resources.getString(R.string.nominating_player)

        if (upIn > -1) {
            val infoTextLine2 = findViewById<AutofitTextView>(R.id.auction_button_info_bar_text_line_2)
            infoTextLine2.visibility = View.VISIBLE

            if (upIn > 1) {
                val infoTextLine2Again = findViewById<AutofitTextView>(R.id.auction_button_info_bar_text_line_2)
                infoTextLine2Again.text = resources.getString(R.string.your_next_nomination_formatted, upIn)
            } else if (upIn == 1 || upIn == 0) {
                val infoTextLine2Again = findViewById<AutofitTextView>(R.id.auction_button_info_bar_text_line_2)
                infoTextLine2Again.text = resources.getString(R.string.your_next_nomination_in)
            }

        } else {
            val infoTextLine2 = findViewById<AutofitTextView>(R.id.auction_button_info_bar_text_line_2)
            infoTextLine2.visibility = View.GONE
        }
        // Both lines are refitted after every text or visibility change so the autofit views
        // recompute their text size for the new content.
        findViewById<AutofitTextView>(R.id.auction_button_info_bar_text).setSizeToFit()
        findViewById<AutofitTextView>(R.id.auction_button_info_bar_text_line_2).setSizeToFit()
    }

    /**
     * The prompt to nominate from the player list, shown with an enabled bar and white text; the
     * second line is hidden.
     */
    fun setUserNominatingState() {
        setBiddingVisibility(false)
        setTextColor(whiteText)
        val nominationBarBinding = findViewById<ConstraintLayout>(R.id.auction_button_info_bar)
        nominationBarBinding.isEnabled = true
        nominationBarBinding.isActivated = false

        val infoTextLine2Binding = findViewById<AutofitTextView>(R.id.auction_button_info_bar_text_line_2)
        infoTextLine2Binding.visibility = View.GONE

        val infoTextBinding = findViewById<AutofitTextView>(R.id.auction_button_info_bar_text)
        infoTextBinding.text = resources.getString(R.string.nominate_from_player_list)
        findViewById<AutofitTextView>(R.id.auction_button_info_bar_text).setSizeToFit()
        findViewById<AutofitTextView>(R.id.auction_button_info_bar_text_line_2).setSizeToFit()
    }

    /**
     * Expanded variant of the user's nominating turn: same hidden second line as
     * setUserNominatingState, but disabled, activated and in green.
     */
    private fun setYourTurnToNominateNoButtonTreatment() {
        setBiddingVisibility(false)
        setTextColor(greenText)
        val buttonsView = findViewById<ConstraintLayout>(R.id.auction_button_info_bar)
        buttonsView.isEnabled = false
        buttonsView.isActivated = true

        val infoTextLine2Binding = findViewById<AutofitTextView>(R.id.auction_button_info_bar_text_line_2)
        infoTextLine2Binding.visibility = View.GONE

        val infoTextBinding = findViewById<AutofitTextView>(R.id.auction_button_info_bar_text)
        infoTextBinding.text = resources.getString(R.string.your_turn_to_nominate)
        findViewById<AutofitTextView>(R.id.auction_button_info_bar_text).setSizeToFit()
        findViewById<AutofitTextView>(R.id.auction_button_info_bar_text_line_2).setSizeToFit()
    }

    /**
     * When isUser is true, the literal "YOU" is formatted in place of username and the text is
     * green; otherwise the nullable username goes into the string and the text is blue.
     */
    fun setFirstNominatingState(username: String?, isUser: Boolean) {
        setBiddingVisibility(false)
        setTextColor(if (isUser) greenText else blueText)
        val buttonsView = findViewById<ConstraintLayout>(R.id.auction_button_info_bar)
        buttonsView.isEnabled = false
        buttonsView.isActivated = true
        val infoTextLine2Binding = findViewById<AutofitTextView>(R.id.auction_button_info_bar_text_line_2)
        infoTextLine2Binding.visibility = View.GONE
        val infoTextBinding = findViewById<AutofitTextView>(R.id.auction_button_info_bar_text)
        infoTextBinding.text = resources.getString(R.string.user_nominating_first, if (isUser) "YOU" else username)
        findViewById<AutofitTextView>(R.id.auction_button_info_bar_text).setSizeToFit()
        findViewById<AutofitTextView>(R.id.auction_button_info_bar_text_line_2).setSizeToFit()
    }

    /**
     * Unexpanded countdown state for the user nominating first: enabled bar and white text.
     */
    private fun setFirstNominatingStateWithButtonTreatment() {
        setBiddingVisibility(false)
        setTextColor(whiteText)
        val buttonsView = findViewById<ConstraintLayout>(R.id.auction_button_info_bar)
        buttonsView.isEnabled = true
        buttonsView.isActivated = false
        val infoTextLine2Binding = findViewById<AutofitTextView>(R.id.auction_button_info_bar_text_line_2)
        infoTextLine2Binding.visibility = View.GONE
        val infoTextBinding = findViewById<AutofitTextView>(R.id.auction_button_info_bar_text)
        infoTextBinding.text = resources.getString(R.string.you_will_nominate_first)
        findViewById<AutofitTextView>(R.id.auction_button_info_bar_text).setSizeToFit()
        findViewById<AutofitTextView>(R.id.auction_button_info_bar_text_line_2).setSizeToFit()
    }

    /**
     * Expanded counterpart of setFirstNominatingStateWithButtonTreatment with the same string, but
     * a disabled, activated bar and green text.
     */
    private fun setFirstNominatingStateNoButtonTreatment() {
        setBiddingVisibility(false)
        setTextColor(greenText)
        val buttonsView = findViewById<ConstraintLayout>(R.id.auction_button_info_bar)
        buttonsView.isEnabled = false
        buttonsView.isActivated = true
        val infoTextLine2Binding = findViewById<AutofitTextView>(R.id.auction_button_info_bar_text_line_2)
        infoTextLine2Binding.visibility = View.GONE
        val infoTextBinding = findViewById<AutofitTextView>(R.id.auction_button_info_bar_text)
        infoTextBinding.text = resources.getString(R.string.you_will_nominate_first)
        findViewById<AutofitTextView>(R.id.auction_button_info_bar_text).setSizeToFit()
        findViewById<AutofitTextView>(R.id.auction_button_info_bar_text_line_2).setSizeToFit()
    }


    /**
     * The only state that shows the entry row; it hides the info bar and clears any focus left in
     * the amount entry.
     */
    fun setBiddingState() {
        setBiddingVisibility(true)
        clearEditFocus()
    }

    /**
     * The parameter hides the bid field: a bid of 0 shows you_passed, and any other value is
     * formatted as currency, so 25 becomes CashFormatter.currency(25.0). The keyboard is closed
     * first because the amount entry is about to be hidden.
     */
    fun setBidSubmittedState(bid: Int) {
        KeyboardUtils.forceCloseKeyboard(findViewById<SmallPlusMinusView>(R.id.auction_button_bid_entry))
        setBiddingVisibility(false)
        setTextColor(greenText)
        val buttonsView = findViewById<ConstraintLayout>(R.id.auction_button_info_bar)
        buttonsView.isEnabled = false
        buttonsView.isActivated = true

        val infoTextLine2Binding = findViewById<AutofitTextView>(R.id.auction_button_info_bar_text_line_2)
        infoTextLine2Binding.visibility = View.GONE

        val infoTextBinding = findViewById<AutofitTextView>(R.id.auction_button_info_bar_text)
        infoTextBinding.text = if (bid == 0)
            resources.getString(R.string.you_passed)
        else
            resources.getString(R.string.amount_bid_submitted, CashFormatter.currency(bid.toDouble()))
        // Shows the bid-locked icon tinted green at the start of the first line.
        setButtonsDrawable(bidLocked, greenText)
        findViewById<AutofitTextView>(R.id.auction_button_info_bar_text).setSizeToFit()
        findViewById<AutofitTextView>(R.id.auction_button_info_bar_text_line_2).setSizeToFit()
    }

    /**
     * Same passive green treatment as setBidSubmittedState, with the position-full text and icon.
     */
    fun setPositionFullState() {
        setBiddingVisibility(false)
        setTextColor(greenText)
        val buttonsView = findViewById<ConstraintLayout>(R.id.auction_button_info_bar)
        buttonsView.isEnabled = false
        buttonsView.isActivated = true
        val infoTextLine2Binding = findViewById<AutofitTextView>(R.id.auction_button_info_bar_text_line_2)
        infoTextLine2Binding.visibility = View.GONE
        val infoTextBinding = findViewById<AutofitTextView>(R.id.auction_button_info_bar_text)
        infoTextBinding.text = resources.getString(R.string.position_full)
        setButtonsDrawable(positionFull, greenText)
        findViewById<AutofitTextView>(R.id.auction_button_info_bar_text).setSizeToFit()
        findViewById<AutofitTextView>(R.id.auction_button_info_bar_text_line_2).setSizeToFit()
    }

    /**
     * Same passive green treatment, with the team-full text and icon.
     */
    fun setTeamFullState() {
        setBiddingVisibility(false)
        setTextColor(greenText)
        val buttonsView = findViewById<ConstraintLayout>(R.id.auction_button_info_bar)
        buttonsView.isEnabled = false
        buttonsView.isActivated = true
        val infoTextLine2Binding = findViewById<AutofitTextView>(R.id.auction_button_info_bar_text_line_2)
        infoTextLine2Binding.visibility = View.GONE
        val infoTextBinding = findViewById<AutofitTextView>(R.id.auction_button_info_bar_text)
        infoTextBinding.text = resources.getString(R.string.team_full)
        setButtonsDrawable(teamFull, greenText)
        findViewById<AutofitTextView>(R.id.auction_button_info_bar_text).setSizeToFit()
        findViewById<AutofitTextView>(R.id.auction_button_info_bar_text_line_2).setSizeToFit()
    }

    /**
     * The opponent's name and the formatted amount fill user_won_for, in blue and without an icon.
     */
    fun setOpponentWonState(username: String, amount: Int) {
        setBiddingVisibility(false)
        setTextColor(blueText)
        val buttonsView = findViewById<ConstraintLayout>(R.id.auction_button_info_bar)
        buttonsView.isEnabled = false
        buttonsView.isActivated = true
        val infoTextLine2Binding = findViewById<AutofitTextView>(R.id.auction_button_info_bar_text_line_2)
        infoTextLine2Binding.visibility = View.GONE
        val infoTextBinding = findViewById<AutofitTextView>(R.id.auction_button_info_bar_text)
        infoTextBinding.text = resources.getString(R.string.user_won_for, username, CashFormatter.currency(amount.toDouble()))
        // The info text view is reused across states, so this clears any icon a previous state
        // (lock, team full, position full) left on it.
        setButtonsDrawable(null, 0)
        findViewById<AutofitTextView>(R.id.auction_button_info_bar_text).setSizeToFit()
        findViewById<AutofitTextView>(R.id.auction_button_info_bar_text_line_2).setSizeToFit()
    }

    fun setOpponentsSpecialWinningState(textLine1: String, textLine2: String) {
        setBiddingVisibility(false)
        setTextColor(blueText)
        val buttonsView = findViewById<ConstraintLayout>(R.id.auction_button_info_bar)
        buttonsView.isEnabled = false
        buttonsView.isActivated = true
        val infoTextBinding = findViewById<AutofitTextView>(R.id.auction_button_info_bar_text)
        infoTextBinding.text = textLine1

        val infoTextLine2Binding = findViewById<AutofitTextView>(R.id.auction_button_info_bar_text_line_2)
        infoTextLine2Binding.text = textLine2
        val infoTextLine2BindingAgain = findViewById<AutofitTextView>(R.id.auction_button_info_bar_text_line_2)
        infoTextLine2BindingAgain.visibility = View.VISIBLE

        setButtonsDrawable(null, 0)
        findViewById<AutofitTextView>(R.id.auction_button_info_bar_text).setSizeToFit()
        findViewById<AutofitTextView>(R.id.auction_button_info_bar_text_line_2).setSizeToFit()
    }

    /**
     * Uses the same user_won_for string as setOpponentWonState, with the literal "YOU" as the name
     * and green text.
     */
    fun setUserWonState(amount: Int) {
        setBiddingVisibility(false)
        setTextColor(greenText)
        val buttonsView = findViewById<ConstraintLayout>(R.id.auction_button_info_bar)
        buttonsView.isEnabled = false
        buttonsView.isActivated = true
        val infoTextLine2Binding = findViewById<AutofitTextView>(R.id.auction_button_info_bar_text_line_2)
        infoTextLine2Binding.visibility = View.GONE
        val infoTextBinding = findViewById<AutofitTextView>(R.id.auction_button_info_bar_text)
        infoTextBinding.text = resources.getString(R.string.user_won_for, "YOU", CashFormatter.currency(amount.toDouble()))
        setButtonsDrawable(null, 0)
        findViewById<AutofitTextView>(R.id.auction_button_info_bar_text).setSizeToFit()
        findViewById<AutofitTextView>(R.id.auction_button_info_bar_text_line_2).setSizeToFit()
    }


    /**
     * Green counterpart of setOpponentsSpecialWinningState: both caller-supplied lines are shown.
     */
    fun setUsersSpecialWinningState(textLine1: String, textLine2: String) {
        setBiddingVisibility(false)
        setTextColor(greenText)
        val buttonsView = findViewById<ConstraintLayout>(R.id.auction_button_info_bar)
        buttonsView.isEnabled = false
        buttonsView.isActivated = true

        val infoTextBinding = findViewById<AutofitTextView>(R.id.auction_button_info_bar_text)
        infoTextBinding.text = textLine1

        val infoTextLine2Binding = findViewById<AutofitTextView>(R.id.auction_button_info_bar_text_line_2)
        infoTextLine2Binding.text = textLine2
        val infoTextLine2BindingAgain = findViewById<AutofitTextView>(R.id.auction_button_info_bar_text_line_2)
        infoTextLine2BindingAgain.visibility = View.VISIBLE

        setButtonsDrawable(null, 0)
        findViewById<AutofitTextView>(R.id.auction_button_info_bar_text).setSizeToFit()
        findViewById<AutofitTextView>(R.id.auction_button_info_bar_text_line_2).setSizeToFit()
    }

    /**
     * Expanded unfilled state: the set_nomination_queue prompt on a disabled, activated bar in
     * green.
     */
    private fun setUnfilledNoButtonTreatment() {
        setBiddingVisibility(false)
        setTextColor(greenText)
        val buttonsView = findViewById<ConstraintLayout>(R.id.auction_button_info_bar)
        buttonsView.isEnabled = false
        buttonsView.isActivated = true
        val infoTextLine2 = findViewById<AutofitTextView>(R.id.auction_button_info_bar_text_line_2)
        infoTextLine2.visibility = View.GONE
        val infoText = findViewById<AutofitTextView>(R.id.auction_button_info_bar_text)
        infoText.text = resources.getString(R.string.set_nomination_queue)
        setButtonsDrawable(null, 0)
        findViewById<AutofitTextView>(R.id.auction_button_info_bar_text).setSizeToFit()
        findViewById<AutofitTextView>(R.id.auction_button_info_bar_text_line_2).setSizeToFit()
    }

    /**
     * Unexpanded unfilled state: the same prompt on an enabled bar in white.
     */
    fun setUnfilledState() {
        setBiddingVisibility(false)
        setTextColor(whiteText)
        val buttonsView = findViewById<ConstraintLayout>(R.id.auction_button_info_bar)
        buttonsView.isEnabled = true
        buttonsView.isActivated = false
        val infoTextLine2 = findViewById<AutofitTextView>(R.id.auction_button_info_bar_text_line_2)
        infoTextLine2.visibility = View.GONE
        val infoText = findViewById<AutofitTextView>(R.id.auction_button_info_bar_text)
        infoText.text = resources.getString(R.string.set_nomination_queue)
        setButtonsDrawable(null, 0)
        findViewById<AutofitTextView>(R.id.auction_button_info_bar_text).setSizeToFit()
        findViewById<AutofitTextView>(R.id.auction_button_info_bar_text_line_2).setSizeToFit()
    }

    /**
     * The pass or submit look is chosen from the stored bid field, which holds the amount last
     * reported through onAmountChanged. The new amount is then pushed into the entry's edit text.
     */
    fun setBidAmount(amount: Int) {
        if (bid == 0) {
            setSubmitToPass()
        } else {
            setPassToSubmit()
        }
        val bidEntryBinding = findViewById<SmallPlusMinusView>(R.id.auction_button_bid_entry)
        bidEntryBinding.sendValueToEditText(amount)
    }

    /**
     * Pass look: pass label on the blue background.
     */
    private fun setSubmitToPass() {
        val submitBinding = findViewById<TextView>(R.id.auction_button_submit)
        submitBinding.text = resources.getString(R.string.pass)
        val submitBindingBackground = findViewById<TextView>(R.id.auction_button_submit)
        submitBindingBackground.background = blueBackground
    }

    /**
     * Submit look: submit label on the green background.
     */
    private fun setPassToSubmit() {
        val submitBinding = findViewById<TextView>(R.id.auction_button_submit)
        submitBinding.text = resources.getString(R.string.submit)
        val submitBindingBackground = findViewById<TextView>(R.id.auction_button_submit)
        submitBindingBackground.background = greenBackground
    }

    private fun setTextColor(color: Int) {
        val infoTextBinding = findViewById<AutofitTextView>(R.id.auction_button_info_bar_text)
        infoTextBinding.setTextColor(color)

        val infoTextLine2Binding = findViewById<AutofitTextView>(R.id.auction_button_info_bar_text_line_2)
        infoTextLine2Binding.setTextColor(color)
    }

    /**
     * The entry row and the info bar are mutually exclusive: show=true makes entry, max and submit
     * VISIBLE and the bar GONE, and show=false does the reverse.
     */
    private fun setBiddingVisibility(show: Boolean) {
        val buttonVisibility = if (show) View.VISIBLE else View.GONE
        val nominationBarVisibility = if (show) View.GONE else View.VISIBLE

        val bidBinding = findViewById<SmallPlusMinusView>(R.id.auction_button_bid_entry)
        bidBinding.visibility = buttonVisibility

        val maxBinding = findViewById<TextView>(R.id.auction_button_max)
        maxBinding.visibility = buttonVisibility

        val submitBinding = findViewById<TextView>(R.id.auction_button_submit)
        submitBinding.visibility = buttonVisibility

        val nominationBarBinding = findViewById<ConstraintLayout>(R.id.auction_button_info_bar)
        nominationBarBinding.visibility = nominationBarVisibility
    }

    /**
     * Called by the amount entry; 0 switches the button to its pass look, and any other amount
     * switches it to submit, before the stored bid is updated.
     */
    override fun onAmountChanged(amount: Int) {
        if (amount == 0) {
            setSubmitToPass()
        } else {
            setPassToSubmit()
        }
        bid = amount
    }

    /**
     * A null max falls back to 100. The minimum is 1 for the user's own nomination and 0
     * otherwise, so a zero pass amount can only be entered on others' nominations. For example,
     * (null, true) gives a range of 1 to 100.
     */
    fun setBidMinMax(max: Int?, usersNomination: Boolean) {
        val maxBinding = findViewById<SmallPlusMinusView>(R.id.auction_button_bid_entry)
        maxBinding.max = max ?: 100
        maxBinding.min = if (usersNomination) 1 else 0
    }

    /**
     * With null, any start icon is removed. Otherwise the drawable is wrapped and mutated before
     * tinting, so the tint stays on this copy and is not shared with other users of the same
     * drawable state. The icon is placed at the relative start of the first info line.
     */
    fun setButtonsDrawable(drawable: Drawable?, color: Int) {
        if (drawable == null) {
            val infoTextBinding = findViewById<AutofitTextView>(R.id.auction_button_info_bar_text)
            infoTextBinding.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        } else {
            val wrappedDrawable = DrawableCompat.wrap(drawable).mutate()
            DrawableCompat.setTint(wrappedDrawable, color)

            val infoTextBinding = findViewById<AutofitTextView>(R.id.auction_button_info_bar_text)
            infoTextBinding.setCompoundDrawablesRelativeWithIntrinsicBounds(wrappedDrawable, null, null, null)
        }
    }

    /**
     * Forwards focus on the amount entry to the callback.
     */
    override fun onAmountFocused() {
        bidButtonsCallback?.onBidFocused()
    }

    /**
     * Unsubscribes the submit click stream created in init and drops the reference, so the
     * detached view no longer reacts to clicks or calls the callback from that stream.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        SubscriptionHelper.unsubscribe(submitSub)
        submitSub = null
    }

    /**
     * Shared by setBiddingState and available to callers; it only delegates to the amount entry.
     */
    fun clearEditFocus() {
        val clearFocusBinding = findViewById<SmallPlusMinusView>(R.id.auction_button_bid_entry)
        clearFocusBinding.clearEditFocus()
    }
}

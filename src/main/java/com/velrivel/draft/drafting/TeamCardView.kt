/*
 * Card view showing one team's roster and header during a draft, driven by a TeamCardPresenter
 * through the ITeamCard callbacks. Construction inflates the layout, injects the ImageLoader,
 * creates the presenter with this view, and registers a one-shot global layout listener. bind
 * hands the model and click listener to the presenter, which then calls back setName, setAdapter,
 * setAvatar and the BB header and count methods. The header methods rewire the constraint layout
 * at runtime: each clones the current constraints, changes connections and visibility, and applies
 * the result back.
 */
package com.velrivel.draft.drafting

import android.content.Context
import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView

import com.velrivel.draft.R
import com.velrivel.draft.models.Headshot
import com.velrivel.draft.models.Slot
import com.velrivel.draft.models.User
import com.velrivel.draft.support.ImageLoader
import com.velrivel.draft.support.Injector
import com.velrivel.draft.ui.widgets.AvatarWidget
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout

import javax.inject.Inject

import kotlin.Pair

class TeamCardView(context: Context) : ConstraintLayout(context), ITeamCard {

    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * Assigned in init once inflation and injection have run, so the presenter's callbacks into
     * this view find the inflated children.
     */
    var presenter: TeamCardPresenter

    /**
     * Shared by showBBHeader and hideBBHeader. Each call clones the live layout first, so nothing
     * from an earlier call leaks into the next.
     */
    val constraintSet = ConstraintSet()

    val globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener

    init {
        // Inflation comes first because every findViewById below and in the callbacks needs the
        // inflated children. Injection follows so imageLoader is set before the presenter exists.
        inflate(context, R.layout.layout_team_card, this)
        Injector.obtain(context).inject(this)
        presenter = TeamCardPresenter(this)

        // Removes itself after its first callback, so presenter.onGlobalLayout runs only for the
        // first layout pass after registration.
        globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                presenter.onGlobalLayout()
                removeGlobalListener()
            }
        }

        // Predictive item animations are turned off for the roster list.
        findViewById<RecyclerView>(R.id.team_recycler_view).layoutManager = object : LinearLayoutManager(context) {
            override fun supportsPredictiveItemAnimations(): Boolean {
                return false
            }
        }

        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    private fun removeGlobalListener() {
        viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
    }

    fun bind(model: TeamCardModel, playerClickedListener: PlayerPoolItemLayout.PlayerClickedListener) {
        presenter.bind(model, playerClickedListener)
    }

    override fun setName(username: String) {
        // username is passed as the format argument of the live_username_team string.
        findViewById<TextView>(R.id.team_card_name).text = resources.getString(R.string.live_username_team, username)
    }

    override fun setAdapter(adapter: TeamCardPresenter.Adapter) {
        findViewById<RecyclerView>(R.id.team_recycler_view).adapter = adapter
    }

    override fun setAvatar(user: User) {
        // The cast throws ClassCastException if the given User is not also a Headshot.
        findViewById<AvatarWidget>(R.id.team_card_image).setHeadshot(user as Headshot)
    }

    /**
     * Stacks the name above the slot overview and pins the overview's bottom to the avatar's
     * bottom. The header view is shown with showAsHeader(false, !hasByes), so hasByes = true
     * passes false as the second argument.
     */
    override fun showBBHeader(hasByes: Boolean) {
        // Cloning from the live layout keeps every other constraint as it is. Only the connections
        // and visibilities set below change.
        constraintSet.clone(findViewById<ConstraintLayout>(R.id.team_card_constraint))
        constraintSet.connect(com.velrivel.velrivel.R.id.team_card_name, ConstraintSet.BOTTOM, com.velrivel.velrivel.R.id.team_bb_slot_overview, ConstraintSet.TOP)
        // Connect slot counts to avatar
        constraintSet.connect(com.velrivel.velrivel.R.id.team_bb_slot_overview, ConstraintSet.BOTTOM, com.velrivel.velrivel.R.id.team_card_image, ConstraintSet.BOTTOM)

        constraintSet.setVisibility(com.velrivel.velrivel.R.id.team_bb_slot_overview, View.VISIBLE)
        findViewById<BBTeamView>(R.id.team_bb_header_view).showAsHeader(false, !hasByes)
        constraintSet.setVisibility(com.velrivel.velrivel.R.id.team_bb_header_view, View.VISIBLE)

        // Nothing on screen changes until applyTo copies the edited constraints back into the
        // layout.
        constraintSet.applyTo(findViewById(R.id.team_card_constraint))
    }

    /**
     * Reverts to the plain card: the name's bottom goes back to the avatar's bottom, and the
     * header, its divider and the slot overview are all set to GONE.
     */
    override fun hideBBHeader() {
        constraintSet.clone(findViewById<ConstraintLayout>(R.id.team_card_constraint))
        constraintSet.connect(com.velrivel.velrivel.R.id.team_card_name, ConstraintSet.BOTTOM, com.velrivel.velrivel.R.id.team_card_image, ConstraintSet.BOTTOM)

        constraintSet.setVisibility(com.velrivel.velrivel.R.id.team_bb_header_view, View.GONE)
        constraintSet.setVisibility(R.id.team_bb_header_divider, View.GONE)
        constraintSet.setVisibility(com.velrivel.velrivel.R.id.team_bb_slot_overview, View.GONE)

        constraintSet.applyTo(findViewById(R.id.team_card_constraint))
    }

    /**
     * Rebuilds the slot row from scratch on each call, so repeated calls never duplicate entries.
     * An empty list leaves the row visible but empty.
     */
    override fun showBBCounts(counts: List<Pair<Slot, Int>>) {
        findViewById<LinearLayout>(R.id.team_bb_slot_overview).removeAllViews()
        findViewById<LinearLayout>(R.id.team_bb_slot_overview).visibility = View.VISIBLE
        // Each entry becomes "<slot name> <count>". For example, a slot named X with count 3 gives
        // "X 3": the name is styled and tinted in the slot's colour, and the count uses the count
        // style.
        for (slot in counts) {
            val textView = TextView(context)
            val stringBuilder = SpannableStringBuilder()

            val name = SpannableString(slot.first.name)
            name.setSpan(TextAppearanceSpan(context, R.style.Draft_BB_Slot),
                    0, name.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Color.parseColor throws IllegalArgumentException if the slot's colour string cannot
            // be parsed.
            name.setSpan(ForegroundColorSpan(Color.parseColor(slot.first.color)), 0,
                    name.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            stringBuilder.append(name).append(' ')

            val count = SpannableString(slot.second.toString())
            count.setSpan(TextAppearanceSpan(context, R.style.Draft_BB_Slot_Count), 0,
                    count.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            stringBuilder.append(count)

            textView.text = stringBuilder
            // Zero width with weight 1 splits the row evenly, so with 4 entries each takes a
            // quarter of the width.
            findViewById<LinearLayout>(R.id.team_bb_slot_overview).addView(textView, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
    }
}

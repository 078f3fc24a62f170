/*
 * Renders one row per pick of the selected recap page. bindDraft stores the draft, the user, the
 * sport and a map from page index to picks. setSelectedIndex builds DraftingRecapContentData from
 * that page's picks and the previous data, then dispatches its diff result to this adapter.
 * onBindViewHolder resolves each pick's player, position, game info, round and picking user from
 * the stored draft and fills the pick layout. Call bindDraft before setSelectedIndex, because
 * setSelectedIndex reads the stored map.
 */
package com.velrivel.draft.drafting

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.velrivel.draft.R
import com.velrivel.draft.models.Draft
import com.velrivel.draft.models.DraftingRecapContentData
import com.velrivel.draft.models.InjuryStatus
import com.velrivel.draft.models.Pick
import com.velrivel.draft.models.Sport
import com.velrivel.draft.models.User
import com.velrivel.draft.support.BaseViewHolder
import com.velrivel.draft.support.DraftHelper
import com.velrivel.draft.ui.widgets.AvatarWidget
import com.velrivel.draft.ui.widgets.RoundedRectDrawable

import me.grantland.widget.AutofitTextView

class DraftingRecapPicksAdapter : RecyclerView.Adapter<BaseViewHolder<View>>() {

    private var draft: Draft? = null
    private var user: User? = null
    private var indexToPicks: Map<Int, List<Pick>>? = null
    private var sport: Sport? = null

    /**
     * Null until setSelectedIndex runs, which keeps getItemCount at 0.
     */
    private var data: DraftingRecapContentData? = null

    /**
     * Stays -1 until the first setSelectedIndex call.
     */
    private var selectedIndex = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<View> {
        return BaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_recap_pick_item, parent, false))
    }

    override fun getItemCount(): Int {
        return data?.items?.size ?: 0
    }

    override fun onBindViewHolder(holder: BaseViewHolder<View>, position: Int) {
        // A missing draft, row or player returns without touching the row's views.
        val draft = this.draft ?: return
        val pick = data?.items?.get(position)?.pick ?: return
        val player = draft.findPlayer(pick) ?: return

        // Holds the colored position text and a space; game info is appended only when a sport is
        // set and it does not hide teams.
        val gameText = DraftHelper.getPositionColoredText(holder.itemView.context, draft.findPosition(pick)).append(' ')
        sport?.let { sport ->
            if (!sport.isHideTeams) {
                gameText.append(DraftHelper.getGameInfoText(holder.itemView.context, pick, draft))
            }
        }
        val draftRoster = draft.findDraftRoster(pick.draftRosterId)
        val pickinUser = draft.findUser(draftRoster?.userId)
        // Renders as round.positionInRound - username, with both numbers derived from the pick
        // number and the draft's participant count.
        val pickInfo = "${DraftHelper.getRound(pick.pickNumber, draft.maxParticipants)}." +
                "${DraftHelper.getPositionInRound(pick.pickNumber, draft.maxParticipants)} - ${pickinUser?.username}"
        val spannable = SpannableStringBuilder(pickInfo)

        // If both ids are null, this comparison also matches and the line is bolded.
        if (pickinUser?.id == user?.id) {
            spannable.setSpan(TextAppearanceSpan(holder.itemView.context, R.style.Draft_Black_Bold),
                    0, spannable.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }

        holder.itemView.findViewById<AvatarWidget>(R.id.drafting_recap_pick_avatar).setHeadshot(player)
        setInjuryStatus(holder, draft.findInjuryStats(pick))

        holder.itemView.findViewById<AutofitTextView>(R.id.drafting_recap_pick_name).text = player.fullName
        holder.itemView.findViewById<AutofitTextView>(R.id.drafting_recap_pick_game).text = gameText
        holder.itemView.findViewById<TextView>(R.id.drafting_recap_pick_username).text = spannable

    }

    /**
     * Both branches set visibility, text and background, so a recycled row never keeps another
     * pick's badge. INVISIBLE keeps the badge's space in the layout. Color.parseColor throws on a
     * color string it cannot parse.
     */
    private fun setInjuryStatus(holder: BaseViewHolder<View>, injuryStatus: InjuryStatus?) {
        if (injuryStatus != null) {
            holder.itemView.findViewById<AutofitTextView>(R.id.drafting_recap_injury_status).visibility = View.VISIBLE
            holder.itemView.findViewById<AutofitTextView>(R.id.drafting_recap_injury_status).text = injuryStatus.description
            holder.itemView.findViewById<AutofitTextView>(R.id.drafting_recap_injury_status).background =
                    RoundedRectDrawable(holder.itemView.context.resources, Color.parseColor(injuryStatus.color))
        } else {
            holder.itemView.findViewById<AutofitTextView>(R.id.drafting_recap_injury_status).visibility = View.INVISIBLE
            holder.itemView.findViewById<AutofitTextView>(R.id.drafting_recap_injury_status).text = ""
            holder.itemView.findViewById<AutofitTextView>(R.id.drafting_recap_injury_status).background = null
        }
    }

    /**
     * Redraws every row but leaves data unchanged, so the rows keep the previous page's picks
     * until setSelectedIndex runs.
     */
    fun bindDraft(draft: Draft, user: User, picks: Map<Int, List<Pick>>, sport: Sport?) {
        this.draft = draft
        this.user = user
        this.indexToPicks = picks
        this.sport = sport
        notifyDataSetChanged()
    }

    fun setSelectedIndex(index: Int) {
        // An index with no map entry passes null picks. The old data is passed in together with
        // the new picks.
        data = DraftingRecapContentData.createDraftingRecapContentData(indexToPicks?.get(index), data)
        selectedIndex = index
        // Dispatching the diff result notifies only the changes it holds; if data is null, nothing
        // is dispatched.
        data?.diffResult?.dispatchUpdatesTo(this)
    }
}

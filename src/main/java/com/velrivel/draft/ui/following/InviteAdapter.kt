/*
 * Turns a relationships response into invite rows and shows them: createAdapterData filters and
 * sorts the rows, may prepend a "my followers" row, then diffs them against the previous list.
 * Assigning the result to data replays that diff, so lastData must be the list currently shown.
 */
package com.velrivel.draft.ui.following

import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.velrivel.draft.api.responses.RelationshipsResponse
import com.velrivel.draft.models.RelationshipUser
import com.velrivel.draft.support.BaseViewHolder
import com.velrivel.draft.support.BasicDiffCallback

class InviteAdapter : RecyclerView.Adapter<BaseViewHolder<InviteItemView>>() {
    /**
     * The field is stored before the diff is dispatched, so getItemCount already reports the new
     * size when the notifications arrive; a null is stored without any notification.
     */
    var data: InviteAdapterData? = null
        set(value) {
            field = value
            value?.let {
                it.diffResult?.dispatchUpdatesTo(this)
            }
        }

    var inviteListener: InviteItemView.InviteListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<InviteItemView> =
        BaseViewHolder(
                InviteItemView(parent.context)
        )

    override fun onBindViewHolder(holder: BaseViewHolder<InviteItemView>, position: Int) {
        data?.let {
            with(holder.itemView) {
                // Reassigned on every bind because a recycled view keeps whatever listener it was
                // last given.
                setInviteListener(this@InviteAdapter.inviteListener)
                bind(it.data[position])
            }
        }
    }

    override fun getItemCount(): Int = data?.data?.size ?: 0

    companion object {
        fun createAdapterData(
                lastData: InviteAdapterData?,
                invitedIds: Set<String>,
                filter: String?,
                relationshipsResponse: RelationshipsResponse,
                isDrafting: Boolean?
        ): InviteAdapterData {
            // Keeps followed users whose lowercased username contains filter as given, with a null
            // filter matching all of them, and orders them by lowercased name.
            val adapterData = relationshipsResponse.relationships
                    .asSequence()
                    .filter { it.username.toLowerCase().contains(filter ?: "") && it.relationship.isFollowing }
                    .sortedBy { it.username.toLowerCase() }
                    .mapIndexed { _, user ->
                        with(user.relationship) {
                            InviteAdapterItem(
                                    following = isFollowing,
                                    follower = isFollower,
                                    invited = invitedIds.contains(user.id),
                                    relationshipUser = user
                            )
                        }
                    }
                    .toMutableList()
            // With no previous data, every row is reported as inserted.
            val oldData = lastData?.data ?: listOf()

            // Set before the "my followers" row is prepended, so the heading stays on the first
            // followed user; an empty result gets no heading.
            adapterData.firstOrNull()?.apply { title = "Following" }

            // Without a filter and outside a draft, the "my followers" entry goes first
            if (filter.isNullOrEmpty() && isDrafting == false) {
                // A null isDrafting skips this row just as true does. The shared MY_FOLLOWERS
                // object has its count set in place, so 12 followers gives "12".
                RelationshipUser.MY_FOLLOWERS.apply {
                    followersCount = relationshipsResponse.followers.size.toString()
                }.let {
                    adapterData.add(0, InviteAdapterItem(
                            myFollowers = true,
                            invited = invitedIds.contains(it.id),
                            relationshipUser = it))
                }
            }

            val diffResult = BasicDiffCallback(oldData, adapterData).let { DiffUtil.calculateDiff(it) }
            return InviteAdapterData(adapterData, diffResult)
        }
    }
}

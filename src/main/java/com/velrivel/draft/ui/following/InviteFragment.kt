/*
 * Lets the user pick whom to invite. onCreate seeds the chosen set from the arguments, and
 * onViewCreated subscribes to FollowersManager.relationships. showUsers redraws on each emission,
 * on each search change and on each row tap, and Done sends the set to onInvite. showUsers waits
 * for the first relationships, so taps and queries before that only update invites and filter. The
 * subscription lives from onViewCreated to onDestroyView.
 */
package com.velrivel.draft.ui.following

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SearchView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.velrivel.draft.R
import com.velrivel.draft.api.responses.RelationshipsResponse
import com.velrivel.draft.models.RelationshipUser
import com.velrivel.draft.support.DraftSchedulers
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.ui.fragments.BaseFragment

import javax.inject.Inject

import rx.Subscription
import timber.log.Timber

/**
 * Picks the followed users to invite to a draft. Done hands the choice to
 * FollowersManager.onInvite and closes the screen.
 */
class InviteFragment : BaseFragment(), InviteItemView.InviteListener {

    @Inject
    lateinit var followersManager: FollowersManager

    private val adapter = InviteAdapter()
    /**
     * The chosen users by id, starting with the invites passed in.
     */
    private val invites = LinkedHashMap<String, RelationshipUser>()
    /**
     * Last emission of FollowersManager.relationships; it is null until the first one, which keeps
     * showUsers from drawing.
     */
    private var relationships: RelationshipsResponse? = null
    /**
     * Lowercased search text, or null when the query is null.
     */
    private var filter: String? = null
    private var relationshipsSub: Subscription? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keyed by id, so a user passed twice is kept once; null arguments or null data leave the
        // set empty.
        arguments?.getParcelable<InviteData>(INVITE_DATA)?.invites?.forEach { invites[it.id] = it }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_invite, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.toolbar_title).setText(R.string.invite)
        view.findViewById<Toolbar>(R.id.toolbar).apply {
            setNavigationIcon(R.drawable.abc_ic_ab_back_material)
            setNavigationOnClickListener { activity?.finish() }
        }

        adapter.inviteListener = this
        view.findViewById<RecyclerView>(R.id.invite_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@InviteFragment.adapter
        }
        view.findViewById<SearchView>(R.id.invite_search).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submit to the SearchView's default handling; filtering
            // already happened on each change.
            override fun onQueryTextSubmit(query: String?): Boolean = false

            override fun onQueryTextChange(newText: String?): Boolean {
                filter = newText?.lowercase()
                showUsers()
                return true
            }
        })
        view.findViewById<View>(R.id.invite_done).setOnClickListener {
            // invites.values keeps insertion order, so the passed-in invites come first, then
            // users in the order they were tapped.
            followersManager.onInvite(invites.values.toList())
            activity?.finish()
        }

        relationshipsSub = followersManager.relationships()
                .compose(DraftSchedulers.applyDefault<RelationshipsResponse>())
                .subscribe({
                    relationships = it
                    showUsers()
                }, { Timber.e(it) })
    }

    override fun onDestroyView() {
        // Stops redraws once the view, and with it the adapter's RecyclerView, is gone.
        SubscriptionHelper.unsubscribe(relationshipsSub)
        relationshipsSub = null
        super.onDestroyView()
    }

    override fun onInviteClicked(item: InviteAdapterItem) {
        // Rows without a user do nothing here.
        val user = item.relationshipUser ?: return
        // remove returns null only when the user was not chosen, so one tap adds and the next
        // removes: tapping the user with id "a7" twice leaves invites as it was.
        if (invites.remove(user.id) == null) {
            invites[user.id] = user
        }
        showUsers()
    }

    /**
     * Outside a running draft the list starts with a "my followers" row, which invites them all.
     */
    private fun showUsers() {
        val relationships = relationships ?: return
        // Each call rebuilds the rows from the current relationships, chosen ids, filter and
        // drafting flag; a missing flag counts as false.
        adapter.data = InviteAdapter.createAdapterData(adapter.data, invites.keys, filter, relationships,
                arguments?.getBoolean(IS_DRAFTING) ?: false)
    }

    companion object {
        private const val INVITE_DATA = "InviteFragment.InviteData"
        private const val IS_DRAFTING = "InviteFragment.IsDrafting"

        /**
         * A null inviteData is allowed and starts with no one chosen.
         */
        fun newInstance(inviteData: InviteData?, isDrafting: Boolean): InviteFragment {
            return InviteFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(INVITE_DATA, inviteData)
                    putBoolean(IS_DRAFTING, isDrafting)
                }
            }
        }
    }
}

/*
 * Lists either followers or followed users, chosen by the Relationship argument, in
 * SearchPeopleItemView rows. It subscribes to FollowersManager.relationships in onViewCreated and
 * unsubscribes in onDestroyView. Every emission redraws the list and shows or hides the empty view
 * with it.
 */
package com.velrivel.draft.ui.following

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.velrivel.draft.R
import com.velrivel.draft.api.responses.RelationshipsResponse
import com.velrivel.draft.support.DraftSchedulers
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.ui.fragments.BaseFragment

import javax.inject.Inject

import rx.Subscription
import timber.log.Timber

/**
 * The user's followers or the people the user follows, kept current as relationships change.
 */
class SocialFragment : BaseFragment() {

    @Inject
    lateinit var followersManager: FollowersManager

    private val adapter = SearchPeopleItemView.Adapter()
    private var relationshipsSub: Subscription? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_social, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // as? yields null when the argument is missing or of another type.
        val relationship = arguments?.getSerializable(RELATIONSHIP) as? FollowersTabLayout.Relationship
        view.findViewById<RecyclerView>(R.id.social_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@SocialFragment.adapter
        }

        relationshipsSub = followersManager.relationships()
                .compose(DraftSchedulers.applyDefault<RelationshipsResponse>())
                .subscribe({ response ->
                    val users = if (relationship == FollowersTabLayout.Relationship.FOLLOWING) response.following else response.followers
                    adapter.users = users
                    // The empty view follows each emission, so it hides again once the list gains
                    // a user.
                    view.findViewById<View>(R.id.social_empty).visibility = if (users.isEmpty()) View.VISIBLE else View.GONE
                }, { Timber.e(it) })
    }

    override fun onDestroyView() {
        SubscriptionHelper.unsubscribe(relationshipsSub)
        // Dropping the subscription keeps later emissions from reaching the captured, destroyed
        // view.
        relationshipsSub = null
        super.onDestroyView()
    }

    companion object {
        private const val RELATIONSHIP = "SocialFragment.Relationship"

        fun newInstance(relationship: FollowersTabLayout.Relationship): SocialFragment {
            return SocialFragment().apply {
                // Relationship travels as a Serializable argument so it survives recreation of the
                // fragment.
                arguments = Bundle().apply { putSerializable(RELATIONSHIP, relationship) }
            }
        }
    }
}

/*
 * Shows one user with a follow button and sends follows and unfollows through the FollowersManager
 * injected from the context's graph. The Adapter creates a view per holder and calls bind for each
 * position. bind resets the button, and toggleFollow flips the label only after the server reports
 * success and only if the row still shows the same user object.
 */
package com.velrivel.draft.ui.following

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.velrivel.draft.R
import com.velrivel.draft.models.RelationshipUser
import com.velrivel.draft.support.BaseViewHolder
import com.velrivel.draft.support.Injector
import com.velrivel.draft.ui.widgets.AvatarWidget

import javax.inject.Inject

import rx.Single
import timber.log.Timber

/**
 * A user in the followers, following and search lists, with a button to follow or unfollow them.
 */
class SearchPeopleItemView(context: Context) : FrameLayout(context) {

    @Inject
    lateinit var followersManager: FollowersManager

    private var user: RelationshipUser? = null

    init {
        inflate(context, R.layout.layout_search_people_item, this)
        // Injection runs in the constructor, so followersManager is set before any bind or click.
        Injector.obtain(context).inject(this)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        findViewById<TextView>(R.id.search_people_item_follow).setOnClickListener { toggleFollow() }
    }

    fun bind(user: RelationshipUser) {
        this.user = user
        findViewById<AvatarWidget>(R.id.search_people_item_avatar).setHeadshot(user)
        findViewById<TextView>(R.id.search_people_item_username).text = user.username
        findViewById<TextView>(R.id.search_people_item_name).text = user.fullName
        // A recycled view may still have the button disabled from a request for its previous user.
        findViewById<TextView>(R.id.search_people_item_follow).isEnabled = true
        showFollowing(user.relationship.isFollowing)
    }

    private fun showFollowing(following: Boolean) {
        findViewById<TextView>(R.id.search_people_item_follow).setText(if (following) R.string.unfollow else R.string.follow)
    }

    /**
     * The button waits for the answer, and the request is not cancelled when the row is recycled,
     * so FollowersManager still updates its cached lists and counts.
     */
    private fun toggleFollow() {
        val user = user ?: return
        // Read before the request, so the result flips from this state: following true sends
        // unfollow and, on success, sets isFollowing false and the label to follow.
        val following = user.relationship.isFollowing
        val button = findViewById<TextView>(R.id.search_people_item_follow)
        button.isEnabled = false
        val request: Single<Boolean> = if (following) {
            followersManager.unfollow(user.id).map { it.isSuccess }
        } else {
            followersManager.follow(user.id).map { it.isSuccess }
        }
        request.subscribe({ success ->
            button.isEnabled = true
            // The row may show another user by now.
            if (success && this.user === user) {
                user.relationship.isFollowing = !following
                showFollowing(!following)
            }
        }, { e ->
            button.isEnabled = true
            // On failure the state and label stay as they were, so the user can tap again.
            Timber.e(e)
        })
    }

    /**
     * Lists users with these rows.
     */
    class Adapter : RecyclerView.Adapter<BaseViewHolder<SearchPeopleItemView>>() {
        /**
         * Replacing the list redraws every row through notifyDataSetChanged.
         */
        var users: List<RelationshipUser> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<SearchPeopleItemView> =
                BaseViewHolder(SearchPeopleItemView(parent.context))

        override fun onBindViewHolder(holder: BaseViewHolder<SearchPeopleItemView>, position: Int) {
            // bind overwrites every field the row shows, so nothing from the holder's previous
            // user remains.
            holder.itemView.bind(users[position])
        }

        override fun getItemCount(): Int = users.size
    }
}

/*
 * Searches users by name as the user types. Every query change or submit goes through search,
 * which cancels the previous request before starting a new one, so only the latest query can fill
 * the list. Results fill SearchPeopleItemView's adapter, where each row can follow or unfollow.
 * The empty-result view appears only for a non-blank query with no matches.
 */
package com.velrivel.draft.ui.following

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SearchView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.velrivel.draft.R
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.ui.fragments.BaseFragment

import javax.inject.Inject

import rx.Subscription
import timber.log.Timber

/**
 * Finds users by name to follow. Each change of the query replaces the running search.
 */
class SearchPeopleToFollowFragment : BaseFragment() {

    @Inject
    lateinit var followersManager: FollowersManager

    private val adapter = SearchPeopleItemView.Adapter()
    private var searchSub: Subscription? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search_people, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.search_people_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@SearchPeopleToFollowFragment.adapter
        }
        view.findViewById<SearchView>(R.id.search_people_search).apply {
            // Keeps the search field expanded instead of collapsed to an icon.
            setIconifiedByDefault(false)
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    search(query)
                    return true
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    search(newText)
                    return true
                }
            })
        }
    }

    override fun onDestroyView() {
        SubscriptionHelper.unsubscribe(searchSub)
        // Cancelling stops a late answer from updating a destroyed view.
        searchSub = null
        super.onDestroyView()
    }

    private fun search(query: String?) {
        // Cancelling first also covers blank queries, so a slow answer for "an" cannot refill the
        // list after the field is cleared.
        SubscriptionHelper.unsubscribe(searchSub)
        // Surrounding spaces are dropped: "  ann " searches "ann", and null or all-space input
        // counts as empty.
        val text = query?.trim().orEmpty()
        if (text.isEmpty()) {
            adapter.users = emptyList()
            showEmpty(false)
            return
        }
        searchSub = followersManager.search(text)
                .subscribe({ response ->
                    adapter.users = response.relationships
                    showEmpty(response.relationships.isEmpty())
                }, { Timber.e(it) })
    }

    private fun showEmpty(empty: Boolean) {
        // view is null once the view is destroyed, which makes this a no-op.
        view?.findViewById<View>(R.id.search_people_empty)?.visibility = if (empty) View.VISIBLE else View.GONE
    }

    companion object {
        fun newInstance(): SearchPeopleToFollowFragment {
            return SearchPeopleToFollowFragment()
        }
    }
}

/*
 * Feeds the base queue fragment its adapter and the pick bus player pool, and keeps the current
 * in-progress draft in sync: resume subscribes once, destroy unsubscribes.
 */
package com.velrivel.draft.ui.queue.view

import com.velrivel.draft.models.PlayerPool
import com.velrivel.draft.support.PickBus
import com.velrivel.draft.support.SubscriptionHelper

import javax.inject.Inject

import rx.Observable
import rx.Subscription

class MultiplayerDraftPlayersQueueFragment : BasePlayersQueueFragment() {

    @Inject lateinit var pickBus: PickBus
    @Inject lateinit var playersQueueAdapter: PlayersQueueAdapter
    override val adapter: PlayersQueueAdapter get() = playersQueueAdapter

    private var draftSubscription: Subscription? = null

    override val playerPool: Observable<PlayerPool> get() = pickBus.onPlayerPool()

    override fun onResume() {
        super.onResume()

        // onResume can run many times per instance, and this guard keeps one live draft
        // subscription; the field is reset only in onDestroy.
        if (!SubscriptionHelper.isSubscribed(draftSubscription)) {
            draftSubscription = pickBus.draft()
                .filter({ it.isDrafting })
                .subscribe { draft ->
                    this.draft = draft
                    adapter.setDraft(draft)
                }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        SubscriptionHelper.unsubscribe(draftSubscription)
        draftSubscription = null
    }
}

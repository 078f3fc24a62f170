/*
 * Two PublishSubjects relay events: one carries taps from the ownership table to its presenter,
 * the other carries the presenter's requests to the activity. A PublishSubject delivers only items
 * published after a subscriber joins and replays nothing earlier. asObservable hides the subject,
 * so subscribers cannot publish into it.
 */
package com.velrivel.draft.ui.home.bestballownership.player

import com.velrivel.draft.ui.home.bestballownership.overall.OwnershipTableItem

import rx.Observable
import rx.subjects.PublishSubject

/**
 * Carries a tapped ownership table row to the presenter, and the presenter's request to open that
 * player's ownership to the activity. One instance per ownership graph.
 */
class OwnershipTableInteractionBus {
    private val playerSelected: PublishSubject<OwnershipTableItem> = PublishSubject.create()
    private val goToPlayerOwnership: PublishSubject<PlayerOwnershipData> = PublishSubject.create()

    fun publishPlayerSelected(item: OwnershipTableItem) = playerSelected.onNext(item)

    fun subscribeToPlayerClickEvents(): Observable<OwnershipTableItem> = playerSelected.asObservable()

    fun publishGoToPlayerOwnership(data: PlayerOwnershipData) = goToPlayerOwnership.onNext(data)

    fun subscribeToGoToPlayerOwnership(): Observable<PlayerOwnershipData> = goToPlayerOwnership.asObservable()
}

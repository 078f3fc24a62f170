/*
 * Lets home screen parts request lobby navigation or in-app message actions and observe those
 * requests. Each request is pushed into a PublishSubject, and the goToLobby and
 * onInAppMessageAction streams deliver them with the default schedulers applied. Only observers
 * already subscribed receive an event, because a PublishSubject does not replay earlier items.
 */
package com.velrivel.draft.ui.home

import com.velrivel.draft.models.Sport
import com.velrivel.draft.support.DraftSchedulers

import rx.Observable
import rx.subjects.PublishSubject

/**
 * Event bus carrying lobby navigation requests and in-app message actions.
 */

class HomeBus {
    private val lobbySub: PublishSubject<LobbyNavigationData?> = PublishSubject.create()
    private val inAppMessageActionSub: PublishSubject<InAppMessagingNavigationData> = PublishSubject.create()

    fun goToLobby(): Observable<LobbyNavigationData?> {
        return lobbySub
                .asObservable()
                .compose(DraftSchedulers.applyDefault())
    }

    fun onInAppMessageAction(): Observable<InAppMessagingNavigationData> {
        return inAppMessageActionSub
                .asObservable()
                .compose(DraftSchedulers.applyDefault())
    }

    /**
     * Emits null, meaning go to the lobby with no sport or sub-lobby chosen.
     */
    fun navigateToLobby() = lobbySub.onNext(null)

    fun navigateToLobby(sport: Sport, subLobbyId: String) = lobbySub.onNext(LobbyNavigationData(sport, subLobbyId))

    fun takeInAppMessageAction(screen: InAppMessagingNavigationData) = inAppMessageActionSub.onNext(screen)
}

/*
 * Keeps the ordered list of queued bookings and broadcasts queue, dequeue, swap and add-players
 * events through PublishSubjects to subscribers. init must supply the backing list before enqueue,
 * dequeue or the position-taking swap run, since those dereference it with !!; clear drops it
 * again. Each queue or dequeue event carries the booking and its index in the list at the moment
 * of the change.
 */
package com.velrivel.draft.support

import android.support.v4.util.Pair
import android.view.View

import com.velrivel.draft.models.Booking

import java.util.Collections

import rx.Observable
import rx.subjects.PublishSubject

class PlayersQueueBus {

    /**
     * Holds the very list passed to init, so changes made to it elsewhere show up here.
     */
    private var queuedPlayers: MutableList<Booking>? = null

    internal var queue: PublishSubject<Pair<Booking, Int>> = PublishSubject.create()
    internal var dequeue: PublishSubject<Pair<Booking, Int>> = PublishSubject.create()
    internal var swap: PublishSubject<Pair<Booking, Int>> = PublishSubject.create()
    internal var addPlayersClicked: PublishSubject<View> = PublishSubject.create()

    fun enqueue(): Observable<Pair<Booking, Int>> = queue.asObservable().onBackpressureBuffer()

    fun dequeue(): Observable<Pair<Booking, Int>> = dequeue.asObservable().onBackpressureBuffer()

    fun enqueue(player: Booking) {
        // An already queued booking is not added twice and its existing index is re-emitted; with
        // 3 queued, a new booking is appended and emitted with position 3.
        var position = queuedPlayers!!.indexOf(player)
        // Only add the player to the list if they are not already queued
        if (position < 0) {
            queuedPlayers?.add(player)
            position = queuedPlayers!!.size - 1
        }

        queue.onNext(Pair(player, position))
    }

    fun dequeue(player: Booking) {
        // Don't try to dequeue unqueued players
        val position = queuedPlayers!!.indexOfFirst { it.id == player.id }

        if (position > -1) {
            queuedPlayers?.removeAt(position)
            // The emitted position is the index the booking held before removal.
            dequeue.onNext(Pair(player, position))
        }
    }

    fun isQueued(player: Booking): Boolean {
        return if (queuedPlayers.isNullOrEmpty()) {
            false
        } else {
            queuedPlayers?.indexOf(player) != -1
        }
    }

    val players: List<Booking> get() {
        return if (queuedPlayers == null) {
            emptyList()
        } else {
            // A read-only view over the live list, so later queue changes show through it.
            Collections.unmodifiableList(queuedPlayers)
        }
    }

    fun init(players: MutableList<Booking>) {
        this.queuedPlayers = players
    }

    fun clear() {
        this.queuedPlayers = null
    }

    /** Swaps two players in the queue, does *not* update the UI */
    fun swap(fromPosition: Int, toPosition: Int) {
        // Positions outside the list throw IndexOutOfBoundsException; call notifySwap afterwards
        // so subscribers redraw.
        Collections.swap(queuedPlayers!!, fromPosition, toPosition)
    }

    fun swap(): Observable<Pair<Booking, Int>> {
        return swap.asObservable()
    }

    /** Alerts subscribers to update the UI */
    fun notifySwap() {
        // Both events carry a null booking and position 0, so subscribers must not rely on the
        // payload.
        swap.onNext(Pair(null, 0))
        swap.onNext(Pair(null, 0))
    }

    fun addPlayersClicked(view: View) {
        addPlayersClicked.onNext(view)
    }

    fun addPlayersClicked(): Observable<View> {
        return addPlayersClicked.asObservable().onBackpressureBuffer()
    }
}

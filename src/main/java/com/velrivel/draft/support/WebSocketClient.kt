/*
 * Channel-based socket contract: connect as a user, observe connection state, subscribe to named
 * events per channel, send events, disconnect.
 */
package com.velrivel.draft.support

import com.velrivel.draft.models.Event
import com.velrivel.draft.models.User
import rx.Observable

interface WebSocketClient {
    fun connect(user: User): Boolean

    fun isConnected(): Boolean

    fun connected(): Observable<Boolean>

    fun fromChannel(channelName: String, vararg eventNames: String): Observable<Event>

    fun trigger(channelName: String, event: String, data: String)

    fun disconnect()
}
